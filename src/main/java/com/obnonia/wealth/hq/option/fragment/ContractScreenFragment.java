/*
 * Shows a filtered, sortable list of option contracts in an HVScrollView. The data path runs as a
 * chain of callbacks. initData registers with EventBus and Hq28Presenter, then requestHybj makes
 * sure the TMenu list is loaded, fetching it first and resuming on TmenuEvent if needed. The
 * "contractScreenFittler" field configuration then arrives in showOptFiledInfo, which fills mFix.
 * sendRequest14528 takes the saved or default filter and sends the request through
 * sendRequest_145_28. Returned rows go back through GetOptionFildPresenter.processHvStockList into
 * loadListData. mBean and mFix are kept so that header sorting and UpdateUiEvent can resend the
 * last request.
 */
package com.obnonia.wealth.hq.option.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.bean.jsonbean.TMenu;
import com.obnonia.wealth.hq.event.TmenuEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.obnonia.wealth.hq.option.activity.ContractScreenFitterActivity;
import com.obnonia.wealth.hq.presenter.Hq28Presenter;
import com.obnonia.wealth.hq.utils.GetOptionFildPresenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.HybjFilterUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IOptionFiledInfoView;
import com.gallenor.base.router.hqimpl.HybjBean;
import com.gallenor.base.router.hqimpl.IHq28View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as IHq28View to receive the raw contract list and as IOptionFiledInfoView to receive both
 * the column configuration and the processed rows.
 */
public class ContractScreenFragment extends BaseFragment implements IHq28View, IOptionFiledInfoView {
    private static final String TAG = ContractScreenFragment.class.getSimpleName();

    @BindView(com.gallenor.R.mipmap.redarrow_right_white)
    public TextView tvBack;
    @BindView(2131493624)
    public TextView tvTitle;
    @BindView(R.mipmap.xiadan)
    public TextView tvShowSx;
    @BindView(com.gallenor.R.mipmap.hq_login_visiblepwd)
    public ImageView ivSx;
    @BindView(com.gallenor.R.mipmap.hq_arrow_down)
    public ImageView iv_refresh;
    @BindView(com.gallenor.R.mipmap.freight_space_clicked_icon)
    HVScrollView mHvScrollView;

    /**
     * Unsigned field ids from the configuration, sent with every request; this stays null until
     * showOptFiledInfo runs.
     */
    private List<Integer> mFix;
    /**
     * The last request sent; header sorting and UpdateUiEvent reuse it, so the filter stays the
     * same when they resend.
     */
    private HybjBean mBean;
    private GetOptionFildPresenter mGetFiledPresenter;
    private TypeTmenu mCurMenu;
    /**
     * The four filter values: -1 is the default for type, date and xsd, and 0 is the default for
     * hyd.
     */
    private int type = -1;          // 合约方向
    private int date = -1;          // 合约到期
    private int xsd = -1;
    private int hyd = -1;
    private StockListData stockListData;

    /**
     * Created in initData; requestHq28 creates it again if it is still null.
     */
    private Hq28Presenter mHq28presenter = null;

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_hq_option_constractscreen;
    }

    @Override
    protected void initData() {
        initView();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mHq28presenter = new Hq28Presenter(this);
        mHq28presenter.register();
        requestHybj();
    }

    private void initView() {
        tvTitle.setText("合约筛选");
        mHvScrollView.setOnHeaderClickedListener(mHeadClickListener);
        mHvScrollView.setOnItemClickedListener(mItemClickListener);
        mHvScrollView.setOnRefreshListener(mOnRefreshListener);
    }

    /**
     * 获取合约品种的配置表
     */
    private void requestHybj() {
        TMenu tmenu = TMenuManager.getInstance().getTMenu();
        // If the menu is not loaded yet, it is fetched and onEvent(TmenuEvent) continues the
        // chain; otherwise the field configuration is loaded straight away.
        if (tmenu == null || tmenu.menuList == null || tmenu.menuList.size() == 0) {
            TMenuManager.getInstance().requestTMenu();
        } else {
            readRequstKeyFromConfigFile();
        }
    }

    private void readRequstKeyFromConfigFile() {
        StockCfgInfo info = new StockCfgInfo();
        info.label = "contractScreenFittler";
        // A new presenter is made on each call; its result comes back in showOptFiledInfo, which
        // then triggers the quote request.
        mGetFiledPresenter = new GetOptionFildPresenter(getActivity(), this);
        mGetFiledPresenter.getFiledFromCfgFile(info);
    }

    @Override
    public void onDetach() {
        // Both registrations are dropped so that no quote or event callbacks reach the detached
        // fragment.
        super.onDetach();
        if (mHq28presenter != null) {
            mHq28presenter.unregister();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TmenuEvent event) {
        readRequstKeyFromConfigFile();
    }

    @OnClick({2131493435, 2131493120, 2131493132})
    public void click(View view) {
        if (view.getId() == R.id.tv_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.iv_refresh) {
            readRequstKeyFromConfigFile();
        } else if (view.getId() == R.id.iv_sx) {
            startActivityForResult(new Intent(getActivity(), ContractScreenFitterActivity.class), 11);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The extras use the same keys as the saved preferences
        // read in sendRequest14528, and the request goes out at once.
        if (resultCode == Activity.RESULT_OK) {
            mCurMenu = (TypeTmenu) data.getSerializableExtra("hybj_title");
            type = data.getIntExtra("hybj_type", -1);
            date = data.getIntExtra("hybj_date", -1);
            xsd = data.getIntExtra("hybj_xsd", -1);
            hyd = data.getIntExtra("hybj_hyd", 0);
            sendRequest_145_28(mCurMenu, type, date, xsd, hyd);
        }
    }

    /**
     * 14528协议发送
     */
    private void sendRequest_145_28(TypeTmenu menu, int type, int date, int xsd, int hyd) {
        mBean = new HybjBean();
        mBean.direction = (byte) type;
        mBean.date = (byte) date;
        mBean.xsd = (byte) xsd;
        mBean.hyd = (byte) hyd;

        // Field id 188 with the boolean flag set gives the starting sort; a header click later
        // replaces only sortType.
        mBean.sortType = (byte) (HqSortUtils.byFiledIdGetSortType(188, true));
        mBean.flag = 1;
        mBean.startPos = 0;
        mBean.num = -1;
        // With no menu, the first TMenu entry is used and kept in mCurMenu, so the menu list must
        // be non-empty at this point.
        if (menu == null) {
            mCurMenu = TMenuManager.getInstance().getTMenu().menuList.get(0);
            mBean.market = mCurMenu.market;
            mBean.code = mCurMenu.code;
        } else {
            mBean.market = menu.market;
            mBean.code = menu.code;
        }
        // Builds the summary text as name, then the type, date, xsd and hyd labels from
        // HybjFilterUtils, all joined by "+".
        StringBuffer sb = new StringBuffer();
        if (menu == null) {
            sb.append(mCurMenu.name);
        } else {
            sb.append(menu.name);
        }
        sb.append("+")
                .append((HybjFilterUtils.byKeyGetHyType(type))).append("+")
                .append(HybjFilterUtils.byKeyGetHyDate(date)).append("+")
                .append(HybjFilterUtils.byKeyGetHyXsd(xsd)).append("+")
                .append(HybjFilterUtils.byKeyGetHyHyd(hyd));
        tvShowSx.setText(sb.toString());
        requestHq28(mBean, mFix, this);
    }

    /**
     * The presenter is reused when it exists; it is created and registered only if missing.
     */
    private void requestHq28(HybjBean bean, List<Integer> filds, IHq28View mIHq28View) {
        if (mHq28presenter == null) {
            mHq28presenter = new Hq28Presenter(mIHq28View);
            mHq28presenter.register();
        }
        mHq28presenter.request_hq_28(bean, filds);
    }

    @Override
    public void showHq28Info(StockListData stockListData) {
        // Kept for item clicks; the field presenter turns the raw data into rows and passes them
        // back through loadListData.
        this.stockListData = stockListData;
        mGetFiledPresenter.processHvStockList(stockListData);
    }

    @Override
    public void showOptFiledInfo(HVScrollFiledInfo bean) {
        mHvScrollView.setScrollFiledNum(3);
        mHvScrollView.setHeadGroupData(bean.mMoveHead);
        mHvScrollView.setIsSupportSort(true);

        // Rebuilt on each configuration load; masking with 0xff reads each byte as unsigned, e.g.
        // byte -1 becomes 255.
        mFix = new ArrayList<>();
        for (byte id : bean.fix) {
            // unsigned byte value
            mFix.add(id & 0xff);
        }
        // The quote request is sent only after the column ids are known.
        sendRequest14528();
    }

    /**
     * 14528协议请求
     */
    private void sendRequest14528() {
        // When "is_save_hysx" is set, the saved filter is restored; otherwise a null menu and
        // defaults select the first menu entry with no filter values.
        boolean hy_sx = QLSpUtils.getInstance().getBoolean("is_save_hysx");
        if (hy_sx) {
            String menu12 = QLSpUtils.getInstance().getString("hybj_title");
            // Gson returns null for a null string, and sendRequest_145_28 then falls back to the
            // first menu entry.
            mCurMenu = new Gson().fromJson(menu12, TypeTmenu.class);
            type = QLSpUtils.getInstance().getInt("hybj_type", -1);                   // 合约方向
            date = QLSpUtils.getInstance().getInt("hybj_date", -1);                   // 合约到期
            xsd = QLSpUtils.getInstance().getInt("hybj_xsd", -1);
            hyd = QLSpUtils.getInstance().getInt("hybj_hyd", 0);

            sendRequest_145_28(mCurMenu, type, date, xsd, hyd);
        } else {
            sendRequest_145_28(null, -1, -1, -1, 0);
        }
    }

    @Override
    public void loadListData(HvListData hvListData) {
        if (mHvScrollView != null) {
            // A non-empty list or a null value is passed on to the view; only an empty non-null
            // list shows the empty state.
            if (hvListData != null && hvListData.listData.size() <= 0) {
                mHvScrollView.setEmptyList();
            } else {
                mHvScrollView.loadListData(hvListData);
            }
        }
    }

    private HVScrollView.OnRefreshListener mOnRefreshListener = new HVScrollView.OnRefreshListener() {

        @Override
        public void onLoadMore(int curPage, int maxPage, int dragImg, int dragTxt) {
            mHvScrollView.showLoading(false);
        }
    };

    private HVScrollView.OnHeaderClickedListener mHeadClickListener = new HVScrollView.OnHeaderClickedListener() {
        @Override
        public void onHeaderGroupClick(int filedId, int sortId, TextView zqdm) {
            // Only the sort type changes, so the current filter is kept; before any request, a
            // fresh bean with default fields is sent instead.
            if (mBean == null) {
                mBean = new HybjBean();
            }
            mBean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(filedId, sortId);
            requestHq28(mBean, mFix, ContractScreenFragment.this);
        }

        @Override
        public void onFixHeaderClick(View zqdm) {
            // A click on the fixed header hides the view it was given.
            zqdm.setVisibility(View.GONE);
        }
    };

    private HVScrollView.OnItemClickListener mItemClickListener = new HVScrollView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Ignores clicks before data arrives; otherwise it opens the detail page with the full
            // list and the clicked position.
            if (stockListData == null || position > stockListData.mStockInfos.size()) {
                return;
            }
            PageSwitchUtils.jumpToStockDetail(getActivity(), stockListData.mStockInfos, position);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        // If setup never finished, the whole chain restarts; otherwise the last bean is sent again
        // with the same columns.
        if (mBean == null || mFix == null || mFix.size() == 0) {
            requestHybj();
            return;
        }
        if (mHq28presenter != null) {
            mHq28presenter.request_hq_28(mBean, mFix);
        }
    }

}
