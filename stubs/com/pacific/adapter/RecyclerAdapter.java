// Stand-in for the list-adapter library's RecyclerView adapter: a data list shown with an item layout (the first of those given,
// or the one of a subclass's view type); subclasses fill an item in convert.
package com.pacific.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapterHelper> {
    protected final Context context;
    private final List<T> data;
    private final int[] layoutResIds;

    public RecyclerAdapter(Context context, int layoutResId) {
        this(context, null, new int[]{layoutResId});
    }

    public RecyclerAdapter(Context context, int[] layoutResIds) {
        this(context, null, layoutResIds);
    }

    public RecyclerAdapter(Context context, List<T> data, int[] layoutResIds) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.layoutResIds = layoutResIds;
    }

    /** Fills the item through helper. */
    protected abstract void convert(RecyclerAdapterHelper helper, T item);

    @Override
    public RecyclerAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerAdapterHelper(LayoutInflater.from(context).inflate(layoutResIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterHelper helper, int position) {
        convert(helper, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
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
}
