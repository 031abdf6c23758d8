/*
 * A LinearLayout row for a trade list: it inflates a layout, creates one NewHVItemView per content
 * item of a TradeListContentModel and splits those cells between a frozen group and a scrolling
 * group. An optional second line, configured from a TableProtocolConfigBean, is shown only while
 * the model is selected. The constructor stores model, lineItemCount and isPop before calling
 * initFirstLineView, because that method reads all three. setData can later be called with another
 * model to refresh the same cell views in place.
 */
package com.obnonia.hktrade.trade.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.widget.MySingleLineHVAdapter;
import com.obnonia.hktrade.widget.NewHVItemView;
import com.obnonia.hktrade.widget.TradeListNewItemSecondLineView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class HJTradeListContentViewModel extends LinearLayout {
    public static final String TAG = "HJTradeListContentViewModel";
    private LinearLayout ll_frozengroup;
    private LinearLayout ll_movegroup;
    private TradeListNewItemSecondLineView secondLineView;
    private Context mContext;
    private MySingleLineHVAdapter mAdapter;
    private TradeListContentModel model;
    /**
     * Cell views in column order, kept so setData can update them without creating new views.
     */
    private List<NewHVItemView> colTexts = new ArrayList<>();
    private int lineItemCount;//每行股票列数目
    private boolean isSupportQuickmenu;
    private boolean isPop;//是否是弹窗模式
    public HJTradeListContentViewModel(Context context, MySingleLineHVAdapter adapter,
                                       TradeListContentModel inModel, TableProtocolConfigBean configBean, int itemCount, boolean isPop) {
        super(context);
        mContext = context;
        mAdapter = adapter;
        this.isPop = isPop;
        model = inModel;
        lineItemCount = itemCount;
        LayoutInflater.from(context).inflate(R.layout.hj_ql_new_item_single_line_hvlist, this, true);
        initFirstLineView();

        // secondLineView is only looked up when a config is given, and isSupportQuickmenu stays
        // false otherwise, so setData never touches a missing second line.
        if (configBean == null) {
            isSupportQuickmenu = false;
        } else {
            isSupportQuickmenu = configBean.getOther_config().isSupport_quickmenu();
            initSecondLineView(configBean);
        }
        // Initial fill uses no bar, stock or trend data; those only reach the second line through
        // later setData calls on a selected model.
        setData(model, null, null, null);
    }

    public void initSecondLineView(TableProtocolConfigBean configBean) {
        secondLineView = findViewById(R.id.secondView);
        secondLineView.init(mAdapter, configBean, model);

    }


    public void initFirstLineView() {
        ll_movegroup = findViewById(R.id.ll_movegroup);
        ll_frozengroup = findViewById(R.id.ll_frozengroup);

        // Each cell gets an equal share of the screen width minus a margin of 52dp in pop mode and
        // 20dp otherwise. Example: a 1080px screen at density 3 with isPop false gives (1080 - 60)
        // / 4 = 255px per cell for lineItemCount 4. A lineItemCount of 0 throws
        // ArithmeticException from the integer division.
        int widthitem = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, isPop ? 52f : 20f)) / lineItemCount;
        colTexts.clear();
        for (int i = 0; i < model.getAllContent().size(); ++i) {
            NewHVItemView itemView = new NewHVItemView(mContext);
            itemView.init(model.getConfigBean().getColumn_config().get(i), model.getAllContent().get(i).getType());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthitem, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The first getFrozenCount() cells go into the frozen group and the rest into the
            // moving group; with frozenCount 1 and five items, item 0 is frozen and items 1 to 4
            // move.
            if (i < model.getFrozenCount()) {
                ll_frozengroup.addView(itemView, params);
            } else {
                ll_movegroup.addView(itemView, params);
            }
            colTexts.add(itemView);
        }
    }

    /**
     * Re-binds the existing cells to inModel. The new model needs at least as many content items
     * and column configs as there are cells, or the lookups by index throw.
     */
    public void setData(TradeListContentModel inModel, List<TradeListNewItemSecondLineView.TodayBarBean> todayBarBeans, StockInfo stockInfo, TrendData mTrendData) {
        this.model = inModel;

        if (isSupportQuickmenu) {
            // The second line is only given fresh data when the row is selected; open() still runs
            // every time so it can close for unselected rows.
            if (inModel.isSelected()) {
                secondLineView.notifyStatuData(todayBarBeans);
                secondLineView.notifyTrendData(mTrendData, stockInfo);
                secondLineView.notifyModel(inModel);
            }
            secondLineView.open(inModel.isSelected());
        }

        // Reads the strategy type from the first content item, so the model must contain at least
        // one item; every cell then gets that same value.
        int strategyType = inModel.getAllContent().get(0).getStrategyType();
        for (int i = 0; i < colTexts.size(); ++i) {
            if (colTexts.get(i) != null) {
                NewHVItemView itemView = colTexts.get(i);
                itemView.setStrategyType(i, strategyType);
                itemView.init(model.getConfigBean().getColumn_config().get(i), model.getAllContent().get(i).getType());
                itemView.setData(model.getAllContent().get(i), model, model.getConfigBean().getColumn_config().get(i));
            }
        }
    }

}
