package common;

import io.realm.Realm;
import io.realm.RealmMigration;

// The app's database migration. Fields are stored by name, so older versions need no change.
public class AppRealmMigration implements RealmMigration {
    /**
     * Runs for any pair of versions and leaves stored data unchanged.
     */
    @Override
    public void migrate(Realm realm, long oldVersion, long newVersion) {
    }
}
