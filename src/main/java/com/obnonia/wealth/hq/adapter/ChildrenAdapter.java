/*
 * Renders menu rows from KMenuBean items: each row shows the item's name and is marked selected
 * when the bean is checked. Three named items get a "new" tag, and a divider appears where the
 * group number changes. Rows are reused through a ViewHolder kept in the view's tag. Only
 * replaceAll calls notifyDataSetChanged, so after the constructor or setData the caller must
 * refresh the list itself.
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

public class ChildrenAdapter extends BaseAdapter {

    /**
     * Starts empty so replaceAll works before any data is set; setData and the two-argument
     * constructor store the caller's list itself, which replaceAll later clears and refills in
     * place.
     */
    private List<KMenuBean> mChilds = new ArrayList<>();
    private Context mContext;

    public ChildrenAdapter(Context context) {
        this.mContext = context;
    }

    public ChildrenAdapter(Context context, List<KMenuBean> childs) {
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
     * A null argument leaves the current rows untouched; otherwise the contents are copied into
     * the current list and the view redraws.
     */
    public void replaceAll(List<KMenuBean> list) {
        if (list == null) {
            return;
        }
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
        // State is set in both branches, here and in the checks below, because a recycled row
        // still carries the previous item's settings.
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
        // differs: groupnum 1 followed by 2 gives a divider, and 1 followed by 1 gives none. The
        // last row gets none, which also keeps i + 1 inside the list.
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
        // Group 1 rows show an icon whose checked image depends on whether the default skin is
        // active. The 恢复默认 row in that group is hidden by making the whole row GONE, so every
        // other row sets it back to VISIBLE.
        if (menuBean.getGroupnum() == 1) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            convertView.setVisibility(TextUtils.equals("恢复默认", menuBean.getMenuName()) ? View.GONE : View.VISIBLE);
            boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
            if (menuBean.isChecked()) {
                holder.iv_icon.setImageResource(isDefaultSkin ? R.mipmap.while_skin_zf_selected : R.mipmap.black_skin_zf_select);
            } else {
                holder.iv_icon.setImageResource(R.mipmap.black_skin_zf_default);
            }
        } else {
            holder.iv_icon.setVisibility(View.GONE);
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title_opt;
        public View divider;
        ImageView iv_icon;
        TextView tvNew;
    }
}
