/*
 * Landscape menu panel with two collapsible groups, 战法 and 指标, whose item lists come from the menu
 * map in KLineMenuManager. Each group has a ListView backed by a ChildrenAdapter. Tapping an item
 * posts a MenuEvent on the default EventBus. Tapping a group header toggles that group's list and
 * always hides the other one. A restore-default row reloads both lists, posts a reset MenuEvent
 * and then re-reads its selected state from KLineMenuManager. Callers must call updataMenuList or
 * a refresh method before the lists show any menu data.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.adapter.ChildrenAdapter;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.event.MenuEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 横屏菜单
 */
public class LandScreenMenuView extends FrameLayout {
    private Context mContext;
    private LinearLayout mView;
    private LayoutInflater mInflater;
    private RelativeLayout layout_group_zf, layout_group_zb;
    private ListView lv_zf, lv_zb;
    private TextView tv_default;
    private ImageView iv_zf;
    /**
     * Index of the group whose list opens at build time: 0 opens lv_zf and any other value opens
     * lv_zb. refreshZfList sets it back to 1 when there is no 战法 data.
     */
    private int isDefaultExtendPostion = 1;
    private ImageView iv_zb;
    private ChildrenAdapter zfadapter;
    private ChildrenAdapter zbadapter;
    private LinearLayout layout_default;

    public LandScreenMenuView(Context context) {
        super(context);
        initView(context);
    }


    public LandScreenMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public LandScreenMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * These security and market values are written only by setMarket.
     */
    private String zqdm;
    private int mMarket;
    private int zqlb;

    public void setIsDefaultExtendPostion(int isDefaultExtendPostion) {
        this.isDefaultExtendPostion = isDefaultExtendPostion;
    }

    /**
     * Runs once from every constructor. It inflates the layout, looks up child views, sets the
     * restore-default label and its selected state, opens one list, then attaches adapters and
     * listeners.
     */
    private void initView(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (LinearLayout) mInflater.inflate(R.layout.ql_new_land_menu_item, null);
        addView(mView);
        lv_zf = (ListView) mView.findViewById(R.id.lv_chiren_list_zf);
        tv_default= (TextView) mView.findViewById(R.id.tv_menu_default);
        lv_zb = (ListView) mView.findViewById(R.id.lv_chiren_list_zb);
        layout_group_zf = (RelativeLayout) mView.findViewById(R.id.layout_group_zf);
        layout_group_zb = (RelativeLayout) mView.findViewById(R.id.layout_group_zb);
        iv_zf = (ImageView) mView.findViewById(R.id.iv_down_zf);
        iv_zb = (ImageView) mView.findViewById(R.id.iv_down_zb);
        // Looked up on this view rather than on mView. The lookup still succeeds because mView was
        // added as a child on the line above.
        layout_default= (LinearLayout) findViewById(R.id.layout_default);
        tv_default.setText(Html.fromHtml("<u>恢复默认</u>"));
        // The selection state at (1, 0) decides whether the restore-default text shows as
        // selected. A null result leaves the label unchanged.
        KMenuBean defaultMenuBean = KLineMenuManager.getInstance().getMenuSelectState(1, 0);
        if(defaultMenuBean!=null){
            tv_default.setSelected(defaultMenuBean.isChecked());
        }
        // This runs inside the constructor, so the field still holds its initializer value 1.
        // lv_zb is therefore the list made visible here.
        if (isDefaultExtendPostion == 0) {
            lv_zf.setVisibility(View.VISIBLE);
        } else {
            lv_zb.setVisibility(View.VISIBLE);
        }
        // The adapters receive menu data only through replaceAll in refreshZfList and
        // refreshZbList.
        initAdapter();
        initListener();
    }


    /**
     * 更新菜单列表
     */
    public void updataMenuList() {
        // Reloads both groups from KLineMenuManager's menu map. updateMenuState simply delegates
        // here.
        refreshZfList();
        refreshZbList();
    }

    private void initAdapter() {
        zfadapter = new ChildrenAdapter(mContext);
        lv_zf.setAdapter(zfadapter);

        zbadapter = new ChildrenAdapter(mContext);
        lv_zb.setAdapter(zbadapter);
    }

    private void initListener() {
        /**
         * listview  item 点击事件
         */
        lv_zf.setOnItemClickListener(new ItemClickListener(0));
        // Type 0 makes the listener read zfadapter's data, and any other type reads zbadapter's.
        lv_zb.setOnItemClickListener(new ItemClickListener(1));
        /**
         * group 布局点击事件
         */
        layout_group_zf.setOnClickListener(clickListener);
        layout_group_zb.setOnClickListener(clickListener);
        // Restore-default row: reload both lists, post the reset event, then re-sync the label
        // from the manager.
        layout_default.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新菜单属性
                    refreshZfList();
                    refreshZbList();
                KMenuBean menuBeanDefault = new KMenuBean("恢复默认",0,1,true);
                // The reset event carries a bean named 恢复默认. The label state is taken afterwards
                // from KLineMenuManager, not from this bean.
                EventBus.getDefault().post(new MenuEvent("恢复默认",0,menuBeanDefault));
                //刷新视图
                KMenuBean defaultMenuBean = KLineMenuManager.getInstance().getMenuSelectState(1, 0);
                if(defaultMenuBean!=null){
                    tv_default.setSelected(defaultMenuBean.isChecked());
                }
            }
        });
    }
    /**
     * Sets the label directly from the argument, without consulting KLineMenuManager as
     * setDefaultMenuIsCheck does.
     */
    public void setDefault(boolean state){
        tv_default.setSelected(state);
    }
    /**
     * 刷新战法列表
     * 如果map中无战法数据，默认将指标组延伸
     */
    public void refreshZfList() {
        // A missing or empty 战法 entry hides the whole 战法 header and resets the open-group index to
        // 1. Otherwise the header is shown and the adapter content is replaced with the list.
        List<KMenuBean> zfList = KLineMenuManager.getInstance().getMenuMap().get("战法");
        if(zfList==null||zfList.size()==0){
            isDefaultExtendPostion=1;
            layout_group_zf.setVisibility(View.GONE);
        }
        else{
            layout_group_zf.setVisibility(View.VISIBLE);
            zfadapter.replaceAll(zfList);
        }

    }
    /**
     * 刷新指标列表
     */
    public void refreshZbList() {
        // Unlike refreshZfList, this method never changes the 指标 header's visibility.
        List<KMenuBean> zfList = KLineMenuManager.getInstance().getMenuMap().get("指标");
        zbadapter.replaceAll(zfList);
    }

    /**
     * 更新菜单
     */
    public void updateMenuState() {
        updataMenuList();
    }

    /**
     * 设置市场及证券信息
     */
    public void setMarket(int market, int zqlb, String zqdm) {
        mMarket = market;
        this.zqlb = zqlb;
        this.zqdm = zqdm;
    }

    public void setDefaultMenuIsCheck(){
        // Re-reads the (1, 0) selection state and applies it to the restore-default label. A null
        // bean leaves the label as it is.
        KMenuBean defaultMenuBean = KLineMenuManager.getInstance().getMenuSelectState(1, 0);
        if(defaultMenuBean!=null){
            tv_default.setSelected(defaultMenuBean.isChecked());
        }
    }
    /**
     * On each tap, copies the tapped group's adapter data into its own list and posts a MenuEvent
     * for the bean at the tapped position. A null bean posts nothing.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private int type;
        private List<KMenuBean> kMenuList = new ArrayList<>();

        public ItemClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cleared first so that data copied on an earlier tap does not pile up.
            kMenuList.clear();
            if (type == 0) {
                kMenuList.addAll(zfadapter.getData());
            } else {
                kMenuList.addAll(zbadapter.getData());
            }
            if (kMenuList.size() >= position) {
                KMenuBean menuBean = kMenuList.get(position);
                if(null!=menuBean){
                    EventBus.getDefault().post(new MenuEvent(menuBean));
                }

            }
        }
    }

    /**
     * Header toggle for both groups. Opening 战法 shows the restore-default row, while opening or
     * closing 指标 hides it. Example: with lv_zb open, tapping the 战法 header shows lv_zf, sets its
     * arrow up, sets 指标's arrow down and hides lv_zb.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_group_zf:
                    if (lv_zf.getVisibility() == View.VISIBLE) {
                        lv_zf.setVisibility(View.GONE);
                        iv_zf.setBackgroundResource(R.mipmap.hq_menu_down);
                        layout_default.setVisibility(View.GONE);
                    } else {
                        iv_zf.setBackgroundResource(R.mipmap.hq_menu_up);
                        iv_zb.setBackgroundResource(R.mipmap.hq_menu_down);
                        lv_zf.setVisibility(View.VISIBLE);
                        layout_default.setVisibility(View.VISIBLE);
                    }
                    lv_zb.setVisibility(View.GONE);
                    break;
                case R.id.layout_group_zb:
                    if (lv_zb.getVisibility() == View.VISIBLE) {
                        lv_zb.setVisibility(View.GONE);
                        layout_default.setVisibility(View.GONE);
                        iv_zb.setBackgroundResource(R.mipmap.hq_menu_down);
                    } else {
                        // The restore-default row is hidden in both 指标 branches.
                        layout_default.setVisibility(View.GONE);
                        lv_zb.setVisibility(View.VISIBLE);
                        iv_zb.setBackgroundResource(R.mipmap.hq_menu_up);
                        iv_zf.setBackgroundResource(R.mipmap.hq_menu_down);
                    }
                    lv_zf.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
}
