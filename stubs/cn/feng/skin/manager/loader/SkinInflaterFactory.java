// Stand-in for the skin library's layout inflater factory: creates the views a layout marks with
// skin:enable="true" (xmlns:skin="http://schemas.android.com/android/skin"), remembers the @color resources of
// their android:background and android:textColor, and paints them from SkinManager when a marked view is
// created while a skin is loaded and whenever a skin loads or the default comes back.
package cn.feng.skin.manager.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SkinInflaterFactory implements LayoutInflater.Factory2 {
    private static final String SKIN_NS = "http://schemas.android.com/android/skin";
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** Where the platform inflater looks for a view named without a package. */
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    private final List<SkinItem> items = new ArrayList<>();

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!attrs.getAttributeBooleanValue(SKIN_NS, "enable", false)) {
            return null;
        }
        View view = createView(name, context, attrs);
        SkinItem item = new SkinItem(view, colorRes(context, attrs, "background"), colorRes(context, attrs, "textColor"));
        items.add(item);
        if (!SkinManager.getInstance().isDefaultSkin()) {
            item.apply();
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /** Paints every marked view in the current skin's colours. */
    public void applySkin() {
        for (SkinItem item : items) {
            item.apply();
        }
    }

    /** Forgets the marked views (their page is gone). */
    public void clean() {
        items.clear();
    }

    private static View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            if (name.indexOf('.') >= 0) {
                return inflater.createView(context, name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(context, name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // not in this package, try the next
                }
            }
            throw new ClassNotFoundException(name);
        } catch (ClassNotFoundException e) {
            throw new InflateException("cannot create " + name, e);
        }
    }

    /** The @color resource the attribute names, 0 for none. */
    private static int colorRes(Context context, AttributeSet attrs, String attr) {
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, attr, 0);
        return resId != 0 && "color".equals(context.getResources().getResourceTypeName(resId)) ? resId : 0;
    }

    private static class SkinItem {
        final View view;
        final int background;
        final int textColor;

        SkinItem(View view, int background, int textColor) {
            this.view = view;
            this.background = background;
            this.textColor = textColor;
        }

        void apply() {
            if (background != 0) {
                view.setBackgroundColor(SkinManager.getInstance().getColor(background));
            }
            if (textColor != 0 && view instanceof TextView) {
                ((TextView) view).setTextColor(SkinManager.getInstance().convertToColorStateList(textColor));
            }
        }
    }
}
