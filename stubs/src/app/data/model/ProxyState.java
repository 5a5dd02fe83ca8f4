// Stand-in for Realm (not served here): the proxy state the generated file
// ModelSetDataRealmProxy compiles against; nothing runs it.
package app.data.model;

import app.data.model.internal.Row;

import java.util.List;

/**
 * State of one proxy object: its realm, row, flags and excluded fields.
 */
public final class ProxyState<E> {

    public BaseRealm realm;
    public Row row;
    public boolean acceptDefaultValue;
    public boolean underConstruction;
    public List<String> excludeFields;

    /**
     * Throws here, unlike Realm, whose constructor just stores the model object.
     */
    public ProxyState(E model) {
        throw new UnsupportedOperationException();
    }

    public void setConstructionFinished() {
        throw new UnsupportedOperationException();
    }

    public void checkValidObject(Object value) {
        throw new UnsupportedOperationException();
    }
}
