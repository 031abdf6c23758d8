// Stand-in for org.apache.cordova.Config (Cordova Android framework): the app-wide parsed res/xml/config.xml.
package org.apache.cordova;

import android.app.Activity;

public class Config {

    public static ConfigXmlParser parser;

    /** Reads the app's config.xml into parser. */
    public static void init(Activity action) {
        parser = new ConfigXmlParser();
        parser.parse(action);
    }
}
