// Stand-in for the desktop debugging bridge: takes the app's configuration and starts no debug server
// (there is no desktop inspector to talk to); it logs what would have been enabled.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public class Stetho {
    private static final String TAG = "Stetho";

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder();
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return new DumperPluginsProvider() {
        };
    }

    public static void initialize(Initializer initializer) {
        Log.i(TAG, "debug bridge not started (dumpapp " + initializer.dumpapp + ", inspector " + initializer.inspector + ")");
    }

    public static class InitializerBuilder {
        private boolean dumpapp;
        private boolean inspector;

        public InitializerBuilder enableDumpapp(DumperPluginsProvider provider) {
            dumpapp = provider != null;
            return this;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider provider) {
            inspector = provider != null;
            return this;
        }

        public Initializer build() {
            return new Initializer(dumpapp, inspector);
        }
    }

    public static class Initializer {
        final boolean dumpapp;
        final boolean inspector;

        Initializer(boolean dumpapp, boolean inspector) {
            this.dumpapp = dumpapp;
            this.inspector = inspector;
        }
    }
}
