// Stand-in for the list-adapter library's ExpandableListView adapter: a list of groups, each with children
// (from getChildren), shown with one group layout and one child layout.
package com.pacific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter<G, C> extends BaseExpandableListAdapter {
    protected final Context context;
    private final List<G> data = new ArrayList<>();
    private final int groupLayoutResId;
    private final int childLayoutResId;

    public ExpandableAdapter(Context context, int groupLayoutResId, int childLayoutResId) {
        this.context = context;
        this.groupLayoutResId = groupLayoutResId;
        this.childLayoutResId = childLayoutResId;
    }

    protected abstract List<C> getChildren(int groupPosition);

    protected abstract void convertGroupView(boolean isExpanded, ExpandableAdapterHelper helper, G item);

    protected abstract void convertChildView(boolean isLastChild, ExpandableAdapterHelper helper, C item);

    public G get(int groupPosition) {
        return data.get(groupPosition);
    }

    public List<G> getAll() {
        return data;
    }

    public void replaceAll(List<G> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = getChildren(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableAdapterHelper helper = helper(convertView, parent, true);
        helper.groupPosition = groupPosition;
        convertGroupView(isExpanded, helper, getGroup(groupPosition));
        return helper.views.itemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableAdapterHelper helper = helper(convertView, parent, false);
        helper.groupPosition = groupPosition;
        convertChildView(isLastChild, helper, getChild(groupPosition, childPosition));
        return helper.views.itemView;
    }

    private ExpandableAdapterHelper helper(View convertView, ViewGroup parent, boolean group) {
        Object tag = convertView == null ? null : convertView.getTag();
        if (tag instanceof ExpandableAdapterHelper && ((ExpandableAdapterHelper) tag).isGroup == group) {
            return (ExpandableAdapterHelper) tag;
        }
        View view = LayoutInflater.from(context).inflate(group ? groupLayoutResId : childLayoutResId, parent, false);
        ExpandableAdapterHelper helper = new ExpandableAdapterHelper(view, group);
        view.setTag(helper);
        return helper;
    }
}
