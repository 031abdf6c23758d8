/*
 * Vertical popup menu that builds one collapsible group per entry in a map from group name to
 * KMenuBean list. Each group's children are shown through a PortraitChildrenAdapter. Tapping a
 * child posts a MenuEvent on EventBus and dismisses the PopupWindow passed to setPopupWindow, if
 * one was set. Tapping a group header toggles that group's list and collapses every other group
 * built by the latest bindData call.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.StringUtils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.adapter.PortraitChildrenAdapter;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.event.MenuEvent;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PopItemView extends LinearLayout {
    private PopupWindow mPopupWindow;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the group views from the latest bindData call. Header click handlers read this field
     * when they fire.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Counted in the map's key iteration order. bindData overwrites any value set earlier.
     */
    private int isDefaultExtendPostion = 0;

    public PopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The one- and two-argument constructors chain to the three-argument one, which alone calls
     * initView.
     */
    public PopItemView(Context context) {
        this(context, null);
    }

    public void setIsDefaultExtendPostion(int isDefaultExtendPostion) {
        this.isDefaultExtendPostion = isDefaultExtendPostion;
    }

    public PopItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(VERTICAL);
        // The border background is applied only when the default skin is active.
        if (SkinManager.getInstance().isDefaultSkin())
            setBackgroundResource(R.drawable.border);
    }

    /**
     * Builds one group view per map key in iteration order. Only the view at
     * isDefaultExtendPostion starts expanded. Example: with three keys and a position of 2, only
     * the third group opens.
     */
    private List<View> getViews(Map<String, List<KMenuBean>> map) {
        int index = 0;
        views = new ArrayList<>();
        for (String groupName : map.keySet()) {
            if (index == isDefaultExtendPostion) {
                views.add(createView(groupName, map.get(groupName), true));
            } else {
                views.add(createView(groupName, map.get(groupName), false));
            }
            index++;
        }
        return views;


    }

    public void bindData(Map<String, List<KMenuBean>> map) {
        // A null or empty map returns early and leaves the current children in place.
        if (map == null || map.size() == 0) {
            return;
        }
        // Expands the last group in the map's iteration order.
        setIsDefaultExtendPostion(map.size() - 1);
        List<View> views = getViews(map);
        // The new views are built before the old ones are removed, then added in map order.
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
    }


    /**
     * 创建menu子view
     *
     * @param groupName    组名
     * @param childs       子菜单列表
     * @param isnewshow    是否展开本菜单
     * @return
     */
    private View createView(String groupName, final List<KMenuBean> childs, boolean isnewshow) {
        // Inflates one group row with its header, arrow and child list. The list stays at the
        // layout's own visibility unless isnewshow is true.
        final View view = mInflater.inflate(R.layout.ql_item_menu_group, null);
        TextView tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
        tv_group_name.setText(groupName);
        final ListView lv_list = (ListView) view.findViewById(R.id.lv_chiren_list);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv_down);
        TextView tvNew = (TextView) view.findViewById(R.id.tv_new);


        lv_list.setAdapter(new PortraitChildrenAdapter(mContext, childs));
        //默认子菜单是展开隐藏状态
        if (isnewshow) {
            lv_list.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.mipmap.hq_menu_up);
        }
        lv_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KMenuBean kMenuBean=childs.get(position);
                // The event carries the child's name, number and the bean itself. The popup is
                // dismissed only if one was set.
                EventBus.getDefault().post(new MenuEvent(kMenuBean.getMenuName(), kMenuBean.getNum(),kMenuBean));
                if(mPopupWindow!=null)
                    mPopupWindow.dismiss();
            }
        });

        // The group name is stored as the tag so closeOtherGroup can tell the groups apart.
        view.setTag(groupName);
        //一级标题点击事件
        view.findViewById(R.id.layout_group).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read back from the header's own TextView and trimmed before it is
                // compared.
                String strGroup = ((TextView) v.findViewById(R.id.tv_group_name)).getText().toString().trim();
                if (StringUtils.isEquals(strGroup, "战法")) {
                    // Tapping the 战法 header stores true under click_zf through QLSpUtils.
                    QLSpUtils.getInstance().putBoolean("click_zf", true);
                }
                if (lv_list.getVisibility() != View.VISIBLE) {
                    lv_list.setVisibility(View.VISIBLE);
                    iv.setBackgroundResource(R.mipmap.hq_menu_up);
                    // Passes the views field as it is when the tap happens, that is, the list from
                    // the latest bindData call.
                    closeOtherGroup(views, view);
                } else {
                    iv.setBackgroundResource(R.mipmap.hq_menu_down);
                    lv_list.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Collapses every view whose tag is not the same object as the clicked view's tag, compared
     * with != by reference. Each collapsed group gets its arrow set to down and its list set to
     * GONE.
     */
    private void closeOtherGroup(List<View> views, View view) {
        for (int i = 0; i < views.size(); i++) {
            View tempView = views.get(i);
            if (tempView.getTag() != view.getTag()) {
                ImageView iv_temp = (ImageView) tempView.findViewById(R.id.iv_down);
                iv_temp.setBackgroundResource(R.mipmap.hq_menu_down);
                ListView lv_temp = (ListView) tempView.findViewById(R.id.lv_chiren_list);
                lv_temp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismissed whenever a child item is tapped.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.mPopupWindow = popupWindow;
    }
}
