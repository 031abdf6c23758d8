/*
 * Drop-down popup showing held positions in a sticky-header table, filtering them by market and
 * turning a tapped row into a TradeSearchBean for a listener. The constructor sizes it to the
 * screen width minus 30dp and wires the table to its click handler. loadContentListData stores the
 * full list; changeTradeList fills the filtered mDatas, hands it to the table and sizes the
 * window; row taps index into that same mDatas. In each row's field map, key 22 is compared with
 * the market and parsed as the trade market, while keys 183 and 184 fill zqdm and zqmc.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeSearchBean;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class HoldStockPopWindow extends PopupWindow{
    private static final String TAG = "HoldStockPopWindow";
    private Context mContext;
    public MyStickyHeadView mStickyHeadView;
    MyHVListView mHVListView;

    private int poupWidth, popupHeight;
    /**
     * Unfiltered rows as given by the caller; mDatas holds the subset currently shown.
     */
    private List<TradeListContentModel> mAllDatas = new ArrayList<>();
    private List<TradeListContentModel> mDatas = new ArrayList<>();

    public HoldStockPopWindow(Context mContext, TableProtocolConfigBean mTableProtocolConfigBean, String tableTitle) {
        this.mContext = mContext;
        initConfig(ScreenUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 30), mTableProtocolConfigBean, tableTitle);
    }

    private void initConfig(int poupWidth, TableProtocolConfigBean mTableProtocolConfigBean, String tableTitle) {
        this.poupWidth = poupWidth;
        View view = LayoutInflater.from(mContext).inflate(R.layout.ql_view_holdstock_poupwindow, null);
        view.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        mStickyHeadView = (MyStickyHeadView) view.findViewById(R.id.StickyHeadView);
        mHVListView = (MyHVListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mStickyHeadView.setListViewAndTitle(mTableProtocolConfigBean, mHVListView,true,4,tableTitle);
        mStickyHeadView.setOnItemClickedListener(onItemClickListener);
        setContentView(view);
        setWidth(poupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, here fully transparent, lets the outside-touchable setting close
        // the popup when the user taps elsewhere.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.popwin_anim_style);
        update();
    }

    //设置poup窗口高度
    public void setPopWindowHeighet(int pet) {
        this.setHeight(pet);
    }

    /**
     *   加载列表数据
     * @param datas  数据
     */
    public void loadContentListData(List<TradeListContentModel> datas) {
        // Keeps the caller's list reference; nothing is shown until changeTradeList runs.
        this.mAllDatas = datas;
    }

    public int changeTradeList(int selectMarket){
        mDatas.clear();
        // A market of 0 keeps every row; any other value keeps rows whose field 22 equals its
        // decimal text, e.g. 1 keeps rows holding "1".
        if (selectMarket == 0){
            for (TradeListContentModel datum : mAllDatas) {
                mDatas.add(datum);
            }
        }else {
            for (TradeListContentModel datum : mAllDatas) {
                String value = datum.getFieldAllDataMap().get(22);
                if (value.equals(selectMarket + "")){
                    mDatas.add(datum);
                }
            }
        }
        mStickyHeadView.loadContentListData(mDatas);

        // More than five rows fix the height at 300dp so the table scrolls; five or fewer let the
        // window wrap its content. The returned count lets the caller react to an empty filter.
        if (mDatas.size() > 5) {
            setPopWindowHeighet(DensityUtils.dip2px(mContext, 300));
        } else {
            setPopWindowHeighet(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return mDatas.size();
    }

    public void showUp(View anchor) {
        // Acts as a toggle: a second call on the same anchor closes the popup.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, 0, DensityUtils.dip2px(mContext, 5));
        }
    }

    private MyStickyHeadView.OnItemClickListener onItemClickListener = new MyStickyHeadView.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position >= 0 && position < mDatas.size()) {
                TradeListContentModel contentModel = mDatas.get(position);
                String zqdm = contentModel.getFieldAllDataMap().get(183);
                String zqmc = contentModel.getFieldAllDataMap().get(184);
                // Field 22 is kept as the trade market number and also mapped through
                // TradeHqMarketUtil to a quote market id narrowed to a byte.
                int tradeZqSc = Integer.valueOf(contentModel.getFieldAllDataMap().get(22));
                TradeSearchBean tradeSearchBean = new TradeSearchBean();
                tradeSearchBean.zqmc = zqmc;
                tradeSearchBean.zqdm = zqdm;
                tradeSearchBean.market = (byte) TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, tradeZqSc).getHq_mid();
                tradeSearchBean.tradeMarket = tradeZqSc;
                if (listener != null){
                    listener.onHoldStockItemClick(tradeSearchBean);
                }
                // The popup closes only after a valid row has been reported; taps outside the
                // range leave it open.
                dismiss();
            }
        }
    };

    private OnHoldStockItemClickListener listener;

    public void setOnHoldStockItemClickListener(OnHoldStockItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnHoldStockItemClickListener {
        void onHoldStockItemClick(TradeSearchBean tradeSearchBean);
    }
}
