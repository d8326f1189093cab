// Stand-in for Realm's RealmConfiguration (Realm's Android build is not served).
package io.realm;

public class RealmConfiguration {
    String name;
    long schemaVersion;
    RealmMigration migration;

    public static class Builder {
        private final RealmConfiguration configuration = new RealmConfiguration();

        public Builder name(String name) {
            configuration.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            configuration.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            configuration.migration = migration;
            return this;
        }

        /**
         * Each call returns the same instance, while Realm's build creates a new configuration per
         * call.
         */
        public RealmConfiguration build() {
            return configuration;
        }
    }
}
