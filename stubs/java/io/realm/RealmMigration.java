// Stand-in for Realm's io.realm.RealmMigration (the library is not usable on a plain JVM): the hook run
// when a configuration's schemaVersion is higher than the stored file's version.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
