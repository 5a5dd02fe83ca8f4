// Stand-in for Realm (not served here): the proxy factory the generated file
// ModelSetDataRealmProxy compiles against; nothing runs it.
package app.data.model.internal;

import app.data.model.BaseRealm;

import io.realm.internal.UncheckedRow;

import java.util.List;

/**
 * Makes proxy objects for model classes.
 */
public class RealmProxyMediator {

    /**
     * Throws here, while in Realm this method is abstract and each generated mediator builds the
     * proxy.
     */
    public <E> E newInstance(Class<E> clazz, BaseRealm realm, UncheckedRow row, ColumnInfo columnInfo,
            boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException();
    }
}
