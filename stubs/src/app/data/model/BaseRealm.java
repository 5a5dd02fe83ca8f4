// Stand-in for Realm (not served here): the base realm the generated file
// ModelSetDataRealmProxy compiles against; nothing runs it.
package app.data.model;

import app.data.model.internal.ColumnInfo;
import app.data.model.internal.RealmProxyMediator;
import app.data.model.internal.Row;

import java.util.List;

/**
 * Base realm of the generated proxies: its configuration, schema and the object context a proxy
 * reads while it is built.
 */
public abstract class BaseRealm {

    /** Context of the proxy being built on this thread. */
    public static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<>();

    public Configuration configuration;

    /**
     * Always throws here, whereas Realm returns normally when an open realm is used on its own
     * thread.
     */
    public void checkIfValid() {
        throw new UnsupportedOperationException();
    }

    public RealmSchema getSchema() {
        throw new UnsupportedOperationException();
    }

    /**
     * What a proxy reads while it is built.
     */
    public static final class RealmObjectContext {
        public ColumnInfo columnInfo;
        public BaseRealm realm;
        public Row row;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;
    }

    /**
     * The realm's configuration.
     */
    public static final class Configuration {
        public RealmProxyMediator schemaMediator;
        public String canonicalPath;
    }
}
