// Stand-in for the list-adapter library's item helper (AbsListView rows): view lookup and setters for one row.
package com.pacific.adapter;

import android.graphics.Typeface;
import android.view.View;

public class AdapterHelper {
    final ViewCache views;
    final int layoutResId;
    int position;

    AdapterHelper(View itemView, int layoutResId) {
        this.views = new ViewCache(itemView);
        this.layoutResId = layoutResId;
    }

    public <V extends View> V getView(int viewId) {
        return views.get(viewId);
    }

    public View getItemView() {
        return views.itemView;
    }

    /** Position of the row being converted. */
    public int getPosition() {
        return position;
    }

    public AdapterHelper setText(int viewId, CharSequence text) {
        views.setText(viewId, text);
        return this;
    }

    public AdapterHelper setTextColor(int viewId, int color) {
        views.setTextColor(viewId, color);
        return this;
    }

    public AdapterHelper setTypeface(int viewId, Typeface typeface) {
        views.setTypeface(viewId, typeface);
        return this;
    }

    public AdapterHelper setImageResource(int viewId, int resId) {
        views.setImageResource(viewId, resId);
        return this;
    }

    public AdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        views.setOnClickListener(viewId, listener);
        return this;
    }
}
