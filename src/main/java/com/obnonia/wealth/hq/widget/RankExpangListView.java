/*
 * Shows ranking menus as an expandable list. updateData reads one subdomain section of the quote
 * INI file and builds a MenuBean group for each cN entry, each prefilled with ten blank rows.
 * Expanding a group, or calling requestNetData, sends a 124 request (stockType -24) or a 117
 * request through the matching presenter. This view receives the replies as IHq117View/IHq124View
 * and routes each one back to its group through groupIndexList, keyed by secondNo. expandPostion
 * records which groups requestNetData refreshes, and register/unRegister forward to whichever
 * presenters exist.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.ExpandableAdapter;
import com.pacific.adapter.ExpandableAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.jsonbean.MenuBean;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.presenter.Hq124Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.view.IHq124View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class RankExpangListView extends ExpandableListView implements IHq117View, IHq124View {
    private final static String TAG = RankExpangListView.class.getSimpleName();
    private Context mContext;
    private ExpandableAdapter<MenuBean, StockInfo> mExAdapter;
    private Hq117Presenter mHq117Presenter;
    private Hq124Presenter mHq124Presenter;
    /**
     * Maps each config entry's secondNo to its group index; updateData fills it and the result
     * callbacks read it. If two entries share a secondNo, only the later index is kept.
     */
    private SparseIntArray groupIndexList = new SparseIntArray();
    /**
     * Group positions expanded by clicks. init seeds it with 0 because updateData opens group 0
     * through expandGroup, which does not pass through the click handler.
     */
    private List<Integer> expandPostion = new ArrayList<>();

    public RankExpangListView(Context context) {
        super(context);
        init(context);
    }

    public RankExpangListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        expandPostion.add(0);
        initAdapter();
    }

    private void initAdapter() {
        // Groups use the label layout and children use the info row layout.
        mExAdapter = new ExpandableAdapter<MenuBean, StockInfo>(mContext,R.layout.ql_item_label,R.layout.ql_item_list_info) {

            @Override
            protected List<StockInfo> getChildren(int groupPosition) {
                // Children are read straight from the group's mExploreList, so refilling that list
                // and notifying the adapter is how results reach the screen.
                return get(groupPosition).mExploreList;
            }

            @Override
            protected void convertGroupView(boolean isExpanded, ExpandableAdapterHelper helper, final MenuBean item) {
                ((TextView) helper.getView(R.id.tv_label)).setText(item.label);

                // Icons use the white variants under the default skin and the black ones
                // otherwise. changeSkin refreshes isDefaultSkin on every group before redrawing.
                final int downResid = item.isDefaultSkin ? R.mipmap.redarrow_down_white : R.mipmap.redarrow_down_black;
                final int rightResid = item.isDefaultSkin ? R.mipmap.redarrow_right_white : R.mipmap.redarrow_right_black;
                int expandResid = isExpanded ? downResid : rightResid;
                helper.setImageResource(R.id.iv_expand, expandResid);

                int seeMoreResid = item.isDefaultSkin ? R.mipmap.see_more_white : R.mipmap.see_more_black;
                helper.setImageResource(R.id.iv_more, seeMoreResid);

                // The "more" icon opens the full list page for this group's mCfgInfo.
                helper.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageUtils.enterHqListPage(mContext, item.mCfgInfo);
                    }
                });

            }

            @Override
            protected void convertChildView(boolean isLastChild, ExpandableAdapterHelper helper, StockInfo item) {
                if (item == null) {
                    return;
                }
                // Blank placeholder rows from updateData have no name or code, so they show "--".
                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(item.zqmc) ? "--" : item.zqmc);
                helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(item.zqdm) ? "--" : item.zqdm);
                TextView tvNow = (TextView) helper.getView(R.id.tv_now);
                // The price column is filled through StockProcess with key 5. The last column is
                // keyed by the group's sort field instead (see setChildLastItem).
                StockProcess.processHqByKey(tvNow,item, 5);
                TextView tvShowValue = (TextView) helper.getView(R.id.tv_showValue);
                setChildLastItem(tvShowValue, item, helper.getGroupPosition());

            }


        };
        // Toggling is done here by hand, and the handler returns true so the list does not toggle
        // the group a second time.
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (!parent.isGroupExpanded(groupPosition)) {
                    // The false argument expands the group without animation.
                    parent.expandGroup(groupPosition, false);
                    if (!expandPostion.contains(groupPosition)) {
                        expandPostion.add(groupPosition);
                    }
                } else {
                    parent.collapseGroup(groupPosition);
                    if (expandPostion.contains(groupPosition)) {
                        // The cast makes this remove(Object) rather than remove(int). For example,
                        // with the list [0, 3], clicking group 3 as an int would remove index 3
                        // and throw.
                        expandPostion.remove((Integer)groupPosition);
                    }
                }

                // Only a group that is now expanded requests data. Each presenter is created the
                // first time it is needed.
                if (parent.isGroupExpanded(groupPosition)) {
                    MenuBean bean = mExAdapter.getGroup(groupPosition);
                    // Groups with stockType -24 use the 124 request and mHq124Bean; all others use
                    // the 117 request and mHq117Bean.
                    if(bean.mCfgInfo.stockType == -24){//美股
                        if(mHq124Presenter == null){
                            mHq124Presenter = new Hq124Presenter(RankExpangListView.this);
                        }
                        mHq124Presenter.request_124(bean.mHq124Bean);
                    }else{
                        if (mHq117Presenter == null) {
                            mHq117Presenter = new Hq117Presenter(RankExpangListView.this);
                        }
                        mHq117Presenter.request_117(bean.mHq117Bean);
                    }

                }
                return true;
            }
        });
        setOnChildClickListener(mChildListener);
    }

    /**
     * @param subdomain 子分组名称
     */
    public  void updateData(String subdomain) {
        // Rebuilds every group from the INI section. A missing num key gives zero groups.
        List<MenuBean> groupData = new ArrayList<>();
        MIniFile iniFile = QlgHqApp.getInstance().getHqIniFile();
        // The same ten empty StockInfo objects go into every group. Ten matches num = 10 in the
        // requests and the row count that the result callbacks insist on.
        List<StockInfo> emptyList = new ArrayList<>();
        for(int i = 0; i < 10; i++){
            emptyList.add(new StockInfo());
        }
        int num = iniFile.ReadInt(subdomain, "num", 0);
        // The int read from the file is cast to byte, so values outside -128..127 wrap.
        byte mainNo = (byte) iniFile.ReadInt(subdomain, "main_no", 0);
        String field_push = iniFile.ReadString(subdomain, "field_push", "");
        // field_push must be comma-separated numbers from -128 to 127. A missing key gives no
        // fields; an empty or non-numeric entry makes Byte.parseByte throw NumberFormatException.
        String[] fieldPush = TextUtils.isEmpty(field_push) ? new String[0] : field_push.split(",");
        byte[] fiedPushs = new byte[fieldPush.length];
        int iIndex = 0;
        for (String s : fieldPush) {
            fiedPushs[iIndex] = Byte.parseByte(s);
            iIndex += 1;
        }
        // child becomes the list-page label for non-124 groups, unless their market is 16.
        String child = iniFile.ReadString(subdomain, "child", "");
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        for (int index = 0; index < num; index++) {//num个菜单项
            MenuBean bean = new MenuBean();
            bean.isDefaultSkin = isDefaultSkin;
            bean.mExploreList.clear();
            bean.mExploreList.addAll(emptyList);
            // Fields 1 to 6 of the comma-separated entry cN give the label, market, stock type,
            // sort field id, a descending flag (non-zero means descending) and secondNo.
            String c = iniFile.ReadString(subdomain, "c" + (index + 1), "");
            String label = STD.GetValue(c, 1, ',');
            int market = STD.GetValueInt(c, 2, ',');
            byte stockType = (byte) STD.GetValueInt(c, 3, ',');
            int filedId = STD.GetValueInt(c, 4, ',');
            boolean bDown = ( STD.GetValueInt(c, 5, ',') != 0);
            // The sort type sent to the server comes from the field id and the direction, through
            // HqSortUtils.
            byte sortType = (byte) HqSortUtils.byFiledIdGetSortType(filedId, bDown);
            int secondNo = STD.GetValueInt(c, 6, ',');
            // This lets a reply carrying this secondNo find group index `index`.
            groupIndexList.put(secondNo, index);
            if(stockType == -24){//美股
                bean.label = label;
                bean.mHq124Bean.mainNo = mainNo;
                bean.mHq124Bean.secondNo = (byte) secondNo;
                // For 124 requests the market number is sent as a string board id, and secondNo
                // also serves as the page id. Each request asks for 10 rows from position 0.
                bean.mHq124Bean.boardId = String.valueOf(market);
                bean.mHq124Bean.sortType = sortType;
                bean.mHq124Bean.fix = fiedPushs;
                bean.mHq124Bean.pageId = secondNo;
                bean.mHq124Bean.num = 10;
                bean.mHq124Bean.startPos = 0;
                // For this one subdomain, the list-page label drops the last two characters of the
                // group label.
                if (TextUtils.equals(subdomain, "\u7f8e\u80a1\u6392\u884c")) {
                    bean.mCfgInfo.label = label.substring(0, label.length() - 2);
                } else {
                    bean.mCfgInfo.label = label;
                }
            }else{
                bean.label = label;
                bean.mHq117Bean.mainNo = mainNo;
                bean.mHq117Bean.secondNo = (byte) secondNo;
                bean.mHq117Bean.market = (byte) market;
                bean.mHq117Bean.stockType = stockType;
                bean.mHq117Bean.sortType = sortType;
                bean.mHq117Bean.filed = fiedPushs;
                bean.mHq117Bean.num = 10;
                // Market 16 trims the last two characters of the label for the list page. Other
                // markets use the section's child name.
                if (market == 16) {
                    bean.mCfgInfo.label = label.substring(0, label.length() - 2);
                } else {
                    bean.mCfgInfo.label = child;
                }
            }
            bean.mCfgInfo.market = market;
            bean.mCfgInfo.stockType = stockType;
            bean.mCfgInfo.sortFiled = filedId;
            // sortState is 1 when descending and 2 otherwise.
            bean.mCfgInfo.sortState = bDown ? 1 : 2;
            groupData.add(bean);
        }
        // The adapter is set before the data is replaced, so the first expandGroup below has
        // groups to open.
        setAdapter(mExAdapter);
        mExAdapter.replaceAll(groupData);
        // expandGroup does not fire the group-click listener, so no request is sent here;
        // requestNetData must follow to load the rows.
        expandGroup(0);
    }

    /**
     * Opens stock detail for the tapped row of the group. For labels that contain a particular
     * substring, it also stores indicator type 4 and that label in QLSpUtils. Returning false
     * leaves the click unconsumed.
     */
    private OnChildClickListener mChildListener = new OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            MenuBean groupBean = mExAdapter.get(groupPosition);
            PageSwitchUtils.jumpToStockDetail(mContext, groupBean, childPosition);
            QlgHqApp.getInstance();
            if (groupBean.label.contains("\u4e3b\u529b")) {
                QLSpUtils.getInstance().putInt("indic_type", 4);
                QLSpUtils.getInstance().putString("indic_lable", "\u4e3b\u529b");
            }
            return false;
        }
    };

    /**
     * 设置最后一项的显示内容
     */
    private void setChildLastItem(TextView tvShowValue, StockInfo item, int position) {
        // The group's sortFiled picks which value the last column shows, so each ranking displays
        // the value it is sorted by.
        MenuBean bean = mExAdapter.getGroup(position);
        StockProcess.processHqByKey(tvShowValue, item, bean.mCfgInfo.sortFiled);
    }

    /**
     * The skin is reapplied even when offline. Requests go out only with a connection: one per
     * position in expandPostion, or group 0 if that list is empty.
     */
    public void requestNetData() {
        changeSkin();
        if (!NetUtils.isNetWorkConnected(mContext)) {
            return;
        }
        if (expandPostion.size() > 0) {
            for (int i = 0; i < expandPostion.size(); i++) {
                requestEveryGroup(mExAdapter.getGroup(expandPostion.get(i)));
            }
        } else {
            requestEveryGroup(mExAdapter.getGroup(0));
        }
    }

    /**
     * Both presenters are created if needed and registered before every request, so replies can
     * arrive. The group's stockType picks which request is sent.
     */
    private void requestEveryGroup(MenuBean groupBean) {
        if (groupBean == null) {
            return;
        }
        if (mHq117Presenter == null) {
            mHq117Presenter = new Hq117Presenter(this);
        }
        if (mHq124Presenter == null) {
            mHq124Presenter = new Hq124Presenter(this);
        }
        register();
        if(groupBean.mCfgInfo.stockType == -24){
            QlgLog.i(TAG,"\u5f00\u59cb\u8bf7\u6c42[145,124]",new Object[0]);
            mHq124Presenter.request_124(groupBean.mHq124Bean);
        }else{
            QlgLog.i(TAG,"\u5f00\u59cb\u8bf7\u6c42[145,117]--->\u6da8\u5e45\u699c",new Object[0]);
            mHq117Presenter.request_117(groupBean.mHq117Bean);
        }
    }

    /**
     * Copies the current skin state into every group and redraws, so convertGroupView picks the
     * matching icons.
     */
    public void changeSkin(){
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        QlgLog.i(TAG, "isDefaultSkin:" + isDefaultSkin, new Object[0]);
        for (MenuBean bean : mExAdapter.getAll()) {
            bean.isDefaultSkin = isDefaultSkin;
        }
        mExAdapter.notifyDataSetChanged();
    }

    public void register() {
        if (mHq117Presenter != null) {
            mHq117Presenter.register();
        }
        if(mHq124Presenter != null){
            mHq124Presenter.register();
        }
    }

    public void unRegister() {
        if (mHq117Presenter != null) {
            mHq117Presenter.unregister();
        }
        if(mHq124Presenter != null){
            mHq124Presenter.unregister();
        }

    }

    /**
     * SparseIntArray.get returns 0 for an unknown secondNo, so such replies land on group 0 and
     * are then dropped by the secondNo check. A reply is used only if its mainNo and secondNo
     * match the group's 117 bean and it has exactly ten rows. For example, a reply with secondNo 5
     * mapped to group 2 and holding ten rows replaces group 2's rows.
     */
    @Override
    public void showHq117Result(StockListData bean) {
        try {
            int groupPosition = groupIndexList.get(bean.secondNo);
            QlgLog.i(TAG,"groupPosition:" + groupPosition,new Object[0]);
            MenuBean groupData = mExAdapter.getGroup(groupPosition);
            if (bean.mainNo != groupData.mHq117Bean.mainNo
                    || bean.secondNo != groupData.mHq117Bean.secondNo
                    || bean.mStockInfos.size() != 10) {
                return;
            }
            if (groupPosition != -1) {
                mExAdapter.get(groupPosition).mExploreList.clear();
                mExAdapter.get(groupPosition).mExploreList.addAll(bean.mStockInfos);
                mExAdapter.notifyDataSetChanged();
            }
        }catch (Exception ex){
            QlgLog.e(TAG,ex.toString(),new Object[0]);
        }
    }

    /**
     * Same routing and checks as showHq117Result, compared against the group's 124 bean.
     */
    @Override
    public void showHq124Result(StockListData bean){
        try {
            int groupPosition = groupIndexList.get(bean.secondNo);
            QlgLog.i(TAG,"groupPosition:" + groupPosition,new Object[0]);
            MenuBean groupData = mExAdapter.getGroup(groupPosition);
            if (bean.mainNo != groupData.mHq124Bean.mainNo
                    || bean.secondNo != groupData.mHq124Bean.secondNo
                    || bean.mStockInfos.size() != 10) {
                return;
            }
            if (groupPosition != -1) {
                mExAdapter.get(groupPosition).mExploreList.clear();
                mExAdapter.get(groupPosition).mExploreList.addAll(bean.mStockInfos);
                mExAdapter.notifyDataSetChanged();
            }
        }catch (Exception ex){
            QlgLog.e(TAG,ex.toString(),new Object[0]);
        }
    }

}
