/*
 * Renders menu rows from KMenuBean items in the ql_item_child layout: the name, a selected state
 * for checked beans, a "new" tag on three named items, and a divider where the group number
 * changes. Rows are reused through a ViewHolder kept in the view's tag. In group 1 the 恢复默认 entry
 * stays visible and only its icon is made invisible. Only replaceAll notifies the list view of
 * changes.
 */
package com.obnonia.wealth.hq.adapter;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.KMenuBean;

import java.util.ArrayList;
import java.util.List;

public class PortraitChildrenAdapter extends BaseAdapter {

    /**
     * Starts empty so replaceAll can fill it at once; setData and the two-argument constructor
     * store the caller's own list instead.
     */
    private List<KMenuBean> mChilds = new ArrayList<>();
    private Context mContext;


    public PortraitChildrenAdapter(Context context) {
        this.mContext = context;
    }

    public PortraitChildrenAdapter(Context context, List<KMenuBean> childs) {
        this.mContext = context;
        this.mChilds = childs;
    }

    public void setData(List<KMenuBean> childs) {
        this.mChilds = childs;
    }

    public List<KMenuBean> getData() {
        return mChilds;
    }

    /**
     * The argument must be non-null. Its contents are copied into the current list, which is the
     * caller's own list if one was stored by setData or the constructor.
     */
    public void replaceAll(List<KMenuBean> list) {
        mChilds.clear();
        mChilds.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mChilds == null ? 0 : mChilds.size();
    }

    @Override
    public Object getItem(int i) {
        return mChilds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @RequiresApi(api = 17)
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ql_item_child, parent, false);
            holder.tv_title_opt = (TextView) convertView.findViewById(R.id.tv_menu_item);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvNew = (TextView) convertView.findViewById(R.id.tv_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KMenuBean menuBean = mChilds.get(i);
        holder.tv_title_opt.setText(menuBean.getMenuName());
        // Each state is set in both branches, here and below, because a recycled row keeps the
        // previous item's settings.
        if (menuBean.isChecked()) {
            holder.tv_title_opt.setSelected(true);
        } else {
            holder.tv_title_opt.setSelected(false);
        }
        // The 恢复默认 item shows the same text underlined through HTML.
        if ("恢复默认".equals(menuBean.getMenuName())) {
            holder.tv_title_opt.setText(Html.fromHtml("<u>恢复默认</u>"));
        }
        if (menuBean.getMenuName().equals("超级趋势") || menuBean.getMenuName().equals("资金综合") || menuBean.getMenuName().equals("主力轨迹图")) {
            holder.tvNew.setVisibility(View.VISIBLE);
        } else {
            holder.tvNew.setVisibility(View.GONE);
        }
        // A divider always follows 主力轨迹图. Otherwise it shows when the next item's group number
        // differs: groupnum 2 followed by 3 shows one, and 2 followed by 2 does not. The last row
        // never gets one, which also keeps i + 1 in range.
        if (menuBean.getMenuName().equals("主力轨迹图")) {
            holder.divider.setVisibility(View.VISIBLE);
        } else if (i < mChilds.size() - 1) {
            if (menuBean.getGroupnum() != mChilds.get(i + 1).getGroupnum()) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the icon's space for the 恢复默认 row, so its layout
        // matches the icon rows. The image shown follows the checked state and, when checked,
        // whether the default skin is active.
        if (menuBean.getGroupnum() == 1) {
            if (TextUtils.equals("恢复默认", menuBean.getMenuName())) {
                holder.iv_icon.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_icon.setVisibility(View.VISIBLE);
            }
            boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
            if (menuBean.isChecked()) {
                holder.iv_icon.setImageResource(isDefaultSkin ? R.mipmap.while_skin_zf_selected : R.mipmap.black_skin_zf_select);
            } else {
                holder.iv_icon.setImageResource(R.mipmap.black_skin_zf_default);
            }
        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title_opt;
        public View divider;//分割线
        ImageView iv_icon;// 图标
        TextView tvNew;
    }
}
