// Stand-in for Realm (not served here): the base class of the model classes. It holds no state, so
// a model object carries only its own fields (Gson and reflection see nothing else).
package io.realm;

import app.data.model.c0;

/**
 * Base class of the stored models. No instance fields and no methods: whether an object is stored
 * is kept by {@link Realm}, not by the object.
 */
public abstract class RealmObject implements RealmModel, c0 {
}
