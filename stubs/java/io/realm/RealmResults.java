// Stand-in for Realm's io.realm.RealmResults (the library is not usable on a plain JVM): the list of
// objects a query found in an in-memory Realm.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    // Deletes these objects from the Realm (inside a transaction)
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<RealmObject> table = realm.store.table(clazz);
        boolean deleted = false;
        for (E item : items) {
            for (int i = table.size() - 1; i >= 0; i--) {
                if (table.get(i) == item) {
                    table.remove(i);
                    deleted = true;
                }
            }
        }
        items.clear();
        return deleted;
    }
}
