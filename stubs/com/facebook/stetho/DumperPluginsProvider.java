// Stand-in for the debug bridge's source of command-line dump plugins (nothing is served here).
package com.facebook.stetho;

public interface DumperPluginsProvider {
}
