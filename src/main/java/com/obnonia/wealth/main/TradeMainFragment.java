/*
 * Builds the trade home screen as a row of tab captions read from the app INI section "交易", each
 * tied to a router path whose child fragment is created up front and kept in mFragmentMap. Tab
 * taps (ClickListener), SelfTradeEvent posts (swithFragment) and returning to view
 * (onHiddenChanged) all switch children the same way: show or add the target, hide the one at
 * curPath, then move curPath and lastView. A "trade_title_modify_list" broadcast toggles the title
 * bar, and the refresh icon posts a ResponseEvent; both listeners are set up on create and
 * released in onDestroy.
 */
package com.obnonia.wealth.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseFragment;
import com.gallenor.R;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.resp.SelfTradeEvent;
import com.gallenor.base.router.ARouterFragmentUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：交易首页Fragment
 */
public class TradeMainFragment extends BaseFragment {

    @BindView(R.mipmap.jiaoyi_account_icon_usa)
    LinearLayout llTitle;
    @BindView(R.mipmap.jiayin_buy)
    RelativeLayout llTitleRe;
    /**
     * 刷新资金
     */
    @BindView(R.mipmap.more_icon)
    ImageView ivReflashMoney;
    /**
     * Caption views in tab order; a position here, in pathList and in SelfTradeEvent.index is
     * 0-based, so position i is caption i+1 of the INI list.
     */
    private List<TextView> viewList;

    /**
     * Child fragment per router path; a TreeMap rejects null keys, so lookups need curPath to have
     * been set by initData.
     */
    private TreeMap<String, Fragment> mFragmentMap = new TreeMap<>();
    //每个tab对应的主路径
    private List<String> pathList;
    private String curPath;   //当前显示的路径
    /**
     * 1-based position of the caption selected when initData builds the row; 1 is the first
     * caption, while 2 and 3 come from one-shot preference flags.
     */
    private int curIndex = 1;
    private View lastView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver comes from a field initializer, so it already exists here; it stays
        // registered until onDestroy.
        IntentFilter filter = new IntentFilter("trade_title_modify_list");
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.qlg_fragment_trade_main;
    }

    @Override
    protected void initData() {
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Rebuilding from scratch keeps the caption row and both lists in step, since each run
        // re-adds every caption.
        llTitle.removeAllViews();
        viewList = new ArrayList<>();
        pathList = new ArrayList<>();

        MIniFile mIniFile = QlgHqApp.getInstance().getMIniFile();
        int num = mIniFile.ReadInt("交易", "num", 0);
        int paddingH = (int) getResources().getDimension(com.obnonia.wealth.R.dimen.SPACE_5);
        int paddingV = (int) getResources().getDimension(com.obnonia.wealth.R.dimen.SPACE_2);
        ColorStateList colorStateList = getResources().getColorStateList(com.obnonia.wealth.R.color.text_seletor);
        // Only when qsdm is 0, a pending flag picks the start caption and is reset to false so it
        // applies once; the fullscreen flag wins if both are set.
        if (QlgHqApp.getInstance().qsdm == 0) {
            boolean isOneKeyFullStore = QLSpUtils.getInstance().getBoolean("quick_order_stock_fullscreen");
            boolean isShowOptionPractice = QLSpUtils.getInstance().getBoolean("opt_practice");
            if (isOneKeyFullStore) {
                QLSpUtils.getInstance().putBoolean("quick_order_stock_fullscreen", false);
                curIndex = 2;
            } else if (isShowOptionPractice) {
                QLSpUtils.getInstance().putBoolean("opt_practice", false);
                curIndex = 3;
            }
        }
        for (int i = 1; i <= num; ++i) {
            // Each entry cN holds comma-separated fields: field 1 is the caption, field 2 the
            // router path.
            String str = mIniFile.ReadString("交易", "c" + i, "");
            String Caption = STD.GetValue(str, 1, ',');
            String module = STD.GetValue(str, 2, ',');

            TextView v = new TextView(mContext);
            v.setPadding(paddingH, paddingV, paddingH, paddingV);
            v.setTextColor(colorStateList);
            v.setTextSize(16);
            v.setText(Caption);
            v.setOnClickListener(new ClickListener(module));
            v.setSelected(false);
            viewList.add(v);
            pathList.add(module);
            llTitle.addView(v);
            Fragment f = ARouterFragmentUtils.getFragmentByRouter(module);
            // A repeated path replaces the earlier fragment in the map, while pathList keeps both
            // entries.
            mFragmentMap.put(module, f);

            // Example: curIndex 2 selects the second caption and makes its path the one added
            // below.
            if (i == curIndex) {
                lastView = v;
                curPath = module;
                v.setSelected(true);
            }
            // With num 3, caption 1 gets left_selector, caption 2 mid_seletor and caption 3
            // right_seletor; a single caption gets full_selector.
            if (num > 1) {
                if (i == 1)
                    v.setBackgroundResource(com.obnonia.wealth.R.drawable.left_selector);
                else if (i == num)
                    v.setBackgroundResource(com.obnonia.wealth.R.drawable.right_seletor);
                else
                    v.setBackgroundResource(com.obnonia.wealth.R.drawable.mid_seletor);
            } else if (num == 1) {
                v.setBackgroundResource(com.obnonia.wealth.R.drawable.full_selector);
            }
        }

        //添加Fragment
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Only the selected caption's fragment is added now; the others are added the first time
        // they are switched to.
        Fragment f = mFragmentMap.get(curPath);
        ft.add(com.obnonia.wealth.R.id.fl_trade_content, f).commit();

        ivReflashMoney.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ResponseEvent event = new ResponseEvent.Builder().type(2).resultCode(0).build();
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContext != null)
            mContext.unregisterReceiver(receiver);

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extra "show" true makes the title bar visible, while false or absent hides it; the
            // null check covers a broadcast that arrives while the view is not bound.
            boolean isDelete = intent.getBooleanExtra("show", false);
            if (llTitleRe != null) {
                if (isDelete) {
                    llTitleRe.setVisibility(View.VISIBLE);
                } else {
                    llTitleRe.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // On becoming visible with qsdm 0, a pending flag switches tabs: list position 1 is
            // the second caption and 2 the third, matching curIndex 2 and 3 in initData. Otherwise
            // the current child is told it is shown again.
            if (QlgHqApp.getInstance().qsdm == 0) {
                boolean isOneKeyFullStore = QLSpUtils.getInstance().getBoolean("quick_order_stock_fullscreen");
                boolean isShowOptionPractice = QLSpUtils.getInstance().getBoolean("opt_practice");
                if (isOneKeyFullStore) {
                    QLSpUtils.getInstance().putBoolean("quick_order_stock_fullscreen", false);
                    swithFragment(1);
                } else if (isShowOptionPractice) {
                    QLSpUtils.getInstance().putBoolean("opt_practice", false);
                    swithFragment(2);
                }
            } else {
                fragmentChanged(curPath);
            }

        }
    }

    /**
     * Calls onHiddenChanged(false) on the child directly, without a transaction, so it can
     * refresh; path must be a key of mFragmentMap.
     */
    private void fragmentChanged(String path) {
        Fragment f = mFragmentMap.get(path);
        f.onHiddenChanged(false);
    }

    /**
     * Runs on the main thread because switching commits fragment transactions and changes view
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfTradeEvent event) {
        swithFragment(event.index);
    }

    /**
     * Takes a 0-based position into pathList and viewList, which must be below the caption count.
     * Does what ClickListener.onClick does, minus its extra fragmentChanged call.
     */
    private void swithFragment(int index) {
        String path = pathList.get(index);
        // Showing and then hiding the same child would leave it hidden, so a repeat selection does
        // nothing.
        if (TextUtils.equals(curPath, path))
            return;
        TextView v = viewList.get(index);
        if (lastView != null)
            lastView.setSelected(false);

        v.setSelected(true);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment f = mFragmentMap.get(path);

        SharedPrefsUtil.putValue(getContext(), "pageViewShow", "key", path);
        if (f.isAdded()) {
            ft.show(f);
        } else {
            // The removal is committed in its own transaction before ft; commits run in order, so
            // the add in ft follows it.
            getChildFragmentManager().beginTransaction().remove(f).commit();
            ft.add(com.obnonia.wealth.R.id.fl_trade_content, f);
        }
        // Hides the previous child through curPath before curPath is updated below, so that update
        // must stay last.
        ft.hide(mFragmentMap.get(curPath));
        ft.commit();

        curPath = path;
        lastView = v;
    }

    private class ClickListener implements View.OnClickListener {
        private String path;

        public ClickListener(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.equals(curPath, path))  //点击的是当前标题
                return;
            if (lastView != null)
                lastView.setSelected(false);
            v.setSelected(true);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            Fragment f = mFragmentMap.get(path);
            SharedPrefsUtil.putValue(getContext(), "pageViewShow", "key", path);
            if (f.isAdded()) {
                ft.show(f);
                // When qsdm is not 0, showing "/tradestock/main" again also notifies that child
                // through fragmentChanged.
                if (QlgHqApp.getInstance().qsdm != 0){
                    if (TextUtils.equals(path, "/tradestock/main")) {
                        fragmentChanged(path);
                    }
                }
            } else {
                getChildFragmentManager().beginTransaction().remove(f).commit();
                ft.add(com.obnonia.wealth.R.id.fl_trade_content, f);
            }
            ft.hide(mFragmentMap.get(curPath));
            ft.commit();

            curPath = path;
            lastView = v;
        }
    }


}
