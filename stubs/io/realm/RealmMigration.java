// Stand-in for Realm's RealmMigration (Realm's Android build is not served): called when the
// stored file's schema version is older than the configuration's.
package io.realm;

public interface RealmMigration {
    void migrate(Realm realm, long oldVersion, long newVersion);
}
