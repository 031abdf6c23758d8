// Stand-in for the list-adapter library's RecyclerView holder: view lookup and setters for one item.
package com.pacific.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerAdapterHelper extends RecyclerView.ViewHolder {
    private final ViewCache views;

    RecyclerAdapterHelper(View itemView) {
        super(itemView);
        views = new ViewCache(itemView);
    }

    public <V extends View> V getView(int viewId) {
        return views.get(viewId);
    }

    public RecyclerAdapterHelper setText(int viewId, CharSequence text) {
        views.setText(viewId, text);
        return this;
    }

    public RecyclerAdapterHelper setTextColor(int viewId, int color) {
        views.setTextColor(viewId, color);
        return this;
    }

    public RecyclerAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        views.setOnClickListener(viewId, listener);
        return this;
    }
}
