// Stand-in for org.apache.cordova.PluginEntry (Cordova Android framework): one <feature> of config.xml,
// the service name the page calls and the CordovaPlugin class that serves it.
package org.apache.cordova;

public class PluginEntry {
    public final String service;
    public final String pluginClass;
    /** Created when the web view is set up rather than at the first call. */
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
