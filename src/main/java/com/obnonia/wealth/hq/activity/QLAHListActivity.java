/*
 * Shows a paged, sortable list of paired A and H stocks and loads its rows through Hq38Presenter.
 * mHq38Bean is the request state shared with the presenter: the sort, paging and resume handlers
 * change its fields and then call request_hq_38, and getHq38Bean hands it back with fixed fields
 * filled in. Replies arrive in showHq38Info, which refreshes mStockInfoAHs and the list view. The
 * presenter is registered in onResume and unregistered in onPause, and an UpdateUiEvent from the
 * event bus repeats the last request.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.AHListView;
import com.obnonia.wealth.hq.bean.Hq38Bean;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq38Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq38View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockInfoAH;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QLAHListActivity extends BaseActivity implements IHq38View {
    private static final String TAG = QLAHListActivity.class.getSimpleName();
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;
    @BindView(R2.id.ah_listview)
    AHListView ahListview;
    private Hq38Presenter mHq38Presenter;
    /**
     * These request parameters survive between calls, so a load-more offset stays in place until a
     * sort click resets it to 0.
     */
    private Hq38Bean mHq38Bean;
    /**
     * Mirrors the pairs from the last reply, and the A and H detail jumps use it to build their
     * stock lists.
     */
    private List<StockInfoAH> mStockInfoAHs;

    /**
     * Delivered on the main thread, this re-sends the current request. It does nothing before the
     * first onResume has created the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连");
        if (null != mHq38Presenter) {
            mHq38Presenter.request_hq_38();
        }

    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_ah_list;
    }

    @Override
    protected void initData() {
        initListener();
        ivBack.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        tvTitle.setText("AH联动");
        // Initial request: 30 rows, with the sort type built from field id 1 and false, the same
        // field id the scale-column click uses.
        mStockInfoAHs = new ArrayList<>();
        mHq38Bean = new Hq38Bean();
        mHq38Bean.requsetNum = 30;
        mHq38Bean.sortType = HqSortUtils.byFiledIdGetAHSortType(1, false);
    }

    private void initListener() {
        ahListview.setTvScaleClickListener(new AHListView.ITvScaleClickListener() {
            @Override
            public void onTvScaleClick(boolean isSceende) {
                // Back to the first row, so a newly sorted list does not open at a load-more
                // offset.
                mHq38Bean.stratPos = 0;
                mHq38Bean.sortType = HqSortUtils.byFiledIdGetAHSortType(1, isSceende);
                mHq38Presenter.request_hq_38();
            }
        });

        ahListview.setOnRefreshListener(new AHListView.OnRefreshListener() {
            @Override
            public void onLoadMore(int start, int requestNum) {
                QlgLog.i(TAG, "onLoadMore:start" + start + ":requestNum:" + requestNum);
                // Both values are cast to short, so a value above 32767 wraps, for example 40000
                // becomes -25536.
                mHq38Bean.stratPos = (short) start;
                mHq38Bean.requsetNum = (short) requestNum;
                mHq38Presenter.request_hq_38();
            }
        });
        ahListview.setTrunClickListener(new AHListView.ITrunClickListener() {
            @Override
            public void onAStockWitch(int currentPos) {
                // Collects the A stock of every row in row order, so currentPos picks the tapped
                // row's stock in the list handed to the detail page.
                List<StockInfo> stockInfos = new ArrayList<StockInfo>();
                if (null != mStockInfoAHs) {
                    for (StockInfoAH stockInfoAH : mStockInfoAHs) {
                        stockInfos.add(stockInfoAH.mStockInfoA);
                    }
                    PageSwitchUtils.jumpToStockDetail(mContext, stockInfos, currentPos);
                }

            }

            @Override
            public void onHStockWitch(int currentPos) {
                // Same as the A handler, but it collects the H stock of each pair.
                List<StockInfo> stockInfos = new ArrayList<StockInfo>();
                if (null != mStockInfoAHs) {
                    for (StockInfoAH stockInfoAH : mStockInfoAHs) {
                        stockInfos.add(stockInfoAH.mStockInfoH);
                    }
                    PageSwitchUtils.jumpToStockDetail(mContext, stockInfos, currentPos);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created once and reused. Each resume registers it again, matching the
        // unregister in onPause, and then requests fresh data.
        if (null == mHq38Presenter) {
            mHq38Presenter = new Hq38Presenter(this);
        }
        mHq38Presenter.register();
        mHq38Presenter.request_hq_38();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mHq38Presenter) {
            mHq38Presenter.unregister();
        }
    }

    @OnClick(R2.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R2.id.iv_search)
    public void searchCode() {
        startActivity(new Intent(mContext, QLSearchCodeActivity.class));
    }

    @Override
    public void showHq38Info(StockListData stockListData) {
        // Contents are replaced, not appended, so the detail jumps use only the pairs from the
        // latest reply.
        mStockInfoAHs.clear();
        mStockInfoAHs.addAll(stockListData.mStockInfoAHs);
        ahListview.loadListData(stockListData);
    }

    @Override
    public Hq38Bean getHq38Bean() {
        // Creates the bean if it is missing, then overwrites sortTypeH, pushFlag and pageId with
        // 88, 1 and 38 on every call, so changes made to those three fields elsewhere do not last
        // past the next call.
        if (null == mHq38Bean) {
            mHq38Bean = new Hq38Bean();
        }
        mHq38Bean.sortTypeH = 88;
        mHq38Bean.pushFlag = 1;
        mHq38Bean.pageId = 38;
        return mHq38Bean;
    }
}
