// Stand-in for the list-adapter library's ExpandableListView row helper: view lookup and setters for a group or child row.
package com.pacific.adapter;

import android.view.View;

public class ExpandableAdapterHelper {
    final ViewCache views;
    final boolean isGroup;
    int groupPosition;

    ExpandableAdapterHelper(View itemView, boolean isGroup) {
        this.views = new ViewCache(itemView);
        this.isGroup = isGroup;
    }

    public <V extends View> V getView(int viewId) {
        return views.get(viewId);
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public ExpandableAdapterHelper setText(int viewId, CharSequence text) {
        views.setText(viewId, text);
        return this;
    }

    public ExpandableAdapterHelper setImageResource(int viewId, int resId) {
        views.setImageResource(viewId, resId);
        return this;
    }

    public ExpandableAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        views.setOnClickListener(viewId, listener);
        return this;
    }
}
