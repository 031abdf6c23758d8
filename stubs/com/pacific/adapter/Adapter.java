// Stand-in for the list-adapter library's BaseAdapter: a data list shown with item layout(s); subclasses fill a row in convert.
package com.pacific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class Adapter<T> extends BaseAdapter {
    protected final Context context;
    private final List<T> data;
    private final int[] layoutResIds;

    public Adapter(Context context, int layoutResId) {
        this(context, null, new int[]{layoutResId});
    }

    public Adapter(Context context, int[] layoutResIds) {
        this(context, null, layoutResIds);
    }

    public Adapter(Context context, List<T> data, int[] layoutResIds) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.layoutResIds = layoutResIds;
    }

    /** Fills the row of item through helper. */
    protected abstract void convert(AdapterHelper helper, T item);

    /** Layout of the rows of a view type (getItemViewType): by default the type-th layout given. */
    public int getLayoutResId(int viewType) {
        return layoutResIds[viewType];
    }

    @Override
    public int getViewTypeCount() {
        return layoutResIds.length;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = getLayoutResId(getItemViewType(position));
        Object tag = convertView == null ? null : convertView.getTag();
        AdapterHelper helper = tag instanceof AdapterHelper ? (AdapterHelper) tag : null;
        if (helper == null || helper.layoutResId != layout) {
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            helper = new AdapterHelper(view, layout);
            view.setTag(helper);
        }
        helper.position = position;
        convert(helper, getItem(position));
        return helper.getItemView();
    }

    public T get(int position) {
        return data.get(position);
    }

    public List<T> getAll() {
        return data;
    }

    public void replaceAll(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
