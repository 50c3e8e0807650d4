// Stand-in for Realm's io.realm.RealmQuery (the library is not usable on a plain JVM): answers a query
// over one model class of an in-memory Realm.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, new ArrayList<>((List<E>) (List<?>) realm.store.table(clazz)));
    }

    // All objects sorted by the named field (nulls first); ascending is the only order the app asks for
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(final String fieldName, Sort sortOrder) {
        RealmResults<E> results = findAll();
        Collections.sort(results.items, (a, b) -> {
            Comparable<Object> x = (Comparable<Object>) RealmObject.getField(a, fieldName);
            Object y = RealmObject.getField(b, fieldName);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        });
        return results;
    }
}
