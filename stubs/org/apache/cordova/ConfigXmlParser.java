// Stand-in for org.apache.cordova.ConfigXmlParser (Cordova Android framework): reads res/xml/config.xml:
// <content src> (a relative src is a page under assets/www), <preference name value> and
// <feature name><param name="android-package"|"onload" value></feature> plugin entries.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigXmlParser {
    private static final String TAG = "ConfigXmlParser";

    private String launchUrl = "file:///android_asset/www/index.html";
    private final CordovaPreferences prefs = new CordovaPreferences();
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>();

    public String getLaunchUrl() {
        return launchUrl;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            Log.e(TAG, "res/xml/config.xml is missing");
            return;
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        String service = null;
        String pluginClass = null;
        boolean onload = false;
        try {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                String name = xml.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("content".equals(name)) {
                        String src = xml.getAttributeValue(null, "src");
                        // Here any src containing a colon counts as a full URL. Cordova itself
                        // looks for a scheme followed by "://".
                        launchUrl = src.contains(":") ? src : "file:///android_asset/www/" + src;
                    } else if ("preference".equals(name)) {
                        // Preference names are stored exactly as written here, while Cordova
                        // lower-cases them.
                        prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    } else if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                        pluginClass = null;
                        onload = false;
                    } else if ("param".equals(name) && service != null) {
                        String param = xml.getAttributeValue(null, "name");
                        if ("android-package".equals(param)) {
                            pluginClass = xml.getAttributeValue(null, "value");
                        } else if ("onload".equals(param)) {
                            onload = "true".equals(xml.getAttributeValue(null, "value"));
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(name)) {
                    if (pluginClass != null) {
                        pluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    }
                    service = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "config.xml: " + e);
        } finally {
            xml.close();
        }
    }
}
