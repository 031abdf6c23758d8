// Stand-in for the debug bridge's database-inspector plug-in: a provider with no modules (no inspector runs here).
package com.uphyca.stetho_realm;

import android.content.Context;

import com.facebook.stetho.InspectorModulesProvider;

public class RealmInspectorModulesProvider implements InspectorModulesProvider {
    private RealmInspectorModulesProvider() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder withDeleteIfMigrationNeeded(boolean delete) {
            return this;
        }

        public RealmInspectorModulesProvider build() {
            return new RealmInspectorModulesProvider();
        }
    }
}
