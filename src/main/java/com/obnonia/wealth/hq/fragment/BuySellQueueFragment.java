/*
 * Shows the sell and buy queues of one stock in two grids, plus each side's total volume in 手 and
 * the average 手 per record. Data arrives only through the sticky Hq10Event on the main thread. The
 * fragment subscribes when it first becomes visible and each time it is shown again, and
 * unsubscribes when hidden. Every time it registers, EventBus replays the latest sticky event, so
 * the view catches up on updates missed while it was hidden.
 */
package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decription: 买卖队列
 **/
public class BuySellQueueFragment extends BaseLazyFragment {
    private static final String TAG = "BuySellQueueFragment";

    @BindView(R.id.gvSell)
    GridView mGvSell;
    @BindView(R.id.gvBuy)
    GridView mGvBuy;
    @BindView(R.id.tv_sell_hand)
    TextView mTvSellHand;
    @BindView(R.id.tv_sell_unit)
    TextView mTvSellUnit;
    @BindView(R.id.tv_buy_hand)
    TextView mTvBuyHand;
    @BindView(R.id.tv_buy_unit)
    TextView mTvBuyUnit;

    private Adapter<StockItemData> mSellAdapter;
    private Adapter<StockItemData> mBuyAdapter;

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_buysell_queue;
    }

    @Override
    public void onFirstUserVisible() {
        // EventBus throws if a subscriber registers twice, hence the check. Registering here also
        // delivers the sticky Hq10Event at once, before the adapters below exist. That is why
        // onEvent null-checks them.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both grids use the same cell layout. A null or empty text shows as blank, and the colour
        // comes straight from the item's colorId.
        mSellAdapter = new Adapter<StockItemData>(mContext, new int[]{R.layout.ql_item_gridview_bsqueue}) {
            @Override
            protected void convert(AdapterHelper helper, StockItemData item) {
                helper.setText(R.id.tv_value, TextUtils.isEmpty(item.stockItem) ? "" : item.stockItem);
                helper.setTextColor(R.id.tv_value, item.colorId);
            }
        };
        mGvSell.setAdapter(mSellAdapter);

        mBuyAdapter = new Adapter<StockItemData>(mContext, new int[]{R.layout.ql_item_gridview_bsqueue}) {
            @Override
            protected void convert(AdapterHelper helper, StockItemData item) {
                helper.setText(R.id.tv_value, TextUtils.isEmpty(item.stockItem) ? "" : item.stockItem);
                helper.setTextColor(R.id.tv_value, item.colorId);
            }
        };
        mGvBuy.setAdapter(mBuyAdapter);
        // Replay the latest sticky event now that the adapters exist.
        onEvent(EventBus.getDefault().getStickyEvent(Hq10Event.class));
    }

    @Override
    public void onUserVisible() {
        // Re-registering when shown again replays the newest sticky Hq10Event, so data missed
        // while hidden is shown.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        QlgLog.i(TAG, "onUserInvisible", new Object[]{});
        // Unsubscribing while hidden stops view updates until onUserVisible registers again.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event event) {
        // getStickyEvent returns null when no Hq10Event has been posted yet, so the replay at
        // first visibility lands here and does nothing.
        if (event == null || event.stock == null) {
            return;
        }
        QlgLog.i(TAG, "stock buysellqueue----------------hq10", new Object[]{});
        mTvSellHand.setText(event.stock.sellTotalvol + "手" );
        // A zero record count would make the division meaningless, so the text falls back to
        // "0.0". For example, sellVolrecord 0 shows "0.0手/笔".
        String unit = event.stock.sellVolrecord != 0 ?
                NumConverter.divide(event.stock.sellTotalvol, event.stock.sellVolrecord, 1) : "0.0";
        mTvSellUnit.setText(unit + "手/笔");

        mTvBuyHand.setText(event.stock.buyTotalvol + "手");
        unit = event.stock.buyVolrecord != 0 ?
                NumConverter.divide(event.stock.buyTotalvol, event.stock.buyVolrecord, 1) : "0.0";
        mTvBuyUnit.setText(unit + "手/笔");

        // The adapters are null during the sticky delivery triggered by the first register call.
        // The text views are already bound then, but the grids are filled only by the later
        // replay.
        if(mSellAdapter != null) {
            mSellAdapter.replaceAll(event.stock.mSellQueue);
        }

        if(mBuyAdapter != null) {
            mBuyAdapter.replaceAll(event.stock.mBuyQueue);
        }
    }

}
