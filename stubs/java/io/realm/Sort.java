// Stand-in for Realm's io.realm.Sort (the library is not usable on a plain JVM): the sort order of
// RealmQuery.findAllSorted.
package io.realm;

public enum Sort {
    ASCENDING
}
