/*
 * Can fill the llHeader container with one header view, chosen by stock type and SecondIndexBean
 * flags, followed by a down-arrow image. The header views share one click listener whose body does
 * nothing. initData only calls getCacheType and keeps no result, and newInstance does not store
 * its stockType argument.
 */
package com.obnonia.wealth.hq.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.hq.bean.SecondIndexBean;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.widget.HKSpecialView;
import com.obnonia.wealth.hq.widget.StockHeadView;
import com.obnonia.wealth.hq.widget.StockPledgedHeadView;
import com.obnonia.wealth.hq.widget.StockUSHeadView;
import com.obnonia.wealth.hq.widget.USSpecialView;

public class StockHeaderFragment extends BaseFragment {
    @BindView(R2.id.ll_header)
    LinearLayout llHeader;
    private StockHeadView mStockHeadView = null;
    private StockPledgedHeadView mStockPledgedHeadView = null;
    private StockUSHeadView mStockUSHeadView = null;
    private HKSpecialView hkSpecialView = null;
    private USSpecialView usSpecialView = null;
    private ImageView ivArrowShow;

    public static StockHeaderFragment newInstance(int stockType) {
        return new StockHeaderFragment();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.qlg_fragment_stock_header;
    }

    @Override
    protected void initData() {
        StockSwitchDataManager.getInstance().getCacheType();
    }

    /**
     * Shared by the pledged, standard and US header views, so their clicks do nothing.
     */
    private View.OnClickListener mHeaderClickListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Removing all views first keeps repeated calls from stacking headers. Type 11 always gets the
     * pledged header whatever the flags say; otherwise isShowHeadView wins over isShowHeadUsView,
     * and if neither is set only the arrow is added. Example: type 4 with isShowHeadView and
     * isShowHkSpecialView both true adds StockHeadView, then a hidden HKSpecialView, then the
     * arrow.
     */
    private void addStockHeaderView(int stockType, SecondIndexBean fragmentsByViewType) {
        llHeader.removeAllViews();
        if (stockType == 11) {
            mStockPledgedHeadView = new StockPledgedHeadView(mContext);
            mStockPledgedHeadView.setOnClickListener(mHeaderClickListenr);
            llHeader.addView(mStockPledgedHeadView);
        } else {//isShowHeadView
            if (fragmentsByViewType.isShowHeadView) {
                mStockHeadView = new StockHeadView(mContext);
                mStockHeadView.setOnClickListener(mHeaderClickListenr);
                llHeader.addView(mStockHeadView);
                if (fragmentsByViewType.isShowHkSpecialView) {
                    hkSpecialView = new HKSpecialView(mContext);
                    llHeader.addView(hkSpecialView);
                    hkSpecialView.setVisibility(View.GONE);
                }
            } else if (fragmentsByViewType.isShowHeadUsView) {
                mStockUSHeadView = new StockUSHeadView(mContext);
                mStockUSHeadView.setOnClickListener(mHeaderClickListenr);
                usSpecialView = new USSpecialView(mContext);
                llHeader.addView(mStockUSHeadView);
                llHeader.addView(usSpecialView);
                usSpecialView.setVisibility(View.GONE);
            }
        }

        ivArrowShow = new ImageView(mContext);
        ivArrowShow.setImageResource(R.mipmap.redarrow_down_white);
        // The bottom padding is the SPACE_5 dimension in pixels, truncated to an int.
        ivArrowShow.setPadding(0,0,0, (int) getResources().getDimension(R.dimen.SPACE_5));
        llHeader.addView(ivArrowShow);

    }
}
