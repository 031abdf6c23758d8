/*
 * Stock code search screen: an in-app keyboard types into mEtCode, and a 200 ms debounced query on
 * the local stock dictionary fills the result list. When the dictionary returns nothing, the code
 * is sent to Hq11Presenter, whose callback feeds the same showStockQueryResult path. While the
 * field is empty the list shows search history instead, kept as JSON under "search_history" in
 * QLSpUtils, with a footer that clears it. Picking a row, or confirming on the keyboard while
 * results exist, opens the stock detail page, puts the stock at the head of history if it is new,
 * and closes this screen.
 */
package com.obnonia.wealth.hq.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.presenter.Hq11Presenter;
import com.obnonia.wealth.hq.utils.KeyboardUtil;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfEditDialog;
import com.obnonia.wealth.hq.utils.SelfOperManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq11View;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.fendarel.RouterForJiaYin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description: 搜索代码页面
 */
public class QLSearchCodeActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.lv_code)
    ListView mLvCode;
    @BindView(R.id.noexisted_view)
    LinearLayout mNoexistedView;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    private KeyboardUtil keyboardUtil;
    private WeakReference<QLSearchCodeActivity> mActivityRef;
    /**
     * Holds the results after the broker filter in showStockQueryResult; keyboard confirm always
     * takes its first entry.
     */
    private List<StockInfo> mStockInfos = new ArrayList<>();
    private List<StockInfo> mHistoryList = new ArrayList<>();//历史搜索
    private Adapter<StockInfo> mCodeTableAdapter;
    /**
     * Footer row that clears history; it is attached only while history is non-empty and no search
     * results are shown.
     */
    private View footView;
    private Hq11Presenter mHq11Presenter = null;
    /**
     * Presenter results go through the same display path as dictionary results, so the broker
     * filter and footer rules apply to both.
     */
    private IHq11View mHq11ResultListener = new IHq11View() {
        @Override
        public void showHq11Info(List<StockInfo> results) {
            showStockQueryResult(results);
        }
    };

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_search_code;
    }

    @Override
    protected void initData() {
        // Clicking the footer empties history, refreshes the list and saves the empty list, so a
        // later launch loads "[]" rather than the old entries.
        footView = getLayoutInflater().inflate(R.layout.ql_view_clear_search_code, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHistoryList.clear();
                setHistoryData();
                QLSpUtils.getInstance().putString("search_history", new Gson().toJson(mHistoryList));
            }
        });
        mActivityRef = new WeakReference<>(this);
        keyboardUtil = new KeyboardUtil(mActivityRef.get(), mEtCode);
        // The system soft input is suppressed so that only the KeyboardUtil keyboard appears for
        // this field.
        keyboardUtil.hideSoftInputMethod();
        keyboardUtil.showKeyboard();
        mEtCode.setCursorVisible(true);
        mEtCode.setLongClickable(false);
        keyboardUtil.showKeyboard();
        mEtCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Rebuilds the keyboard helper if it was cleared, and again suppresses the system
                // input before showing it.
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(mActivityRef.get(), mEtCode);
                    keyboardUtil.hideSoftInputMethod();
                }
                keyboardUtil.showKeyboard();
                // Returning false leaves the touch to the EditText itself, so cursor placement
                // still works.
                return false;
            }
        });

        keyboardUtil.setOnConfirmClickListener(new KeyboardUtil.OnConfirmClickListener() {
            @Override
            public void OnConfirmClick() {
                // Confirm does nothing while there are no results; otherwise it opens the top
                // result exactly as a row tap would, minus the event log.
                if (mStockInfos != null && mStockInfos.size() > 0) {
                    StockInfo stockInfo = mStockInfos.get(0);
                    PageSwitchUtils.jumpToStockDetail(mContext,stockInfo);
                    addCodeToHistory(stockInfo);
                    finish();
                }
            }
        });

        mHq11Presenter = new Hq11Presenter(mHq11ResultListener);
        mHq11Presenter.register();

        // Runs after 200 ms without new input. It toggles the clear icon, shows local hits, and
        // falls back to the presenter request only when the dictionary finds none.
        Disposable disposable = SqlStockDictManager.getInstance().addDebounceQueryAsycListener(mEtCode, 200L, new IRealmQueryCallback<StockInfo>() {
            @Override
            public void onSucess(List<StockInfo> results) {
                if (mEtCode != null && mEtCode.getText() != null) {
                    String mCode = mEtCode.getText().toString().trim();
                    ivClear.setVisibility(TextUtils.isEmpty(mCode) ? View.GONE : View.VISIBLE);
                    if (results != null && results.size() != 0) {
                        showStockQueryResult(results);
                    } else {
                        mHq11Presenter.request_hq_11(mCode);
                    }
                }
            }
        });
        // Registered with the base activity, which keeps the debounce subscription alongside the
        // list-click subscription added later.
        addDisposable(disposable);
        try {
            // Loads saved history. A missing value makes Gson return null, which the check below
            // replaces with an empty list; a parse error is swallowed and leaves the empty list
            // from the field initialiser.
            mHistoryList = new Gson().fromJson(QLSpUtils.getInstance().getString("search_history"), new TypeToken<List<StockInfo>>() {
            }.getType());
            if (mHistoryList == null) {
                mHistoryList = new ArrayList<>();
            }
        } catch (Exception e) {
        }
        // Must follow the history load, because initCodeTable ends by calling setHistoryData to
        // show that history.
        initCodeTable();
    }

    private void initCodeTable() {
        // Every row bind creates a SelfOperManager for that stock's add-to-watchlist icon, and its
        // finish callback refreshes the whole list.
        mCodeTableAdapter = new Adapter<StockInfo>(mActivityRef.get(), new int[]{R.layout.ql_item_listview_selfcode}) {
            @Override
            protected void convert(AdapterHelper helper, StockInfo item) {
                TextView tv_zqmc = helper.getView(R.id.tv_zqmc);
                tv_zqmc.setText(item.zqmc);
                // Rows with market 17 get the img_hs drawable beside the name; all other rows get
                // none.
                DrawableUtils.setAroundDrawable(mContext, tv_zqmc, 0, 0, item.market == 17 ? R.mipmap.img_hs : 0, 0);
                helper.setText(R.id.tv_zqdm, item.zqdm);
                ImageView iv_self = helper.getView(R.id.addSelf);
                new SelfOperManager.Builder(mActivityRef.get())
                        .setIvSelf(iv_self)
                        .setStockInfo(item)
                        .setListener(new SelfEditDialog.OnSelfOperFinishListener() {
                            @Override
                            public void onFinish() {
                                mCodeTableAdapter.notifyDataSetChanged();
                            }
                        })
                        .build()
                        .operSelf();
            }
        };
        mLvCode.setAdapter(mCodeTableAdapter);
        // throttleFirst passes only the first item tap in each one-second window, so a double tap
        // opens detail once.
        Disposable disposable = RxAdapterView.itemClicks(mLvCode)
                              .throttleFirst(1L, TimeUnit.SECONDS)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        //点击代码
                                        clickSearchItem(integer);
                                    }
                                });
        addDisposable(disposable);
        // Touching the list hides the in-app keyboard; returning false lets the scroll and item
        // clicks go on.
        mLvCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.hideKeyboard();
                return false;
            }
        });
        setHistoryData();
    }

    /**
     * The footer count check keeps the footer from being added twice or removed when absent. The
     * adapter is always replaced with the current history, even when that history is empty.
     */
    private void setHistoryData() {
        if (mHistoryList.size() > 0) {
            if (mLvCode.getFooterViewsCount() == 0) {
                mLvCode.addFooterView(footView);
            }
        } else {
            if (mLvCode.getFooterViewsCount() > 0) {
                mLvCode.removeFooterView(footView);
            }
        }
        mCodeTableAdapter.replaceAll(mHistoryList);
    }

    /**
     * The position indexes the adapter's current list, which holds either history or search
     * results, so both cases open the tapped stock.
     */
    private void clickSearchItem(int position) {
        RouterForJiaYin.getInstance().recordEventToNwd("event_searchEntryDetail");
        StockInfo item = mCodeTableAdapter.get(position);
        PageSwitchUtils.jumpToStockDetail(mContext, item);
        addCodeToHistory(item);
        QLSearchCodeActivity.this.finish();
    }

    /**
     * A stock matches an entry only when zqdm and market are both equal. New stocks go to the
     * front and existing ones keep their place: with history [A, B], picking B leaves it
     * unchanged, while picking C gives [C, A, B] and saves it.
     */
    private void addCodeToHistory(StockInfo item) {
        if (item == null) {
            return;
        }
        boolean isexist = false;
        for (StockInfo info : mHistoryList) {
            if (TextUtils.equals(info.zqdm, item.zqdm) && info.market == item.market) {
                isexist = true;
                break;
            }
        }
        if (!isexist) {
            mHistoryList.add(0, item);
            QLSpUtils.getInstance().putString("search_history", new Gson().toJson(mHistoryList));
        }
    }

    //处理搜索查询结果
    private void showStockQueryResult(List<StockInfo> results) {
        // An empty field always reverts to history, even if a late query result arrives.
        if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            emptyList();
            return;
        }
        if (mLvCode.getFooterViewsCount() > 0) {
            mLvCode.removeFooterView(footView);
        }
        // The not-found view follows the count before the broker filter, so results that are all
        // filtered out still hide it.
        if (results.size() == 0) {
            mNoexistedView.setVisibility(View.VISIBLE);
        } else {
            mNoexistedView.setVisibility(View.GONE);
        }
        mStockInfos.clear();

        //分券商处理
        int qsdm = qlApp.qsdm;
        // For these three qsdm values, only market 18 or 19 stocks whose zqlb is not 3 are kept.
        // For example, market 18 with zqlb 1 stays, market 17 is dropped, and market 19 with zqlb
        // 3 is dropped. Every other qsdm shows all results.
        if (qsdm == 9999 || qsdm == 1000 || qsdm == 1001) {
            for (StockInfo item : results) {
                if ((item.market != 18 && item.market != 19) || (item.zqlb == 3)) {
                    continue;
                } else {
                    mStockInfos.add(item);
                }
            }
        } else {
            mStockInfos.addAll(results);
        }
        mCodeTableAdapter.replaceAll(mStockInfos);
    }

    /**
     * Restores the idle state: clears results, shows history with its footer, and hides the clear
     * icon.
     */
    private void emptyList() {
        mCodeTableAdapter.clear();
        mStockInfos.clear();
        setHistoryData();
        ivClear.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_close)
    public void onClick() {
        finish();
    }

    /**
     * Clearing the text and hiding the icon and not-found view leaves only the field edit to drive
     * the next debounced query.
     */
    @OnClick(R.id.iv_clear)
    public void clearInput() {
        ivClear.setVisibility(View.GONE);
        mEtCode.setText("");
        mNoexistedView.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the dictionary's debounce resource and, if it was created, unregisters the
        // presenter, so neither outlives the screen.
        SqlStockDictManager.getInstance().closeDebounceRealm();
        if (mHq11Presenter != null) {
            mHq11Presenter.unregister();
        }
    }
}
