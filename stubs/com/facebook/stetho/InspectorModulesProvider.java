// Stand-in for the debug bridge's source of inspector modules (nothing is served here).
package com.facebook.stetho;

public interface InspectorModulesProvider {
}
