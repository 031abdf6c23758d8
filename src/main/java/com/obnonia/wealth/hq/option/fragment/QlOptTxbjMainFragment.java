/*
 * Shows the option chain for one underlying and one expiry month: a middle column of prices with a
 * left and a right table of configurable fields. startRequestData sends two requests tagged with
 * page id 103. Hq10Presenter returns the underlying's quote to showHq10Info, which fills the
 * header. Hq27Presenter returns the chain to showHq27Info, which copies it into mStockInfos;
 * loadTdata then splits it by stockType into left and right rows and hands them to the three
 * adapters. Column labels, keys and push fields come from the option ini file, and orientation
 * sets column widths and the start offset of the four synced scroll views. A tab row, or the
 * "visible_index" intent extra, picks the visible side and the listener that passes selected
 * contracts to the host.
 */
package com.obnonia.wealth.hq.option.fragment;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.L;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.widget.TxbjListView;
import com.obnonia.wealth.hq.adapter.TLeftAdapter;
import com.obnonia.wealth.hq.adapter.TRightAdapter;
import com.obnonia.wealth.hq.adapter.TZxjAdapter;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.presenter.Hq27Presenter;
import com.obnonia.wealth.hq.utils.DialogUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.widget.TxbjHsclView;
import com.obnonia.wealth.main.CordovaSwitchEvent;
import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq27View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.HqFiledToObject;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QlOptTxbjMainFragment extends BaseFragment implements View.OnClickListener, IHq10View, IHq27View {

    private static final String TAG = QlOptTxbjMainFragment.class.getSimpleName();

    @BindView(R.mipmap.haotianicon)
    ImageView mIvBack;
    /**
     * Filled by startRequestData with the current TypeTmenu's name.
     */
    @BindView(2131493624)
    public TextView tvCenterTitle; //中间部分，标的物名称+月份
    @BindView(R.mipmap.clear_lock_night)
    public ImageView ivCursor;
    @BindView(R.mipmap.img_hs)
    public LinearLayout llContent;
    @BindView(R.mipmap.jiayin_add)
    public LinearLayout llTitleLeft;
    @BindView(R.mipmap.jiayin_cancle)
    public LinearLayout llTitleRight;
    @BindView(R.mipmap.follow_price_normal_icon)
    public TxbjHsclView hsclTitleLeft;
    @BindView(R.mipmap.follow_price_disable_icon_small)
    public TxbjHsclView hsclLeft;
    @BindView(R.mipmap.follow_price_normal_icon_night)
    public TxbjHsclView hsclTitleRight;
    @BindView(R.mipmap.follow_price_disable_icon_small_night)
    public TxbjHsclView hsclRight;
    @BindView(R.mipmap.ipo_hq_icon_nignt)
    public LinearLayout ll_mid_group;
    @BindView(R.mipmap.key_delete)
    public LinearLayout ll_zxj;
    @BindView(R.mipmap.buy_normal_icon)
    public CheckBox cb_search;
    @BindView(R.mipmap.ql_btn_noselect)
    public ScrollView scroollview;
    @BindView(R.mipmap.left_triangle_icon)
    public TxbjListView lvMid;// 中间-最新价
    @BindView(R.mipmap.list_sort_down)
    public TxbjListView lvRight;// 右侧认沽
    @BindView(R.mipmap.left_icon_night)
    public TxbjListView lvLeft;// 左侧认购
    @BindView(com.obnonia.wealth.R.mipmap.tip_trend_kline)
    public TextView tvMonthSpinner; // 筛选月份spinner
    @BindView(R.mipmap.self_set)
    public TextView tvFd;
    @BindView(2131493645)
    public TextView tvZd;
    @BindView(com.obnonia.wealth.R.mipmap.toolbar_hq_normal_black)
    public TextView tvNowPrice;
    @BindView(R.mipmap.more_icon_night_small)
    public RadioGroup rg_qqbd;
    @BindView(R.mipmap.verify_type)
    public TextView tv_rgou;
    @BindView(R.mipmap.verify_type_night)
    public TextView tv_rgu;

    @BindView(R.mipmap.title_bar_search_normal)
    public TextView tv_name; //合约名称
    @BindView(R.mipmap.optiontrade_query)
    public LinearLayout rlEntry; //点击或长按进入标的详情

    public TLeftAdapter mLeftAdapter;
    public TRightAdapter mRightAdapter;
    public TZxjAdapter mZxjAdapter; //中 最新价 行权价

    /**
     * Read only in initView, so it has to be set before initView runs to change the back button.
     */
    public boolean isIn_hq_txbj = false; //为true时隐藏返回按钮

    /**
     * True only when ShowZLHY/isShowZLHY in the hq ini file is 1; loadTdata then marks the
     * highest-volume row on each side.
     */
    private boolean isShowZLHY = false;

    /**
     * Row indices chosen by getIndesZhuli, with -1 meaning none. They index listRenGouData and
     * listRenGuData and are reused as zxjList indices by refreshZhuliHeYue.
     */
    int rengouIndex = -1;
    int renguIndex = -1;

    /**
     * Each list holds a title view then a body view. The show* methods use index i of both lists
     * together, so the two lists must stay the same length.
     */
    protected List<TxbjHsclView> mLeftHScrollViews = new ArrayList<>();
    protected List<TxbjHsclView> mRightHScrollViews = new ArrayList<>();

    private int screenW;
    private int screenH;
    private boolean isFirstLoad = true;
    /**
     * Set by configOrientation. In portrait it is (screenW - 100dp) / 4, e.g. 1080px wide at
     * density 3 gives (1080 - 300) / 4 = 195px.
     */
    private int filedWidth; // 实际每个item宽度
    private int filedNum; // 筛选指标个数：用来计算左右需要左右“推“出多少个字段
    /**
     * Index into mTypeTmenu.dateList for the month being requested; it must stay below
     * dateList.size().
     */
    private int mCurMonthPos = 0;
    private ActionSheetDialog mActionSheetDialog1;//标的物dialog

    /**
     * Raw chain from the latest 103-tagged response. Row clicks and the strategy listeners read
     * row n's left contract at 2n and its right contract at 2n + 1.
     */
    public CopyOnWriteArrayList<StockInfo> mStockInfos = new CopyOnWriteArrayList<>();
    private TypeTmenu mTypeTmenu; //合约详情

    private Hq10Presenter mHq10Presenter;
    private Hq27Presenter mHq27Presenter;
    /**
     * 保存配置文件过来的所需请求的索引
     */
    private List<Integer> requestKey = new ArrayList<>();
    /**
     * Column labels in the same order as requestKey, one per "d" entry of the ini section.
     */
    private List<String> requestLabel = new ArrayList<>();
    /**
     * Field ids parsed from field_push and sent with every chain request.
     */
    private List<Integer> requestFiled = new ArrayList<>();
    /**
     * Horizontal start offset for the left tables, computed with filedWidth in configOrientation
     * and given to every synced scroll view.
     */
    private int moveW = 0;
    /**
     * Underlying quote from the last accepted showHq10Info. Tapping or long-pressing rlEntry opens
     * it only once it is non-null.
     */
    private StockInfo mBdInfo;

    /**
     * Row field maps built by loadTdata. leftDatas and rightDatas always have the same length,
     * because each loop iteration adds one entry to both.
     */
    private CopyOnWriteArrayList<SparseArray<StockItemData>> leftDatas = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<SparseArray<StockItemData>> rightDatas = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<StockItemData> zxjList = new CopyOnWriteArrayList<>();
    /**
     * Tab index equals RadioButton id and checkedId: 0 shows both sides, 1 the left side, 2 the
     * right side.
     */
    private String[] tabTitles = {"T型报价", "认购期权", "认沽期权"};
    private int currIndex = 0;
    private int tabWidth;
    private int offset; // 动画图片偏移量

    /**
     * One-shot flags set before a chain request. showHq27Info reads them to recenter the list once
     * the response arrives, then clears them.
     */
    private boolean isTvMonth = false;
    private boolean isChangeBd = false;

    /**
     * 策略显示类型，默认-1
     */
    private int visibleType = -1;
    /**
     * Host callbacks for strategy selection. Each one is called only if set and only for the
     * visibleType values its adapter listener handles.
     */
    private OnLegPolicyDataListener mLegDataListener = null;
    private OnPolicyDataListener mPolicyDataListener = null;

    private boolean isPush = false;
    /**
     * TMenu entries whose upper-cased name contains 50ETF or 100ETF, in menu order. The three
     * mHeYue arrays and the picker dialog rows follow the same order.
     */
    private List<TypeTmenu> menuList = new ArrayList<>();
    QlgHqApp qlApp = QlgHqApp.getInstance();
    String[] mHeYueArrayText = null;
    String[] mHeYueArrayCode = null;
    String[] mHeYueArrayMarket = null;
    private PopupWindow monthPopupWindow;
    public int pageId = 100;

    /**
     * Chain entries split by stockType in loadTdata: 0 goes to listRenGouData, any other value to
     * listRenGuData.
     */
    private CopyOnWriteArrayList<StockInfo> listRenGouData = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<StockInfo> listRenGuData = new CopyOnWriteArrayList<>();

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_opt_txbj_main;
    }

    @Override
    protected void initData() {
        // Reads the highest-volume marking switch before any data arrives, since loadTdata checks
        // it on each response.
        if (qlApp.getHqIniFile().ReadInt("ShowZLHY", "isShowZLHY", 0) == 1) {
            isShowZLHY = true;
        }
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Screen size must be known before initTab and initView, which divide screenW into tab and
        // column widths.
        screenW = ScreenUtils.getScreenWidth(getActivity());
        screenH = ScreenUtils.getScreenHeight(getActivity());
        // The scroll-view lists are filled before initView, because initView may call
        // showPutContract or showSubscribeContract, which walk them.
        mLeftHScrollViews.add(hsclTitleLeft);
        mLeftHScrollViews.add(hsclLeft);
        mRightHScrollViews.add(hsclTitleRight);
        mRightHScrollViews.add(hsclRight);
        tvMonthSpinner.setOnClickListener(this);
        rlEntry.setOnClickListener(this);
        cb_search.setOnClickListener(this);
        // The long-press on the underlying is wired only when HaveStock/isHave in the option ini
        // file is not 1; the tap listener is always set.
        if (QlgHqApp.getInstance().getHqOptionFile().ReadInt("HaveStock", "isHave", 0) != 1) {
            rlEntry.setOnLongClickListener(longClickListener);
        }
        initTab();
        rg_qqbd.setOnCheckedChangeListener(oncheckedChang);
        initView();
        // Only for qsdm 9999, 1000 or 1001 is the underlying picker shown and its list built;
        // otherwise mActionSheetDialog1 stays null.
        if (qlApp.qsdm == 9999 || qlApp.qsdm == 1000 || qlApp.qsdm == 1001) {
            cb_search.setVisibility(View.VISIBLE);
            getHyList();
        }
    }

    private void getHyList() {
        // Keeps entries with a non-empty name containing 50ETF or 100ETF, compared in upper case
        // so "50etf" also matches.
        for (TypeTmenu typeTmenu : TMenuManager.getInstance().getTMenu().menuList) {
            if (!TextUtils.isEmpty(typeTmenu.name)) {
                if (typeTmenu.name.toUpperCase().contains("50ETF") ||
                        typeTmenu.name.toUpperCase().contains("100ETF")) {
                    menuList.add(typeTmenu);
                }
            }
        }
        // The three arrays are sized from menuList and filled by index, so position i in the
        // dialog maps back to menuList.get(i). An entry with an empty name gets an empty label.
        mHeYueArrayText = new String[menuList.size()];
        mHeYueArrayCode = new String[menuList.size()];
        mHeYueArrayMarket = new String[menuList.size()];
        for (int i = 0; i < menuList.size(); i++) {
            TypeTmenu comm = menuList.get(i);
            if (!TextUtils.isEmpty(comm.name)) {
                mHeYueArrayText[i] = comm.name;
            } else {
                mHeYueArrayText[i] = "";
            }
            mHeYueArrayCode[i] = comm.code;
            mHeYueArrayMarket[i] = String.valueOf(comm.market);
        }
        // The dialog is built last, after mHeYueArrayText holds every label.
        initBiaoDiDialog();
    }

    private void initView() {
        if (isIn_hq_txbj) {
            mIvBack.setVisibility(View.GONE);
        } else {
            mIvBack.setVisibility(View.VISIBLE);
        }

        if (getActivity().getIntent() != null) {
            // visibleType -1 means normal browsing. Any value of 0 or more hides the tab row and
            // fixes the visible side here.
            visibleType = getActivity().getIntent().getIntExtra("visible_index", -1);
            if (visibleType >= 0) {
                rootView.findViewById(com.obnonia.wealth.R.id.rl_tab).setVisibility(View.GONE);
            }
            // Values 0, 3, 4, 9 and 10 show only the right side; 1, 2, 5, 8 and 11 show only the
            // left side; 6, 7, 12, 13 and -1 leave both visible.
            switch (visibleType) {
                case 0:
                case 3:
                case 4:
                case 9:
                case 10:
                    showPutContract();
                    break;
                case 1:
                case 2:
                case 5:
                case 8:
                case 11:
                    showSubscribeContract();
                    break;
                case 6:
                case 7:
                case 12:
                case 13:
                    break;
            }
        }
        // Labels must be loaded before filedNum is taken and before configOrientation, since moveW
        // depends on filedNum.
        loadRequestKey();
        filedNum = requestLabel.size();
        if (getActivity().getIntent() != null) {
            // The intent's "sub_index" takes priority. The arguments are read only when the intent
            // gives none, and that path also hides iv_back.
            mTypeTmenu = (TypeTmenu) getActivity().getIntent().getSerializableExtra("sub_index");
        }
        if (getArguments() != null && mTypeTmenu == null) {
            mTypeTmenu = (TypeTmenu) getArguments().getSerializable("sub_index");
            rootView.findViewById(com.obnonia.wealth.R.id.iv_back).setVisibility(View.GONE);
        }
        configOrientation();
        LinearLayout.LayoutParams params = null;
        TextView tv = null;
        for (int i = filedNum - 1; i >= 0; i--) {
            tv = new TextView(mContext);
            params = new LinearLayout.LayoutParams(filedWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setText(requestLabel.get(i));
            tv.setTextColor(getResources().getColor(com.obnonia.wealth.R.color.qlColorTextWhite));
            tv.setBackgroundColor(getResources().getColor(com.obnonia.wealth.R.color.qlColorLockBgRed));
            llTitleLeft.addView(tv);
        }

        for (String name : requestLabel) {
            tv = new TextView(mContext);
            params = new LinearLayout.LayoutParams(filedWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setText(name);
            tv.setTextColor(getResources().getColor(com.obnonia.wealth.R.color.qlColorTextWhite));
            tv.setBackgroundColor(getResources().getColor(com.obnonia.wealth.R.color.qlColorTxbjLightGreen));
            llTitleRight.addView(tv);
        }
        // Adapters are created only after filedWidth and requestKey are ready, since both are
        // passed to their constructors.
        initAdapter();
        lvLeft.setAdapter(mLeftAdapter);
        lvMid.setAdapter(mZxjAdapter);
        lvRight.setAdapter(mRightAdapter);
        lvLeft.setOnItemClickListener(mOnItemClickListener);
        lvRight.setOnItemClickListener(mOnItemClickListener);
        lvLeft.setOnItemLongClickListener(mOnItemLongClickListener);
        lvRight.setOnItemLongClickListener(mOnItemLongClickListener);
        setSyncScroll();
        InitImageView();
        // Posted to run on a later main-thread turn, so the header scroll happens after this
        // method and the new header views have been handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hsclTitleLeft.scrollTo(moveW, 0);
            }
        }, 5);
    }

    private void configOrientation() {
        // Landscape fits eight columns across both sides and portrait four. moveW scrolls the left
        // tables so only the last four or two columns show. Example in portrait: filedNum 6 and
        // filedWidth 195 give moveW = 4 * 195 = 780. For any other orientation value both stay 0.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            filedWidth = (screenW - DensityUtils.dip2px(mContext, 100)) / 8;
            moveW = (filedNum - 4) * filedWidth;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            filedWidth = (screenW - DensityUtils.dip2px(mContext, 100)) / 4;
            moveW = (filedNum - 2) * filedWidth;
        }
    }

    private void loadRequestKey() {
        String filed;
        String label;
        try {
            // All three lists are cleared first, so reloading does not duplicate columns.
            requestFiled.clear();
            requestKey.clear();
            requestLabel.clear();
            MIniFile file = QlgHqApp.getInstance().getHqOptionFile();
            String secName = "contractScreenFittler";
            // Reads entries d(head+1) through d(dn). For example, head 0 and dn 3 read d1, d2 and
            // d3. Each entry is comma-separated, with the label taken at position 1 and the int
            // key at position 2.
            int dn = file.ReadInt(secName, "dn", 0);
            int head = file.ReadInt(secName, "head", 0);
            while (head < dn) {
                filed = file.ReadString(secName, "d" + (++head), "");
                label = STD.GetValue(filed, 1, ',');
                int key = STD.GetValueInt(filed, 2, ',');
                requestLabel.add(label);
                requestKey.add(key);
            }
            String filedPush = file.ReadString(secName, "field_push", "");
            // An empty field_push splits into one empty string, and Integer.valueOf then throws.
            // The catch leaves requestFiled empty but keeps the labels and keys already read.
            String[] split = filedPush.split(",");
            for (String str : split) {
                requestFiled.add(Integer.valueOf(str));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化T型报价/认购/认沽标签
     */
    @SuppressWarnings("deprecation")
    private void initTab() {
        // Each tab is screenW / 3 wide, the same width InitImageView uses to move the cursor.
        int length = tabTitles.length;
        // The text color selector follows the skin: the default skin gets one selector, any other
        // skin gets the black variant.
        ColorStateList csl = getResources().getColorStateList(SkinManager.getInstance().isDefaultSkin() ? com.obnonia.wealth.R.color.text_main_red_selector : com.obnonia.wealth.R.color.text_main_red_selector_black);
        for (int i = 0; i < length; i++) {
            RadioButton radioButton = new RadioButton(mContext);
            // The id equals the tab index, because oncheckedChang uses checkedId both as currIndex
            // and as the tab number in its offset math.
            radioButton.setId(i);// 设置id
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setText(tabTitles[i]);
            radioButton.setTextColor(csl);
            radioButton.setTextSize(16);
            rg_qqbd.addView(radioButton, screenW / length, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        View view = rg_qqbd.getChildAt(currIndex); //默认选中第一个
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
        }
    }

    private void initAdapter() {
        // The left and right adapters share the same requestKey list and column width, so both
        // sides show the same columns.
        mLeftAdapter = new TLeftAdapter(mContext, requestKey, filedWidth);
        mRightAdapter = new TRightAdapter(mContext, requestKey, filedWidth);
        mZxjAdapter = new TZxjAdapter(mContext);
        // Types 0-5 pick one contract and report through mLegPolicyListener. Types 6-13 pick two
        // and report through mPolicySelectListener. -1 sets neither.
        switch (visibleType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                mZxjAdapter.setonLegPolicyTradeListener(mLegPolicyListener);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                mZxjAdapter.setonPolicyTradeListener(mPolicySelectListener);
                break;
        }
    }

    /**
     * filedWidth and moveW are not recomputed here, so they keep the values set in initView.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void loadTdata() {
        try {
            // All five lists are rebuilt from scratch on every response.
            zxjList.clear();
            leftDatas.clear();
            rightDatas.clear();
            listRenGouData.clear();
            listRenGuData.clear();
            L.i("T型列表NUM:" + mStockInfos.size());
            // The middle column is built from the whole chain in one call, independent of the
            // left/right split below.
            zxjList.addAll(STD.getListZxjStockItemData(mContext, mStockInfos));
            for (StockInfo info : mStockInfos) {
                switch (info.stockType) {
                    case 0:
                        listRenGouData.add(info);
                        break;
                    default:
                        listRenGuData.add(info);
                        break;
                }
            }

            int sizeRenGou = listRenGouData.size();
            int sizeRenGu = listRenGuData.size();
            // With equal counts, rows are paired by position. Otherwise the longer side drives the
            // loop and each of its entries is matched to the other side by equal zxj. When no
            // match exists, an empty StockInfo fills the row, e.g. 5 left and 4 right entries give
            // 5 rows with one blank right cell.
            if (sizeRenGou == sizeRenGu) {
                for (int i = 0; i < sizeRenGou; i++) {
                    StockInfo infoRenGou = listRenGouData.get(i);
                    StockInfo infoRenGu = listRenGuData.get(i);
                    leftDatas.add(HqFiledToObject.byKeyGetValue(mContext, infoRenGou, requestKey));
                    rightDatas.add(HqFiledToObject.byKeyGetValue(mContext, infoRenGu, requestKey));
                }
            } else if (sizeRenGou > sizeRenGu) {
                for (StockInfo infoRenGou : listRenGouData) {
                    int zxj = infoRenGou.zxj;
                    StockInfo infoRenGu = new StockInfo();
                    for (StockInfo infogu : listRenGuData) {
                        if (zxj == infogu.zxj) {
                            infoRenGu = infogu;
                            break;
                        }
                    }
                    leftDatas.add(HqFiledToObject.byKeyGetValue(mContext, infoRenGou, requestKey));
                    rightDatas.add(HqFiledToObject.byKeyGetValue(mContext, infoRenGu, requestKey));
                }
            } else if (sizeRenGou < sizeRenGu) {
                for (StockInfo infoRenGu : listRenGuData) {
                    int zxj = infoRenGu.zxj;
                    StockInfo infoRenGou = new StockInfo();
                    for (StockInfo infogou : listRenGouData) {
                        if (zxj == infogou.zxj) {
                            infoRenGou = infogou;
                            break;
                        }
                    }
                    leftDatas.add(HqFiledToObject.byKeyGetValue(mContext, infoRenGou, requestKey));
                    rightDatas.add(HqFiledToObject.byKeyGetValue(mContext, infoRenGu, requestKey));
                }
            }
            if (isShowZLHY)
                setZhuliHyYue(listRenGouData, listRenGuData);

            // The adapters get new data only after both row lists and the markers are complete.
            mLeftAdapter.setTData(leftDatas);
            mRightAdapter.setTData(rightDatas);
            mZxjAdapter.setTData(zxjList);
            mZxjAdapter.setPolicyType(visibleType, isPush);
        } catch (Exception e) {
        }
    }

    /**
     * 根据认购认沽主力合约 分别改变zxj选中状态 左边为认购数据和右边认沽数据
     *
     * @param listRenGouData
     * @param listRenGuData
     */
    private void setZhuliHyYue(CopyOnWriteArrayList<StockInfo> listRenGouData,
                               CopyOnWriteArrayList<StockInfo> listRenGuData) {
        // Stores the indices in fields so refreshZhuliHeYue can re-apply the markers when the tab
        // changes. Left marker type 5 and right marker type 6 are the codes refreshZhuliHeYue also
        // uses.
        rengouIndex = getIndesZhuli(listRenGouData);
        renguIndex = getIndesZhuli(listRenGuData);
        if (rengouIndex < zxjList.size() && rengouIndex != -1) {
            if (listRenGouData.get(rengouIndex).volume <= 0) {
                return;
            }
            zxjList.get(rengouIndex).setLeftType(5);
        }
        if (renguIndex < zxjList.size() && renguIndex != -1) {
            if (listRenGuData.get(renguIndex).volume <= 0) {
                return;
            }
            zxjList.get(renguIndex).setRightType(6);
        }

    }

    /**
     * 根据集合数据获取选中 以成交量最大者作为主力
     *
     * @param listRenGuData
     * @return
     */
    private int getIndesZhuli(CopyOnWriteArrayList<StockInfo> listRenGuData) {
        // max starts at 0 and the test is strict. An empty list or one with no positive volume
        // returns -1, and ties keep the first index. Example: volumes [0, 120, 300, 300] return 2.
        long max = 0;
        int index = -1;
        String maxName = "";
        int size = listRenGuData.size();
        for (int i = 0; i < size; i++) {
            StockInfo info = listRenGuData.get(i);
            if (max < info.volume) {
                max = info.volume;
                index = i;
                maxName = info.zqmc;
            }
        }
        Log.d("昨日持仓:", "max:" + maxName + ":------" + max);
        return index;
    }

    /**
     * Scrolls the chain so the row flagged by isLight sits near the middle of the visible area. If
     * several rows are flagged, the last one decides the scroll.
     */
    @SuppressWarnings("deprecation")
    private void selectMiddle() {
        for (int i = 0; i < zxjList.size(); i++) {
            if (zxjList.get(i).isLight()) {
                //滚动计算 Item 高度
                View view = mZxjAdapter.getView(0, null, lvMid);
                view.measure(0, 0);

                int location[] = new int[2];
                scroollview.getLocationOnScreen(location);
                // Visible row count = ceil((display height - scroll view top) / row height - 2).
                // Example: 1920px display, top at 400 and 120px rows give ceil(1520 / 120 - 2) =
                // 11. Row 20 then gives curPos 20 - 5 = 15, a scroll of 1800px.
                int items = (int) Math.ceil((getActivity().getWindowManager().getDefaultDisplay().getHeight() - location[1]) * 1.0 / view.getMeasuredHeight() - 2);
                int curPos = i - items / 2;
                // 是否能滚动
                if (curPos > 0) {
                    scroollview.scrollTo(0, curPos * view.getMeasuredHeight()); // curPos 的到整数的数量 *高度 就是 滚动值的真实高度  这样就 滚动到 屏幕中间了
                }
            }
        }
    }

    public void startRequestData() {
        // Does nothing until a TypeTmenu is known. Both requests and the month popup depend on it.
        if (mTypeTmenu != null) {
            tvCenterTitle.setText(mTypeTmenu.name);
            // A date of 0 leaves the month label unchanged.
            if (mTypeTmenu.dateList.get(mCurMonthPos) != 0) {
                tvMonthSpinner.setText(DateUtils.convert_month(mTypeTmenu.dateList.get(mCurMonthPos)));
            }
            // Rebuilt on every call, so the popup lists the dateList of the current underlying.
            initMonthPopupWindow();
            sendRequest_145_10();
            sendRequest_145_27();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before requesting, because showHq27Info drops responses while isPuase is true.
        isPuase = false;
        if (!isHidden()) {
            startRequestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Checks isHidden() rather than the argument, and sends requests only when the fragment
        // becomes visible.
        if (!isHidden()) {
            startRequestData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.obnonia.wealth.R.id.tv_month) {
            // monthPopupWindow is created in startRequestData. The window dims to 0.7 alpha while
            // the popup shows, and the dismiss listener restores it to 1.
            if (monthPopupWindow.isShowing()) {
                monthPopupWindow.dismiss();
            } else {
                WindowManager.LayoutParams lp = getActivity().getWindow()
                        .getAttributes();
                lp.alpha = 0.7f;
                getActivity().getWindow().setAttributes(lp);
                monthPopupWindow.showAtLocation(tvMonthSpinner, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
            }
        } else if (id == com.obnonia.wealth.R.id.rl_entry) {// 进查看详情页面
            if (mBdInfo != null) {
                entryNextPage(2, mBdInfo);
            }
        } else if (id == com.obnonia.wealth.R.id.cb_search) {
            mActionSheetDialog1.show();
        }
    }

    @OnClick(2131493088)
    public void clickBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void loadMidData(StockInfo info) {
        try {
            StockItemData itemZxj = STD.getStockItemByPrice(mContext, info.now, info.yesterday, info.priceTimes, info.priceTimes);
            tvNowPrice.setText(itemZxj.stockItem);
            tvNowPrice.setTextColor(itemZxj.colorId);
            StockItemData itemZd = STD.getStockItemByPrice_QQ(mContext, info.zd, info.priceTimes, info.priceTimes, true);
            tvZd.setText(itemZd.stockItem);
            tvZd.setTextColor(itemZd.colorId);
            StockItemData itemFd = STD.getStockItemByPrice_QQ(mContext, info.zf, (short) 2, 2, true);
            tvFd.setText(itemFd.stockItem + "%");
            tvFd.setTextColor(itemFd.colorId);
            tv_name.setText(mTypeTmenu.name);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化月份选择弹窗
     */
    private void initMonthPopupWindow() {
        // An open popup is dismissed before the field is replaced, so the old window is not left
        // on screen.
        if (monthPopupWindow != null && monthPopupWindow.isShowing())
            monthPopupWindow.dismiss();
        LinearLayout ll_popup = new LinearLayout(mContext);
        ll_popup.setOrientation(LinearLayout.VERTICAL);
        ll_popup.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? com.obnonia.wealth.R.drawable.bg_popwindow : com.obnonia.wealth.R.drawable.bg_popwindow_black);

        int dateSize = mTypeTmenu.dateList.size();
        int count = 0;
        // Adds one row per dateList entry, with count as that entry's index. Dividers go only
        // between rows, so n dates get n - 1 dividers. A date of 0 gives an empty row that can
        // still be clicked.
        for (Integer date : mTypeTmenu.dateList) {
            TextView tvTime = new TextView(mContext);
            tvTime.setPadding(0, 20, 0, 20);
            tvTime.setGravity(Gravity.CENTER);
            if (date != 0) {
                tvTime.setText(DateUtils.convert_year_month(date) + "(" + DateUtils.daysBetween(String.valueOf(date), DateUtils.getCurDate()) + "天)");
            }
            tvTime.setTextSize(20);
            tvTime.setTextColor(SkinManager.getInstance().getColor(com.obnonia.wealth.R.color.qlColorTextmain));
            tvTime.setOnClickListener(new TvMonthClickListener(count));
            ll_popup.addView(tvTime);
            if (count < dateSize - 1) {
                LinearLayout divider = new LinearLayout(mContext);
                LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 1));
                dparams.setMargins(10, 0, 10, 0);
                divider.setLayoutParams(dparams);
                divider.setBackgroundColor(SkinManager.getInstance().getColor(com.obnonia.wealth.R.color.qlColorDivider));
                ll_popup.addView(divider);
            }
            count++;
        }
        // 弹框宽高
        monthPopupWindow = new PopupWindow(ll_popup, screenW - DensityUtils.dip2px(mContext, 40), LinearLayout.LayoutParams.WRAP_CONTENT);
        monthPopupWindow.setOutsideTouchable(true);
        monthPopupWindow.setFocusable(true);
        monthPopupWindow.setAnimationStyle(com.obnonia.wealth.R.style.PopupAnimation);
        // The transparent background together with setOutsideTouchable lets a touch outside the
        // popup dismiss it.
        monthPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        monthPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private class TvMonthClickListener implements View.OnClickListener {
        private int position;

        public TvMonthClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mZxjAdapter != null) {
                // The middle adapter's selection is cleared because the new month brings a
                // different set of rows.
                mZxjAdapter.resetSelectedIndex();
            }
            mCurMonthPos = position;
            tvMonthSpinner.setText(DateUtils.convert_month(mTypeTmenu.dateList.get(mCurMonthPos)));
            if (monthPopupWindow != null && monthPopupWindow.isShowing()) {
                monthPopupWindow.dismiss();
            }
            isTvMonth = true;
            // Only the chain is re-requested; the underlying's quote does not depend on the month.
            sendRequest_145_27();
        }
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Opens the same page as a tap on rlEntry.
            if (mBdInfo != null) {
                entryNextPage(2, mBdInfo);
            }
            return true;
        }
    };

    private RadioGroup.OnCheckedChangeListener oncheckedChang = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // checkedId从0开始
            Animation animation = new TranslateAnimation(tabWidth * currIndex, tabWidth * checkedId, 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            ivCursor.startAnimation(animation);
            currIndex = checkedId;
            // Markers are re-applied for the new tab first, so the side about to be hidden loses
            // its marker.
            refreshZhuliHeYue();
            switch (checkedId) {
                case 0:
                    showAllContract();
                    break;
                case 1:
                    showSubscribeContract();
                    break;
                case 2:
                    showPutContract();
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Type 1 opens the contract's detail page.
            entryRowPage(parent, position, 1);
        }
    };

    private void entryRowPage(AdapterView<?> parent, int position, int type) {
        StockInfo info = null;
        int index = 0;
        try {
            if (parent.getAdapter() instanceof TLeftAdapter) {
                // Row n maps to chain entry 2n on the left and 2n + 1 on the right, e.g. row 3 to
                // entries 6 and 7. An index past the chain's end throws, is caught, and nothing
                // opens.
                index = position * 2;
                info = mStockInfos.get(index);
                entryNextPage(type, info);

            } else if (parent.getAdapter() instanceof TRightAdapter) {
                index = position * 2 + 1;
                info = mStockInfos.get(index);
                entryNextPage(type, info);
            }
        } catch (Exception e) {
        }
    }

    AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Type 3 hands the contract over by event instead of opening detail. Returning true
            // keeps the click from also firing.
            entryRowPage(parent, position, 3);
            return true;
        }
    };

    /**
     * 标的行情
     */
    @Override
    public void showHq10Info(boolean isError, StockInfo info) {
        // Only responses tagged 103, the tag this fragment sends, are accepted. isError is not
        // checked here.
        if (info == null) return;
        if (info.pageId != 103) return;
        mBdInfo = info;
        loadMidData(info);
    }

    @Override
    public void onHq10Error() {

    }

    /**
     * 期权T型报价
     */
    @Override
    public void showHq27Info(boolean isError, StockListData data) {
        // Responses arriving after onPause are dropped, so a paused fragment does not rebuild its
        // lists.
        if (isPuase) return;
        if (null == data) return;
        if (data.pageId != 103) return;
        // The chain is replaced rather than merged, then rebuilt and re-marked for the current
        // tab.
        mStockInfos.clear();
        mStockInfos.addAll(data.mStockInfos);
        loadTdata();
        refreshZhuliHeYue();
        // Recentering only runs on a successful response. Each block is posted so it runs after
        // the adapters have their new data.
        if (!isError) {
            if (isChangeBd) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectMiddle();
                        isChangeBd = false;
                    }
                }, 5);
            }
            if (isTvMonth) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectMiddle();
                        isTvMonth = false;
                    }
                }, 5);
            }

            // isFirstLoad is cleared right away, so only the first successful response scrolls the
            // left body to moveW.
            if (isFirstLoad) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hsclLeft.scrollTo(moveW, 0);
                        selectMiddle();
                    }
                }, 5);
                isFirstLoad = false;
            }
        }

    }

    /**
     * Set in onPause and cleared in onResume; read by showHq27Info.
     */
    private boolean isPuase = false;

    @Override
    public void onPause() {
        super.onPause();
        isPuase = true;
    }

    /**
     * 请求标的行情
     */
    private void sendRequest_145_10() {
        // The presenter is created and registered once and reused, and onDetach unregisters it.
        // mTypeTmenu must be non-null, which startRequestData ensures.
        if (mHq10Presenter == null) {
            mHq10Presenter = new Hq10Presenter(this);
            mHq10Presenter.register();
        }
        mHq10Presenter.request_hq_10(mTypeTmenu.market, mTypeTmenu.code, 103);
    }

    /**
     * 期权T型
     */
    private void sendRequest_145_27() {
        // Requests from position 0 for the month at mCurMonthPos, with field ids from requestFiled
        // and the 103 page tag.
        if (null == mTypeTmenu) return;
        TypeTmenu menu = new TypeTmenu();
        menu.market = mTypeTmenu.market;
        menu.code = mTypeTmenu.code;
        menu.date = mTypeTmenu.dateList.get(mCurMonthPos);
        menu.startPos = 0;
        menu.num = -1;
        if (mHq27Presenter == null) {
            mHq27Presenter = new Hq27Presenter(this);
            mHq27Presenter.register();
        }
        mHq27Presenter.request_hq_27(menu, requestFiled, 103, true);
    }

    public void setSyncScroll() {
        // 添加滚动值变化监听
        hsclTitleLeft.setSyncScrollViews(mLeftHScrollViews, mRightHScrollViews, moveW, true);
        hsclLeft.setSyncScrollViews(mLeftHScrollViews, mRightHScrollViews, moveW, true);
        hsclTitleRight.setSyncScrollViews(mLeftHScrollViews, mRightHScrollViews, moveW, false);
        hsclRight.setSyncScrollViews(mLeftHScrollViews, mRightHScrollViews, moveW, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the EventBus and presenter registrations made in initData and the send methods.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHq10Presenter != null)
            mHq10Presenter.unregister();
        if (mHq27Presenter != null)
            mHq27Presenter.unregister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        // Re-sends both requests with the current underlying and month. A presenter not yet
        // created is skipped, so nothing is sent before the first startRequestData.
        QlgLog.i(TAG, "短线重连", new Object[0]);
        if (mHq10Presenter != null) {
            mHq10Presenter.request_hq_10(mTypeTmenu.market, mTypeTmenu.code, 103);
        }
        if (mHq27Presenter != null && null != mTypeTmenu) {
            TypeTmenu menu = new TypeTmenu();
            menu.market = mTypeTmenu.market;
            menu.code = mTypeTmenu.code;
            menu.date = mTypeTmenu.dateList.get(mCurMonthPos);
            menu.startPos = 0;
            menu.num = -1;
            if (mHq27Presenter == null) {
                mHq27Presenter = new Hq27Presenter(this);
                mHq27Presenter.register();
            }
            mHq27Presenter.request_hq_27(menu, requestFiled, 103, true);
        }
    }

    private void InitImageView() {
        // The cursor image is 60dp wide and centered in its tab: offset = (tabWidth - 60dp) / 2,
        // e.g. (360 - 180) / 2 = 90px.
        tabWidth = screenW / tabTitles.length;
        offset = (tabWidth - DensityUtils.dip2px(mContext, 60)) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);// 将图片移动到中央间隔中
        ivCursor.setImageMatrix(matrix);// 设置动画初始位置

    }

    public void refreshZhuliHeYue() {
        // Uses the same qsdm gate as the picker. Both indices must be valid zxjList positions, or
        // nothing changes.
        if (qlApp.qsdm == 9999 || qlApp.qsdm == 1000 || qlApp.qsdm == 1001) {
            if (rengouIndex == -1 || renguIndex == -1
                    || rengouIndex >= zxjList.size() || renguIndex >= zxjList.size())
                return;
            // Tab 0 marks both sides. Tab 1 keeps only the left marker, and tab 2 only the right,
            // by setting the other side to -1.
            if (currIndex == 0) {
                zxjList.get(rengouIndex).setLeftType(5);
                zxjList.get(renguIndex).setRightType(6);
            } else if (currIndex == 1) {
                zxjList.get(rengouIndex).setLeftType(5);
                zxjList.get(renguIndex).setRightType(-1);
            } else if (currIndex == 2) {
                zxjList.get(rengouIndex).setLeftType(-1);
                zxjList.get(renguIndex).setRightType(6);
            }
            mZxjAdapter.notifyDataSetChanged();
        }
    }

    private void showAllContract() {
        tv_rgou.setVisibility(View.VISIBLE);
        tv_rgu.setVisibility(View.VISIBLE);
        for (int i = 0; i < mRightHScrollViews.size(); i++) {
            mRightHScrollViews.get(i).setVisibility(View.VISIBLE);
            mLeftHScrollViews.get(i).setVisibility(View.VISIBLE);
            // j captures i for the posted runnable. The scroll is posted so it runs after the
            // visibility change, with left views back at moveW and right views at 0.
            final int j = i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLeftHScrollViews.get(j).smoothScrollTo(moveW, 0);
                    mRightHScrollViews.get(j).smoothScrollTo(0, 0);
                }
            }, 5);
        }
    }

    private void showSubscribeContract() {
        // Left-only view: the right scroll views are gone and the left ones return to moveW.
        tv_rgu.setVisibility(View.GONE);
        tv_rgou.setVisibility(View.VISIBLE);
        for (int i = 0; i < mRightHScrollViews.size(); i++) {
            mRightHScrollViews.get(i).setVisibility(View.GONE);
            mLeftHScrollViews.get(i).setVisibility(View.VISIBLE);
            mLeftHScrollViews.get(i).smoothScrollTo(moveW, 0);
        }
    }

    private void showPutContract() {
        // Right-only view: the left scroll views are gone and the right ones return to 0.
        tv_rgu.setVisibility(View.VISIBLE);
        tv_rgou.setVisibility(View.GONE);
        for (int i = 0; i < mRightHScrollViews.size(); i++) {
            mRightHScrollViews.get(i).setVisibility(View.VISIBLE);
            mLeftHScrollViews.get(i).setVisibility(View.GONE);
            mRightHScrollViews.get(i).smoothScrollTo(0, 0);
        }
    }

    private void entryNextPage(int locationType, StockInfo info) {
        // Types 1 and 2 both open the stock detail page. Type 3 posts CordovaSwitchEvent(42) and
        // stores the contract as JSON under "hyinfo". Any other type does nothing.
        if (locationType == 1) {
            PageSwitchUtils.jumpToStockDetail(mContext, info);
        } else if (locationType == 2) {
            PageSwitchUtils.jumpToStockDetail(mContext, info);
        } else if (locationType == 3) {
            EventBus.getDefault().post(new CordovaSwitchEvent(42));
            QLSpUtils.getInstance().putString("hyinfo", new Gson().toJson(info));
        }
    }

    public interface OnLegPolicyDataListener {
        public void OnLegLoadPolicy(final StockInfo entity);
    }

    public void setOnLegPolicyDataListener(OnLegPolicyDataListener listener) {
        this.mLegDataListener = listener;
    }

    private TZxjAdapter.OnLegPolicySelectListener mLegPolicyListener = new TZxjAdapter.OnLegPolicySelectListener() {
        @Override
        public void onSelect(int position) {
            StockInfo info = null;
            switch (visibleType) {
                case 0:
                case 3:
                case 4:
                    // Types 0, 3 and 4 show only the right side, so a pick takes entry 2n + 1.
                    // Types 1, 2 and 5 show only the left side and take entry 2n. Example:
                    // position 4 gives entry 9 or 8.
                    info = mStockInfos.get((position * 2) + 1);
                    break;
                case 1:
                case 2:
                case 5:
                    info = mStockInfos.get(position * 2);
                    break;
            }
            if (mLegDataListener != null && info != null) {
                mLegDataListener.OnLegLoadPolicy(info);
            }
        }
    };

    public interface OnPolicyDataListener {
        public void OnLoadPolicy(final StockInfo entity1, final StockInfo entity2);
    }

    public void setOnPolicyDataListener(OnPolicyDataListener listener) {
        this.mPolicyDataListener = listener;
    }

    private TZxjAdapter.OnPolicySelectListener mPolicySelectListener = new TZxjAdapter.OnPolicySelectListener() {
        @Override
        public void onSelect(int position1, int position2) {
            // Each pick maps to chain entries by side: 2n on the left, 2n + 1 on the right. For
            // example, type 6 with positions 2 and 5 gives entries 4 and 11. An index past the
            // chain's end is caught, and the listener is not called.
            try {
                StockInfo info1 = null;
                StockInfo info2 = null;
                switch (visibleType) {
                    case 6:
                    case 12:
                    case 13:
                        info1 = mStockInfos.get((position1 * 2));
                        info2 = mStockInfos.get((position2 * 2) + 1);
                        break;
                    case 7:
                        info1 = mStockInfos.get((position1 * 2));
                        info2 = mStockInfos.get((position2 * 2) + 1);
                        break;
                    case 8:
                    case 11:
                        info1 = mStockInfos.get((position1 * 2));
                        info2 = mStockInfos.get((position2 * 2));
                        break;
                    case 9:
                        info1 = mStockInfos.get((position1 * 2) + 1);
                        info2 = mStockInfos.get((position2 * 2) + 1);
                        break;
                    case 10:
                        info1 = mStockInfos.get((position1 * 2) + 1);
                        info2 = mStockInfos.get((position2 * 2) + 1);
                        break;
                }
                if (mPolicyDataListener != null) {
                    mPolicyDataListener.OnLoadPolicy(info1, info2);
                }
            } catch (Exception e) {
            }
        }
    };

    private OnOperItemClickL mOnOperItemClickL = new OnOperItemClickL() {
        @Override
        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position follows mHeYueArrayText, which has the same order as menuList. isChangeBd
            // is set before the request so the response recenters the list. mCurMonthPos is reset
            // to the first month.
            mTypeTmenu = menuList.get(position);
            mCurMonthPos = 0;
            isChangeBd = true;
            // startRequestData rebuilds the month popup for the new dateList and sends both
            // requests for the new underlying.
            startRequestData();
            mActionSheetDialog1.dismiss();
        }
    };

    private void initBiaoDiDialog() {
        // Items come from mHeYueArrayText, so getHyList must have filled it before this call.
        mActionSheetDialog1 = new DialogUtils.Builder().setTitleShow(false)
                .setItems(mHeYueArrayText)
                .setLvBgColor(getResources().getColor(com.obnonia.wealth.R.color.qlColorMainBg))
                .setTitleBgColor(getResources().getColor(com.obnonia.wealth.R.color.qlColorMainBg))
                .setTitleTextColor(getResources().getColor(com.obnonia.wealth.R.color.qlColorTextmain))
                .setDividerColor(getResources().getColor(com.obnonia.wealth.R.color.qlColorDivider))
                .setItemPressColor(getResources().getColor(com.obnonia.wealth.R.color.qlColorSecondBg))
                .setContext(getActivity())
                .build()
                .createActionSheetDialog();

        mActionSheetDialog1.setOnOperItemClickL(mOnOperItemClickL);
    }
}
