// Stand-in for io.realm.RealmConfiguration (Realm library): names the in-memory store a Realm opens.
// Rows live only for the process, so there is never an older schema to migrate or delete.
package io.realm;

public class RealmConfiguration {
    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        /** Nothing outlives the process, so there is no stored schema that could need a migration. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
