/*
 * Header for Stock Connect capital details, with one tab per info key "0" to "3". The constructor
 * inflates the layout and caches its views once. updataInfo fills the views from the first list
 * item whose Type matches the tab key. It then shows either the figures or a non-trading-day
 * notice, based on the Shanghai or Hong Kong working flag for that tab.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.jsonbean.HsgtDataBean;
import com.gallenor.base.utils.NumConverter;

/**
 * 沪深港通资金详情头部
 */

public class HSGTHeaderView extends FrameLayout {

    /**
     * Kept for inflating the layout and resolving divider colours.
     */
    private Context mContext;

    private TextView mTvBalance;
    private TextView mTvPercent;
    private TextView mTvLimit;
    private TextView mTvBuy;
    private TextView mTvRealBuy;
    private TextView mTvSell;
    private TextView mTvTime;
    private RelativeLayout mRlContent;

    /*休息时*/
    private RelativeLayout mRlUnWork;
    /*没开市显示的文字*/
    private TextView mMTvUnWorkText;
    /*没开市显示的时间*/
    private TextView mMTvUnWorkTime;

    /**
     * Delegates with null attributes, so both constructors run the same setup.
     */
    public HSGTHeaderView(Context context) {
        this(context, null);
    }

    public HSGTHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();

    }

    private void initViews() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
        // With attachToRoot true the layout becomes this view's child, which is why the plain
        // findViewById calls below find its ids.
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_header_hsgt, this, true);

        mTvBalance = findViewById(R.id.tv_balance);
        mTvRealBuy = findViewById(R.id.tv_real_buy);
        mTvPercent = findViewById(R.id.tv_percent);
        mTvLimit = findViewById(R.id.tv_limit);
        mTvBuy = findViewById(R.id.tv_buy);
        mTvSell = findViewById(R.id.tv_sell);
        mTvTime = findViewById(R.id.tv_time);
        mRlContent = findViewById(R.id.rl_content);
        mRlUnWork = findViewById(R.id.rl_un_work);
        mMTvUnWorkText = findViewById(R.id.tv_un_work_text);
        mMTvUnWorkTime = findViewById(R.id.tv_un_work_time);

        View rl_diviler_1 = findViewById(R.id.rl_diviler_1);
        View rl_diviler_2 = findViewById(R.id.rl_diviler_2);
        // The divider colour depends only on whether the default skin is active: the divider
        // colour if it is, the white text colour if not. The colour is resolved through
        // ContextCompat rather than the skin manager.
        rl_diviler_1.setBackgroundColor(ContextCompat.getColor(mContext, SkinManager.getInstance().isDefaultSkin() ? R.color.qlColorDivider : R.color.qlColorTextWhite));
        rl_diviler_2.setBackgroundColor(ContextCompat.getColor(mContext, SkinManager.getInstance().isDefaultSkin() ? R.color.qlColorDivider : R.color.qlColorTextWhite));

    }

    /**
     * 更新头部信息
     */
    public void updataInfo(HsgtDataBean heGufourbean, String info) {
        // Any missing part, including WorkingDay, returns before a view changes, so the previous
        // content and visibility stay as they were.
        if (heGufourbean == null || heGufourbean.ReturnObj == null || heGufourbean.ReturnObj.List == null)
            return;
        if (heGufourbean.ReturnObj.WorkingDay == null) return;

        /*更新头部数据*/
        for (HsgtDataBean.ReturnObjBean.ListBean item : heGufourbean.ReturnObj.List) {
            /*筛选当前所在Tab页的数据*/
            if (TextUtils.equals(String.valueOf(item.Type), info)) {
                /*更新当前头部数据*/
                updateViewData(item);
                // Only the first matching item is used. If none matches, the figures keep their
                // earlier values, but visibility is still updated below.
                break;
            }
        }

        /*显示或隐藏 非工作时段的信息*/
        if ((!heGufourbean.ReturnObj.WorkingDay.WorkingSH && (TextUtils.equals("0", info) || TextUtils.equals("1", info)))
                || (!heGufourbean.ReturnObj.WorkingDay.WorkingHK && (TextUtils.equals("2", info) || TextUtils.equals("3", info)))) {
            /*非工作日   显示文字    隐藏主线*/
            mRlContent.setVisibility(GONE);
            mRlUnWork.setVisibility(VISIBLE);
            mMTvUnWorkText.setText(getUnWorkText(info));
            mMTvUnWorkTime.setText(heGufourbean.ReturnObj.WorkingDay.Date);
        } else {
            /*工作时段   显示主线  隐藏文字*/
            mRlContent.setVisibility(VISIBLE);
            mRlUnWork.setVisibility(GONE);
        }

    }

    /**
     * 获取没开市时显示的文字
     */
    private String getUnWorkText(String info) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("非");
        switch (info) {
            case "0":
                stringBuilder.append("沪股通");
                break;
            case "1":
                stringBuilder.append("深股通");
                break;
            case "2":
                stringBuilder.append("港股通沪");
                break;
            case "3":
                stringBuilder.append("港股通深");
                break;
            default:
                break;
        }
        stringBuilder.append("交易日");
        return stringBuilder.toString();
    }

    /**
     * 更新当前头部数据
     */
    private void updateViewData(HsgtDataBean.ReturnObjBean.ListBean item) {
        // The percent is the remaining quota divided by the daily quota, to two decimals. For
        // example, 400 remaining of 520 gives 76.92%.
        if (item == null) return;
        mTvBalance.setText(NumConverter.Double2Decimal(item.DailyRemainlines, 2, 2) + "亿");
        mTvPercent.setText(NumConverter.divide(item.DailyRemainlines * 100.0, item.DailyLines, 2) + "%");
        mTvLimit.setText(NumConverter.Double2Decimal(item.DailyLines, 2, 2) + "亿");

        // 北向
        if (item.Type == 0 || item.Type == 1) {
            mTvRealBuy.setText(NumConverter.Double2Decimal(item.Northbound_buy - item.Northbound_sell, 2, 2) + "亿");
            mTvBuy.setText(NumConverter.Double2Decimal(item.Northbound_buy, 2, 2) + "亿");
            mTvSell.setText(NumConverter.Double2Decimal(item.Northbound_sell, 2, 2) + "亿");

            // String.valueOf writes the date field as it stands, with no date formatting.
            mTvTime.setText(String.valueOf(item.Turnover_date_north));

        } else { // 南向
            mTvRealBuy.setText(NumConverter.Double2Decimal(item.Southbound_buy - item.Southbound_sell, 2, 2) + "亿");
            mTvBuy.setText(NumConverter.Double2Decimal(item.Southbound_buy, 2, 2) + "亿");
            mTvSell.setText(NumConverter.Double2Decimal(item.Southbound_sell, 2, 2) + "亿");

            mTvTime.setText(String.valueOf(item.Turnover_date_south));
        }
    }


}
