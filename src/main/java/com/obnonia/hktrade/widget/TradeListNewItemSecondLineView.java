/*
 * Builds the expandable second row of a trade-list item. The row has a quick-action menu bar built
 * from table config, a collapsible intraday trend chart, and a list of fills for the item's order.
 * init stores the adapter, config and model and builds the menu buttons. After that, notifyModel,
 * notifyTrendData and notifyStatuData push new data, and open shows or hides the row and refreshes
 * which buttons are enabled. Menu clicks go to the adapter's mOnItemTrendClickListener, together
 * with the current model. init must run before the other calls, because dealTrendItem,
 * dealMenuItem and dealStatuData all read model.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.common.utils.HqPermUtils;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.PageSwitchUtils;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.common.widget.StockTrendLayout;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A LinearLayout whose children come from the inflated layout; its menu buttons and status rows
 * are added in code.
 */
public class TradeListNewItemSecondLineView extends LinearLayout {

    /**
     * Rebuilt by notifyStatuData: a divider line followed by one TodayBargView per matching fill.
     */
    private LinearLayout mStatuView;
    /**
     * Holds one MenuItemView per configured quick menu, in config order; dealTrendItem and
     * dealMenuItem cast every child to MenuItemView, so only those may be added here.
     */
    private LinearLayout mMenuView;
    /**
     * Visible only for market 3 stocks when HqPermUtils.isRealTimeHKPerm() is false; hidden for
     * every other market.
     */
    private TextView mYanshiHint;


    private StockTrendLayout mTrendView;//分时图
    private TableProtocolConfigBean mConfigEntity;//配置项数据
    private Context mContext;
    /**
     * Supplies mOnItemTrendClickListener, which receives all menu actions; may be null, which the
     * request methods tolerate.
     */
    MySingleLineHVAdapter mAdapter;//适配器
    /**
     * Set only by notifyTrendData, and only when both arguments are non-null.
     */
    private TrendData trendData;
    /**
     * Read by the chart click handler; until notifyTrendData sets it, clicking the chart does
     * nothing.
     */
    private StockInfo stockInfo;
    /**
     * Read by the menu-state logic and the fill filter; must be set through init before open,
     * notifyTrendData or notifyStatuData run.
     */
    private TradeListContentModel model;

    /**
     * Wraps the trend chart; trendViewDeal sets its height and visibility.
     */
    private LinearLayout mTopView;

    /**
     * Flipped on each qkm001 click and forced back to false by dealTrendItem when the model
     * disables the trend.
     */
    private boolean isTrendOpen;//分时图子项是否打开
    /**
     * 180 dp converted to pixels once in initView; used both as the chart height and as the value
     * passed to onItemTrendClick.
     */
    int trendViewHeight;

    /**
     * Captured in createMenuItem when the qkm001 entry is built.
     */
    MenuItemView trendMenuItem;
    private QLHKMobileApp qlMobileApp;

    public MySingleLineHVAdapter getAdapter() {
        return mAdapter;
    }

    //设置适配器
    public void setAdapter(MySingleLineHVAdapter adapter) {
        this.mAdapter = adapter;
    }




    public TradeListNewItemSecondLineView(Context context) {
        this(context, null);
    }

    public TradeListNewItemSecondLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and child views are found before init
     * can be called.
     */
    public TradeListNewItemSecondLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);

    }

    /**
     * Inflates the layout with this view as root and looks up the children. In the chart click
     * handler, a market 16 stock opens its detail page only when the user is logged in and has
     * HqPermUtils.isHasUsPerm; otherwise a toast shows. Any other market opens the detail page
     * directly.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ql_new_item_single_line_second_hvlist, this, true);
        mTopView = findViewById(R.id.topView);
        mTrendView = findViewById(R.id.trend);
        mTrendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockInfo != null) {
                    if (stockInfo.market == 16) {
                        if (HqPermUtils.isUserLogin() && HqPermUtils.isHasUsPerm()) {
                            PageSwitchUtils.jumpToStockDetail(mContext, stockInfo);
                        } else {
                            Toast.makeText(context, "没有美股权限", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        PageSwitchUtils.jumpToStockDetail(mContext, stockInfo);
                    }
                }
            }
        });

        mYanshiHint = findViewById(R.id.tv_yanshi_hint);
        mMenuView = (LinearLayout) findViewById(R.id.menu);
        mStatuView = (LinearLayout) findViewById(R.id.statu);
        // Computed once and reused for every expansion of the trend area.
        trendViewHeight = DensityUtils.dip2px(mContext,180);
    }

    //添加item项
    public void init(MySingleLineHVAdapter adapter, TableProtocolConfigBean tableProtocolConfigBean, TradeListContentModel mModel) {
        // Builds the menu at the end; call this once per view, since createMenuItem appends
        // children without clearing, so a second call would add a second set of buttons.
        mAdapter = adapter;
        mConfigEntity = tableProtocolConfigBean;
        this.model = mModel;
        qlMobileApp = QLHKMobileApp.getInstance();
        createMenuItem();
    }

    /**
     * Swaps the model but redraws nothing; button states catch up on the next open or
     * notifyTrendData call.
     */
    public void notifyModel(TradeListContentModel mModel){
        this.model = mModel;
    }

    public void notifyTrendData(TrendData trendData,StockInfo stockinfo){
        // Runs before the null check, so the trend button follows the current model even when no
        // trend data arrives. Null arguments keep the previous trendData and stockInfo.
        dealTrendItem();
        if (trendData == null||stockinfo == null){
            return;
        }
        this.trendData = trendData;
        this.stockInfo = stockinfo;

        // Market 16 without login or US permission clears the chart and returns before the delay
        // hint is updated, so the hint keeps its last visibility.
        if (stockinfo.market == 16){
            if (!HqPermUtils.isUserLogin()||!HqPermUtils.isHasUsPerm()){
                mTrendView.clear();
                return;
            }
        }
        mTrendView.updateTrend(trendData);
        mTrendView.updateStock(stockinfo);
        if (stockinfo!=null&&stockinfo.market ==3){
            mYanshiHint.setVisibility(!HqPermUtils.isRealTimeHKPerm()?View.VISIBLE:View.GONE);
        }else {
            mYanshiHint.setVisibility(View.GONE);
        }
    }


    /**
     * A null list leaves the existing rows untouched. Otherwise the container is cleared, and then
     * filled only if some fill matches and the model is selected. Example: 3 fills, 2 of them
     * matching and the model selected, give a divider plus 2 rows, so 3 children.
     */
    public void notifyStatuData(List<TodayBarBean> todayBarBeans){
        if(todayBarBeans == null) {
            return;
        }
        List<TodayBarBean> dealStatuDatas = dealStatuData(todayBarBeans);
        mStatuView.removeAllViews();
        if(dealStatuDatas == null  || dealStatuDatas.size()==0 || !(model.isSelected())) {
            return;
        }
        mStatuView.addView(addAline());
        for(int i=0;i<dealStatuDatas.size();i++) {
            TodayBargView todayBargView = new TodayBargView(mContext);
            todayBargView.setData(dealStatuDatas.get(i));
            mStatuView.addView(todayBargView);
        }
    }

    /**
     * Builds a 1-px-high full-width divider with 20-px side margins, coloured for the default or
     * the alternate skin.
     */
    private View addAline() {
        View view =new View(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(20, 0, 20, 0);
        if(SkinManager.getInstance().isDefaultSkin()) {
            view.setBackgroundResource(R.color.qlColorDarkGray);
        }else {
            view.setBackgroundResource(R.color.qlColorBorderBlack);
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Keeps the fills in input order whose entrustNo equals the model's field 193 value. Because
     * equals is called on the field value, a fill with a null entrustNo never matches.
     */
    private ArrayList<TodayBarBean> dealStatuData(List<TodayBarBean> todayBarBeen){
        ArrayList<TodayBarBean> list = new ArrayList<>();
        for(TodayBarBean barBean :todayBarBeen) {
            if(model.getFieldAllDataMap().get(193).equals(barBean.entrustNo)) {
                list.add(barBean);
            }
        }
        return list;
    }

    /**
     * The four request methods pass the current model to the matching listener callback and do
     * nothing when the adapter or its listener is null.
     */
    public void requestBuy() {
        if (mAdapter != null && mAdapter.mOnItemTrendClickListener != null) {
            mAdapter.mOnItemTrendClickListener.onItemBuyClick(model);
        }
    }

    public void requestSale() {
        if (mAdapter != null && mAdapter.mOnItemTrendClickListener != null) {
            mAdapter.mOnItemTrendClickListener.onItemSaleClick(model);
        }
    }

    public void requestChangeOrder() {
        if (mAdapter != null && mAdapter.mOnItemTrendClickListener != null) {
            mAdapter.mOnItemTrendClickListener.onItemChangeOrderClick(model);
        }
    }

    public void requestDisentrustOrder() {
        if (mAdapter != null && mAdapter.mOnItemTrendClickListener != null) {
            mAdapter.mOnItemTrendClickListener.onItemDisentrustOrderClick(model);
        }
    }

    /**
     * Sets the row's visibility first, then re-evaluates the qkm004 and qkm005 buttons against the
     * current model.
     */
    public void open(boolean isOpen) {
        this.setVisibility(isOpen ? VISIBLE : GONE);
        dealMenuItem();
    }

    /**
     * Only the qkm001 button is touched. It is enabled when model.isTrendEnable() is true.
     * Otherwise it is disabled, and the chart area collapses without notifying the listener. If
     * the area was open, the arrow is reset to up and isTrendOpen is cleared, so the next enabled
     * click reopens it.
     */
    public void dealTrendItem() {
        if (mMenuView == null){
            return;
        }
        for (int k = 0; k < mMenuView.getChildCount(); k++) {
            MenuItemView menuItemView1 = (MenuItemView) mMenuView.getChildAt(k);
            if (menuItemView1.configBean.getId().equals("qkm001")) {
                if (model.isTrendEnable()){
                    menuItemView1.setEnabled(true);
                }else {
                    menuItemView1.setEnabled(false);
                    trendViewDeal(GONE,false);
                    if (isTrendOpen) {
                        menuItemView1.direction.setImageResource(R.mipmap.up_icon_small);
                        isTrendOpen = false;
                    }
                }
            }
        }
    }

    /**
     * qkm004 visibility depends on qsdm. For values 106, 101, 103 and 108, the market number from
     * field 22 is mapped through TradeHqMarketUtil. For other qsdm values, visibility is left as
     * is and only the enabled state is set. qkm005 is disabled when field 1254 is "0".
     */
    private void dealMenuItem() {
        if (mMenuView == null){
            return;
        }
        for (int k = 0; k < mMenuView.getChildCount(); k++) {
            MenuItemView menuItemView1 = (MenuItemView) mMenuView.getChildAt(k);
            if(menuItemView1.configBean.getId().equals("qkm004")) {
                if( QLHKMobileApp.getInstance().qsdm==106 ||  QLHKMobileApp.getInstance().qsdm==101 || QLHKMobileApp.getInstance().qsdm==103|| QLHKMobileApp.getInstance().qsdm==108) {
                    // An absent field 22 is treated as market number 9.
                    String market = model.getFieldAllDataMap().get(22);
                    if (market == null) {
                        market = "9";
                    }

                    // A non-numeric field 22 value makes parseInt throw NumberFormatException.
                    int i = Integer.parseInt(market);
                    TradeHqMarketConfigBean tradeHqMarketConfigBean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext,i);
                    if(tradeHqMarketConfigBean.getHq_mid() == 3) { //港股
                        // When hq_mid is 3, qkm004 is hidden only when field 2064 equals "2"; when
                        // the field is missing or has any other value, the button is shown and its
                        // enabled state is set from field 1922.
                        if(model.getFieldAllDataMap().containsKey(2064)){  //值为"2"时隐藏改单项
                            if(model.getFieldAllDataMap().get(2064).equals("2")) {
                                menuItemView1.setVisibility(GONE);
                            }else {
                                menuItemView1.setVisibility(VISIBLE);
                                setMenuStatus(menuItemView1);
                            }
                        }else {
                            menuItemView1.setVisibility(VISIBLE);
                            setMenuStatus(menuItemView1);
                        }

                    }else if(tradeHqMarketConfigBean.getHq_mid() == 16 && QLHKMobileApp.getInstance().qsdm == 103) { //美股
                        menuItemView1.setVisibility(VISIBLE);
                        setMenuStatus(menuItemView1);
                    }else {
                        // Any other hq_mid, or hq_mid 16 with a qsdm other than 103, hides qkm004.
                        menuItemView1.setVisibility(GONE);
                    }
                } else {
                    setMenuStatus(menuItemView1);
                }
            }
            if(menuItemView1.configBean.getId().equals("qkm005")) {
                // When field 1254 is absent, the whole method returns here, so children after
                // qkm005 in the menu are not processed.
                if(!model.getFieldAllDataMap().containsKey(1254))return;
                if(model.getFieldAllDataMap().get(1254).equals("0")) {
                    menuItemView1.setEnabled(false);
                }else {
                    menuItemView1.setEnabled(true);
                }
            }
        }
    }

    /**
     * The button is enabled only when field 1922 is present and not "0"; for example "1" enables
     * it, and a missing field disables it.
     */
    private void setMenuStatus(MenuItemView menuItemView1) {
        if(!model.getFieldAllDataMap().containsKey(1922)) {
            menuItemView1.setEnabled(false);
            return;
        }
        if(model.getFieldAllDataMap().get(1922).equals("0")) {
            menuItemView1.setEnabled(false);
        }else{
            menuItemView1.setEnabled(true);
        }
    }

    //控制分时图区域的显示与高度
    public void trendViewDeal(int visibility,boolean isclick) {
        // The VISIBLE branch reapplies the stored height each time. When isclick is true, it
        // reports the height in pixels to the listener so the list can react. The GONE branch
        // notifies no one, even when isclick is true.
        if (visibility == VISIBLE) {
            LayoutParams layoutParams = (LayoutParams) mTopView.getLayoutParams();
            layoutParams.height = trendViewHeight;
            mTopView.setLayoutParams(layoutParams);
            mTopView.setVisibility(VISIBLE);
            if (isclick){
                // When isclick is true, this call needs both mAdapter and its listener to be set.
                mAdapter.mOnItemTrendClickListener.onItemTrendClick(trendViewHeight);
            }
        } else {
            mTopView.setVisibility(GONE);
        }
    }

    private void createMenuItem() {
        // Builds one centred MenuItemView per quickmenus entry. qkm001 starts disabled with its
        // area collapsed, until dealTrendItem enables it.
        List<TableProtocolConfigBean.OtherConfigEntity.QuickmenusEntity> menus = mConfigEntity.getOther_config().getQuickmenus();
        int size = menus.size();
        // An empty menu list returns before any button or click listener is added.
        if (size == 0) {
            return;
        }
        MenuItemView menuItemView;
        LinearLayout.LayoutParams layoutParams;
        for (TableProtocolConfigBean.OtherConfigEntity.QuickmenusEntity entity : menus) {
            menuItemView = new MenuItemView(mContext);
            menuItemView.setContentInParentPosition(MenuItemView.Position.CENTER);
            menuItemView.init(entity);
            if (entity.getId().equals("qkm001")){
                trendMenuItem = menuItemView;
                trendMenuItem.setEnabled(false);
                trendViewDeal(GONE,false);
            }
            mMenuView.addView(menuItemView);
        }
        int width = ScreenUtils.getScreenWidth(mContext);
        int itemWidth = width / size;

        for (int j = 0; j < size; j++) {
            menuItemView = (MenuItemView) mMenuView.getChildAt(j);
            layoutParams = (LinearLayout.LayoutParams) menuItemView.getLayoutParams();
            // Width 0 with weight 1 splits the bar equally; for example, 4 entries each take a
            // quarter of the menu's width.
            layoutParams.width = 0;
            layoutParams.weight = 1;
            menuItemView.setLayoutParams(layoutParams);
        }
        for (int k = 0; k < mMenuView.getChildCount(); k++) {
            final MenuItemView menuItemView1 = (MenuItemView) mMenuView.getChildAt(k);
            menuItemView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on the config id. qkm001 toggles the chart, and qkm002 through
                    // qkm005 call buy, sell, change order and cancel order. Any other id is
                    // ignored.
                    switch (menuItemView1.configBean.getId()) {
                        case "qkm001":
                            // Opening shows the down arrow and closing shows the up arrow; the
                            // flag flips only after the area has been changed.
                            if (!isTrendOpen){
                                menuItemView1.direction.setImageResource(R.mipmap.down_icon_small);
                                trendViewDeal(VISIBLE,true);
                            }else{
                                menuItemView1.direction.setImageResource(R.mipmap.up_icon_small);
                                trendViewDeal(GONE,true);
                            }
                            isTrendOpen = !isTrendOpen;
                            break;
                        case "qkm002":
                            TradeListNewItemSecondLineView.this.requestBuy();
                            break;
                        case "qkm003":
                            TradeListNewItemSecondLineView.this.requestSale();
                            break;
                        case "qkm004":
                            TradeListNewItemSecondLineView.this.requestChangeOrder();
                            break;
                        case "qkm005":
                            TradeListNewItemSecondLineView.this.requestDisentrustOrder();
                            break;
                    }

                }
            });
        }
    }

    /**
     * One menu button: an icon, a name, and a direction arrow that stays visible only for qkm001.
     */
    static class MenuItemView extends LinearLayout {
        LinearLayout content;
        TextView name;
        ImageView icon;
        ImageView direction;

        /**
         * Set by init; setEnabled reads it, so setEnabled must not be called before init.
         */
        TableProtocolConfigBean.OtherConfigEntity.QuickmenusEntity configBean;
        StateListDrawable drawable;
        Context mContext;

        public enum Position {
            LEFT, RIGHT, CENTER
        }

        public MenuItemView(Context context) {
            super(context);
            mContext = context;
            initView(context);
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            if (enabled == false) {
                icon.setImageDrawable(mContext.getResources().getDrawable(ImageUtils.getMipmapImageResource(mContext, configBean.getDisableIcon())));
                name.setTextColor(Color.GRAY);
            } else {
                icon.setImageDrawable(drawable);
                if(SkinManager.getInstance().isDefaultSkin())name.setTextColor(Color.BLACK);
                else name.setTextColor(Color.WHITE);
            }
        }

        /**
         * Stores the config, sets the label and builds the icon states; the arrow is hidden for
         * every id except qkm001.
         */
        public void init(TableProtocolConfigBean.OtherConfigEntity.QuickmenusEntity configBean) {
            this.configBean = configBean;
            name.setText(configBean.getName());
            initImage();
            if (!configBean.getId().equals("qkm001")) {
                direction.setVisibility(GONE);
            }
        }

        /**
         * Resolves the clicked, normal and disable icon names through ImageUtils into one
         * StateListDrawable, whose first matching entry is drawn.
         */
        void initImage(){
            if (configBean == null){
                return;
            }
            drawable = new StateListDrawable();
            Drawable clickDraw = mContext.getResources().getDrawable(ImageUtils.getMipmapImageResource(mContext, configBean.getClickedIcon()));
            Drawable normalDraw = mContext.getResources().getDrawable(ImageUtils.getMipmapImageResource(mContext, configBean.getNormalIcon()));
            Drawable disableDraw = mContext.getResources().getDrawable(ImageUtils.getMipmapImageResource(mContext, configBean.getDisableIcon()));
            drawable.addState(new int[]{android.R.attr.state_pressed}, clickDraw);
            drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDraw);
            drawable.addState(new int[]{-android.R.attr.enabled}, disableDraw);
            icon.setImageDrawable(drawable);

        }

        public void initView(Context context) {
            LayoutInflater.from(context).inflate(R.layout.ql_new_item_single_line_menu_item, this, true);
            name = findViewById(R.id.name);
            icon = findViewById(R.id.icon);
            direction = findViewById(R.id.direction);
            content = findViewById(R.id.content);
        }

        /**
         * Adds an alignment rule to content's RelativeLayout params, so content must sit inside a
         * RelativeLayout. Rules are added and never removed, so repeated calls build up rules.
         */
        public void setContentInParentPosition(Position position) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
            switch (position) {
                case RIGHT:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case LEFT:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case CENTER:
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    break;
            }
            content.setLayoutParams(params);
        }
    }

    /**
     * One fill row: time, ratio, price and count strings, plus entrustNo, which dealStatuData
     * matches against the model.
     */
    public static class TodayBarBean {
        private String barTime; //时间 09：30：02
        private String barCount; //量
        private String barPrice; //价格

        private String barRatio; //涨跌比例

        public String entrustNo;  //委托编号

        /**
         * The constructor takes its arguments in the order time, ratio, price, count, which
         * differs from the order in which the fields are declared.
         */
        public TodayBarBean(String barTime,String barRatio,String barPrice,String barCount) {
            this.barTime =barTime;
            this.barCount =barCount;
            this.barPrice =barPrice;
            this.barRatio =barRatio;
        }

        public String getBartime() {
            return barTime;
        }

        public void setBartime(String barTime) {
            this.barTime = barTime;
        }

        /**
         * Returns the price with the label "成交价：" in front, so the row shows labelled text;
         * getBarCount prefixes "量：" the same way.
         */
        public String getBarPrice() {
            return "成交价："+barPrice;
        }

        public void setBarPrice(String barPrice) {
            this.barPrice = barPrice;
        }

        public String getBarCount() {
            return "量："+barCount;
        }

        public void setBarCount(String barCount) {
            this.barCount = barCount;
        }

        public String getBarRatio() {
            return barRatio;
        }

        public void setBarRatio(String barRatio) {
            this.barRatio = barRatio;
        }
    }

    /**
     * An inner class, so each row is created through an outer instance. It shows time, ratio,
     * labelled price and labelled count in tv1 to tv4.
     */
    public class TodayBargView extends LinearLayout {
        private Context mContext;
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;

        public TodayBargView(Context context) {
            this(context,null);
        }

        public TodayBargView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TodayBargView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            mContext = context;
            LayoutInflater.from(mContext).inflate(R.layout.ql_today_barg_view, this, true);
            tv1 = (TextView) findViewById(R.id.tv1);
            tv2 = (TextView) findViewById(R.id.tv2);
            tv3 = (TextView) findViewById(R.id.tv3);
            tv4 = (TextView) findViewById(R.id.tv4);

        }

        /**
         * Copies the bean's getter values into the four text views; the bean must be non-null.
         */
        public void setData(TodayBarBean todayBarBean) {
            tv1.setText(todayBarBean.getBartime());
            tv2.setText(todayBarBean.getBarRatio());
            tv3.setText(todayBarBean.getBarPrice());
            tv4.setText(todayBarBean.getBarCount());
        }
    }

}
