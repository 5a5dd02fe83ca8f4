// Stand-in for Realm (not served here): the proxy interface the generated file
// ModelSetDataRealmProxy implements.
package app.data.model.internal;

import app.data.model.ProxyState;

/**
 * A model object that reads and writes a realm row.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();
}
