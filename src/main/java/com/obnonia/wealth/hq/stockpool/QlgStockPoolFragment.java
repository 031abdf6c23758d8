/*
 * Shows one stock pool as a sortable list. The pool type comes from the arguments, and on first
 * visibility it decides the third column's label and field id. The list is filled from sticky
 * QlgStockPoolEvent posts of the matching type. Taps on the three column headers cycle a shared
 * sort state and post a QlgStockPoolSortEvent; the fragment never reorders the list itself.
 * Tapping a row opens a detail page with a window of at most TRAN_SIZE stocks.
 */
package com.obnonia.wealth.hq.stockpool;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.SortDrawableUtils;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.obnonia.wealth.hq.utils.SelfEditDialog;
import com.obnonia.wealth.hq.utils.SelfOperManager;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 股票池列表
 */
public class QlgStockPoolFragment extends BaseLazyFragment {
    private static final String TAG = "QlgStockPoolFragment";

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_filed)
    TextView tvFiled;
    @BindView(R2.id.tv_filed2)
    TextView tvFiled2;
    @BindView(R2.id.tv_filed3)
    TextView tvFiled3;
    /**
     * The field id shown in, and sorted by, the third column; onFirstUserVisible sets it from the
     * pool type.
     */
    private int requestFiled;//请求的字段

    /**
     * The sort direction of lastSortView. changeSortState cycles it 0 → 2 → 1 → 0, and its start
     * value of 2 matches the drawable that onFirstUserVisible sets on tvFiled2.
     */
    private int sortState = 2;//默认涨幅排序
    private TextView lastSortView;
    /**
     * The largest number of stocks handed to the detail page on a row tap.
     */
    private static final int TRAN_SIZE = 20;
    /**
     * A buffer reused for that handoff and cleared on every tap.
     */
    private List<StockInfo> stockList = new ArrayList<>();
    private int mClxgType;//股票池类型


    private RecyclerAdapter<StockInfo> mAdapter;//列表适配器

    /**
     * The type is kept in the arguments so it survives fragment re-creation, and
     * onFirstUserVisible reads it back.
     */
    public static QlgStockPoolFragment newInstance(int clxgType) {
        QlgStockPoolFragment fragment = new QlgStockPoolFragment();
        Bundle args = new Bundle();
        args.putInt("clxg_type", clxgType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int inflaterLayoutId() {
        return R.layout.qlg_hq_fragment_stock_pool;
    }

    @Override
    public void onFirstUserVisible() {
        // Types 1 and 2 share the first label and field 101, and type 4 uses field 14. Every other
        // value falls through to field 112, including 0 when the argument is absent.
        mClxgType = getArguments().getInt("clxg_type");
        String filedName;
        if (mClxgType == 1 || mClxgType == 2) {
            filedName = "买卖气";
            requestFiled = 101;
        } else if (mClxgType == 4) {
            filedName = "量比";
            requestFiled = 14;
        } else {
            filedName = "风景值";
            requestFiled = 112;
        }

        tvFiled3.setText(filedName);
        //设置两个初始排序
        SortDrawableUtils.setListSortDrawable(mContext, tvFiled, 0);
        SortDrawableUtils.setListSortDrawable(mContext, tvFiled2, 2);
        lastSortView = tvFiled2;
        SortDrawableUtils.setListSortDrawable(mContext, tvFiled3, 0);

        initAdapter();

        // Registration comes after initAdapter because a sticky QlgStockPoolEvent can be delivered
        // during register, and onEvent needs mAdapter. The isRegistered check avoids the exception
        // EventBus throws on a second register.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecyclerAdapter<StockInfo>(getActivity(), new int[]{R.layout.qlg_hq_item_stock_pool}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, StockInfo data) {
                ImageView ivType = helper.getView(R.id.iv_type);
                SelfCodeUtils.setStockType(ivType,data.market);
                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(data.zqmc) ? "" : data.zqmc);
                helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(data.zqdm) ? "" : data.zqdm);
                StockProcess.processHqByKey((TextView)helper.getView(R.id.tv_filed),data,5);
                StockProcess.processHqByKey((TextView)helper.getView(R.id.tv_filed2),data,23);
                StockProcess.processHqByKey((TextView)helper.getView(R.id.tv_filed3),data,requestFiled);

                // Captures the layout position at bind time; ItemClickListener later uses it to
                // index mAdapter.getAll().
                helper.getView(R.id.cl_main).setOnClickListener(new ItemClickListener(helper.getLayoutPosition()));

                //自选操作
                ImageView addSelf = helper.getView(R.id.iv_addSelf);
                // Sets up the self-operation icon for this stock. When the operation finishes, the
                // whole list is redrawn so every row's icon reflects the change.
                new SelfOperManager.Builder(getActivity())
                        .setIvSelf(addSelf)
                        .setStockInfo(data)
                        .setListener(new SelfEditDialog.OnSelfOperFinishListener() {
                            @Override
                            public void onFinish() {
                                mAdapter.notifyDataSetChanged();
                            }
                        })
                        .build().operSelf();
            }
        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @OnClick(R2.id.tv_filed)
    public void clickNowSort(){
        changeSortState(tvFiled);
        // The header's field id and the new sortState are turned into a sort type and narrowed to
        // a byte for posting. Rows here only change when a new QlgStockPoolEvent arrives.
        byte sortInfo = (byte) HqSortUtils.byFiledIdGetSortType(5, sortState);

        EventBus.getDefault().post(new QlgStockPoolSortEvent(sortInfo));
    }

    @OnClick(R2.id.tv_filed2)
    public void clickZfSort(){
        changeSortState(tvFiled2);
        byte sortInfo = (byte) HqSortUtils.byFiledIdGetSortType(23, sortState);
        EventBus.getDefault().post(new QlgStockPoolSortEvent(sortInfo));
    }

    @OnClick(R2.id.tv_filed3)
    public void clickFiledSort(){
        changeSortState(tvFiled3);
        // Uses requestFiled, so the third header sorts by whichever field the pool type chose.
        byte sortInfo = (byte) HqSortUtils.byFiledIdGetSortType(requestFiled, sortState);
        EventBus.getDefault().post(new QlgStockPoolSortEvent(sortInfo));
    }

    /**
     * Example: tvFiled2 is in state 2 and the user taps tvFiled. tvFiled2 is reset to 0, then
     * tvFiled goes 0 → 2. A second tap on tvFiled moves it to 1, and a third moves it back to 0.
     */
    private void changeSortState(TextView view) {
        if(lastSortView != view){//重置上次点击的
            sortState = 0;
            SortDrawableUtils.setListSortDrawable(mContext,lastSortView,sortState);
            lastSortView = view;
        }

        if (sortState == 0){
            sortState = 2;
        } else if (sortState == 1) {
            sortState = 0;
        } else {
            sortState = 1;
        }
        SortDrawableUtils.setListSortDrawable(mContext,lastSortView,sortState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(QlgStockPoolEvent event){
        // Events whose clxgType differs from this fragment's pool are ignored, so each instance
        // takes only its own pool's list.
        if(event != null && event.result != null){
            //股票池类型
            if(event.result.clxgType == mClxgType){
                QlgLog.i(TAG,"clxgType:"+mClxgType + " stocksize"+event.result.mStockInfos.size());
                // Replaces the list wholesale. mStockInfos must be non-null, since the log line
                // above calls size() on it.
                mAdapter.replaceAll(event.result.mStockInfos);
            }

        }
    }

    /**
     * 列表滚动监听
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Logs only when scrolling comes to rest; onScrolled adds nothing to the default.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                QlgLog.i(TAG, "停止滑动");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Opens the detail page for a row, passing a window of at most TRAN_SIZE stocks and the tapped
     * stock's index within it.
     */
    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            List<StockInfo> data = mAdapter.getAll();

            if(data == null){
                return;
            }

            stockList.clear();
            int index = position;
            // Example with 50 stocks: position 5 sends items 0–19 at index 5, and position 30
            // sends items 11–30 at index 19, so the tapped stock is last. With 20 or fewer stocks
            // the whole list is sent and index stays equal to the position.
            if (data.size() > TRAN_SIZE) {
                if (position <TRAN_SIZE) {
                    for (int i = 0; i < TRAN_SIZE; i++) {
                        stockList.add(data.get(i));
                    }
                } else {
                    for (int i = position - (TRAN_SIZE - 1); i <= position; i++) {
                        stockList.add(data.get(i));
                    }
                    index = TRAN_SIZE - 1;
                }
            } else {
                stockList.addAll(data);
            }

            // The same stockList object is passed on every tap, refilled each time.
            PageSwitchUtils.jumpToStockDetail(mContext, stockList, index);
        }
    }


    @Override
    public void onUserVisible() {}
}
