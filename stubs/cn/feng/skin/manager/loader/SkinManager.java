// Stand-in for the skin library's manager. A skin file is plain text, one colour a line:
// "colorName=#AARRGGBB" (or #RRGGBB); a colour with states lists "state:#colour" pairs and the plain colour
// last, e.g. "text_seletor=selected:#FFF04848,#FFD8DAE0" (states: pressed, selected, checked, focused, enabled).
// Lines starting with '#' and blank lines are skipped. While a skin is loaded, getColor and
// convertToColorStateList answer the skin's value for the resource's name, else the app's own. The skin base
// activities and fragments attach their SkinInflaterFactory, which repaints their marked views on each change.
package cn.feng.skin.manager.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.feng.skin.manager.listener.SkinLoadListener;

public class SkinManager {
    private static final String TAG = "SkinManager";
    private static final String PREFS = "skin_manager";
    private static final String KEY_PATH = "skin_path";
    private static SkinManager instance;

    private Context context;
    /** Colours of the loaded skin by resource name; null while the default skin is in use. */
    private volatile Map<String, ColorStateList> skinColors;
    private Resources skinResources;
    private final List<SkinInflaterFactory> observers = new ArrayList<>();

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Loads the skin that was last chosen, if any (the default skin otherwise). */
    public void load() {
        String path = prefs().getString(KEY_PATH, null);
        if (path != null && new File(path).isFile()) {
            load(path, null);
        }
    }

    /** Reads the skin file at path and makes it current; remembered for the next load(). */
    public void load(String skinPath, SkinLoadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        try {
            skinColors = read(new File(skinPath));
            prefs().edit().putString(KEY_PATH, skinPath).apply();
            notifySkinUpdate();
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot load skin " + skinPath + ": " + e);
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /** Back to the app's own colours; the chosen skin is forgotten. */
    public void restoreDefaultTheme() {
        skinColors = null;
        prefs().edit().remove(KEY_PATH).apply();
        notifySkinUpdate();
    }

    public void attach(SkinInflaterFactory observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(SkinInflaterFactory observer) {
        observers.remove(observer);
    }

    /** Repaints the marked views of every attached page in the current colours. */
    public void notifySkinUpdate() {
        for (SkinInflaterFactory observer : new ArrayList<>(observers)) {
            observer.applySkin();
        }
    }

    public boolean isDefaultSkin() {
        return skinColors == null;
    }

    public int getColor(int resId) {
        ColorStateList skin = skinColor(resId);
        return skin != null ? skin.getDefaultColor() : context.getResources().getColor(resId);
    }

    public ColorStateList convertToColorStateList(int resId) {
        ColorStateList skin = skinColor(resId);
        return skin != null ? skin : context.getResources().getColorStateList(resId);
    }

    /** The app's resources, with getColor answering from the current skin. */
    public Resources getResources() {
        if (skinResources == null) {
            Resources base = context.getResources();
            skinResources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public int getColor(int id) throws NotFoundException {
                    ColorStateList skin = skinColor(id);
                    return skin != null ? skin.getDefaultColor() : super.getColor(id);
                }

                @Override
                public int getColor(int id, Theme theme) throws NotFoundException {
                    ColorStateList skin = skinColor(id);
                    return skin != null ? skin.getDefaultColor() : super.getColor(id, theme);
                }
            };
        }
        return skinResources;
    }

    private ColorStateList skinColor(int resId) {
        Map<String, ColorStateList> colors = skinColors;
        if (colors == null) {
            return null;
        }
        try {
            return colors.get(context.getResources().getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Map<String, ColorStateList> read(File file) throws IOException {
        Map<String, ColorStateList> colors = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                    continue;
                }
                colors.put(line.substring(0, eq).trim(), parse(line.substring(eq + 1)));
            }
        } finally {
            in.close();
        }
        if (colors.isEmpty()) {
            throw new IOException("no colours in skin file");
        }
        return colors;
    }

    /** "#colour" or "state:#colour,...,#colour" (the plain colour last). */
    private static ColorStateList parse(String value) {
        String[] parts = value.split(",");
        int[][] states = new int[parts.length][];
        int[] colors = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            int colon = part.indexOf(':');
            states[i] = colon < 0 ? new int[0] : new int[]{state(part.substring(0, colon).trim())};
            colors[i] = Color.parseColor(part.substring(colon + 1).trim());
        }
        return new ColorStateList(states, colors);
    }

    private static int state(String name) {
        switch (name) {
            case "pressed":
                return android.R.attr.state_pressed;
            case "selected":
                return android.R.attr.state_selected;
            case "checked":
                return android.R.attr.state_checked;
            case "focused":
                return android.R.attr.state_focused;
            case "enabled":
                return android.R.attr.state_enabled;
            default:
                throw new IllegalArgumentException("unknown state " + name);
        }
    }
}
