// Part of the stand-in for the list-adapter library: finds and caches the views of one item.
package com.pacific.adapter;

import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewCache {
    private final SparseArray<View> views = new SparseArray<>();
    final View itemView;

    ViewCache(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    <V extends View> V get(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (V) v;
    }

    void setText(int viewId, CharSequence text) {
        ((TextView) get(viewId)).setText(text);
    }

    void setTextColor(int viewId, int color) {
        ((TextView) get(viewId)).setTextColor(color);
    }

    void setTypeface(int viewId, Typeface typeface) {
        ((TextView) get(viewId)).setTypeface(typeface);
    }

    void setImageResource(int viewId, int resId) {
        ((ImageView) get(viewId)).setImageResource(resId);
    }

    void setOnClickListener(int viewId, View.OnClickListener listener) {
        get(viewId).setOnClickListener(listener);
    }
}
