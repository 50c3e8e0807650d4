// Stand-in for Realm's io.realm.DynamicRealm (the library is not usable on a plain JVM): the stored
// in-memory Realm as a migration sees it, before its version is raised.
package io.realm;

public class DynamicRealm {
    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }

    public long getVersion() {
        return store.version;
    }
}
