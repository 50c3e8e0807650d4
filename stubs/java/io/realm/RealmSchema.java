// Stand-in for Realm's io.realm.RealmSchema (the library is not usable on a plain JVM): the model
// classes of an in-memory Realm, by class name.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RealmSchema {
    private final Realm.Store store;

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    // The schema of the named class (no objects when the Realm holds none of it)
    public RealmObjectSchema get(String className) {
        for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
            if (table.getKey().getSimpleName().equals(className)) {
                return new RealmObjectSchema(table.getValue());
            }
        }
        return new RealmObjectSchema(new ArrayList<RealmObject>());
    }
}
