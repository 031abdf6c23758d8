/*
 * Hosts two tab pages in a MyViewPager, the subscribable IPO list and the subscription record,
 * kept in step with a TradeSubIndicator. Indicator taps set the page, and page scroll and
 * selection move the indicator. The activity finishes on back, on three kinds of trade disconnect
 * event and on any OutOffLoginEvent.
 */
package com.obnonia.hktrade.trade.ipo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.base.TradeBaseActivity;
import com.obnonia.hktrade.common.adapter.TabFragmentAdapter;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.widget.MyViewPager;
import com.obnonia.hktrade.widget.TradeSubIndicator;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IPOQueryActivity extends TradeBaseActivity {
    @BindView(R2.id.id_viewpager)
    MyViewPager mViewPager;
    @BindView(R2.id.id_indicator)
    TradeSubIndicator mIndicator;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_ipoquery;
    }

    @Override
    protected void initData() {
        // The title order must match the fragment list below: index 0 is IPOExtensiveFragment and
        // index 1 is IPOReCordFragment.
        String[] titles={"可申购新股","申购记录"};
        mIndicator.setTitles(titles);
        mIndicator.setOnItemClickListener(new TradeSubIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new IPOExtensiveFragment());
        list.add(new IPOReCordFragment());
        TabFragmentAdapter mAdapter = new TabFragmentAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mAdapter);
        // With two pages the limit is 1, so the hidden page stays in memory and its view is not
        // rebuilt on every switch.
        mViewPager.setOffscreenPageLimit(list.size()-1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float vs, int px) {
                // Passing the offset lets the indicator follow a partial swipe, not only the final
                // page.
                mIndicator.scroll(position,vs);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setScroll(false);

        // The title depends only on whether qlApp.qsdm equals 108.
        if (qlApp.qsdm == 108) {
            tvTitle.setText("新股查询");
        } else {
            tvTitle.setText("港股新股查询");
        }
    }

    @OnClick({R2.id.iv_back})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent event) {
        // Only these three error types close the screen; other types fall through and are ignored.
        switch (event.getErrorType()) {
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
            case HandlerDefine.MSG_HK_TRADE_LOCK:
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                finish();
                break;
        }
    }

    /**
     * Because the subscription is sticky, the last OutOffLoginEvent posted is delivered as soon as
     * this activity registers, so an activity opened after logout finishes at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        finish();
    }
}
