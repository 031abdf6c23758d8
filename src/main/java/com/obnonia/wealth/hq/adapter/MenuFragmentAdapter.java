/*
 * Feeds an expandable list of menu groups from two parallel lists: groups holds the group titles,
 * and children holds, at the same index, that group's child strings. One child, fixed at
 * construction by its group and child position, is drawn selected. Group rows show an up or down
 * arrow that follows the expanded state. Both row kinds take their text colour from the skin
 * manager on every bind, so recycled rows follow the current skin.
 */
package com.obnonia.wealth.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;

import java.util.ArrayList;

public class MenuFragmentAdapter extends BaseExpandableListAdapter {
    /**
     * children must have an entry for every group index, since getChildrenCount and getChildView
     * look it up by group position.
     */
    private ArrayList<String> groups;
    private ArrayList<ArrayList<String>> children;
    private Context mContext;
    /**
     * Group and child position of the selected item. They are set only in the constructor, so
     * another selection needs a new adapter.
     */
    private int mSelectGroupId;
    private int mSelectChildId;

    public MenuFragmentAdapter(Context context, ArrayList<String> groups, ArrayList<ArrayList<String>> children
            , int groupSelect, int childSelect) {
        this.groups = groups;
        this.children = children;
        this.mContext = context;
        this.mSelectGroupId = groupSelect;
        this.mSelectChildId = childSelect;
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, so the same id repeats in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ql_item_menu_parent, parent, false);
            holderGroup = new ViewHolderGroup();
            holderGroup.tv_group_name = (TextView) convertView.findViewById(R.id.tv_menu_group_title);
            holderGroup.iv_group_switch = (ImageView) convertView.findViewById(R.id.iv_group_switch);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }
        holderGroup.tv_group_name.setTextColor(SkinManager.getInstance().convertToColorStateList(R.color.text_kline_popwindow_selector));
        holderGroup.tv_group_name.setText(groups.get(groupPosition));
        // The arrow is set on each bind in both states because the view may be recycled from a row
        // in the other state.
        if (isExpanded) {
            holderGroup.iv_group_switch.setBackgroundResource(R.mipmap.hq_menu_up);
        } else {
            holderGroup.iv_group_switch.setBackgroundResource(R.mipmap.hq_menu_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem viewItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ql_item_menu_child, parent, false);
            viewItem = new ViewHolderItem();
            viewItem.menu_child_title = (TextView) convertView.findViewById(R.id.tv_menu_child_title);
            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewHolderItem) convertView.getTag();
        }
        // Only the child matching both stored positions is selected; the other branch clears any
        // state left on a recycled view.
        if (mSelectGroupId == groupPosition && mSelectChildId == childPosition) {
            viewItem.menu_child_title.setSelected(true);
        } else {
            viewItem.menu_child_title.setSelected(false);
        }
        viewItem.menu_child_title.setTextColor(SkinManager.getInstance().convertToColorStateList(R.color.text_kline_popwindow_selector));
        // Only the text before the first '=' is shown: "A=B" displays as "A", and a string without
        // '=' is shown whole.
        String object = String.valueOf(children.get(groupPosition).get(childPosition));
        String s[] = object.split("=");
        viewItem.menu_child_title.setText(s[0]);
        return convertView;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ViewHolderItem {
        private TextView menu_child_title;
    }

    private static class ViewHolderGroup {
        private TextView tv_group_name;
        private ImageView iv_group_switch;
    }
}
