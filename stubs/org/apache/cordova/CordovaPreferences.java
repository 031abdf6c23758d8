// Stand-in for org.apache.cordova.CordovaPreferences (Cordova Android framework): the <preference>
// values of config.xml, by name.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

public class CordovaPreferences {
    private final Map<String, String> prefs = new HashMap<>();

    public void set(String name, String value) {
        prefs.put(name, value);
    }
}
