/*
 * Controls the tvJi button on a K-line screen and the statistics popup it opens.
 * setJiContextAndView stores weak references to the context and anchor view and reads the ini
 * switch. setJiVisible then binds the button and sets its visibility, and setKLinePeriod can later
 * show or hide it. A click builds the popup once, with rows from BuySellPointCalc; later clicks
 * only refresh it. clear drops all views so the next screen starts over.
 */
package com.obnonia.wealth.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.obnonia.wealth.hq.bspoint.JiItem;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.gallenor.base.bean.StockInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/***
 * 机 管理类
 */
public class JiManager {

    private static JiManager mInstance;

    private WeakReference<Context> mContextRef;
    private WeakReference<View> mViewRef;
    private CommonPopupWindow mJiPoupWindow = null;
    private RecyclerAdapter<JiItem> mJiAdapter = null;


    private TextView tvJi;
    private TextView tvJiStartDate;
    private TextView tvJiEndDate;
    /**
     * Ini switch value; it stays 0 until setJiContextAndView reads it.
     */
    private int bspEnable;

    private boolean isShowBsp = true;

    private JiManager() {
        mJiPoupWindow = null;
        mJiAdapter = null;

        bspEnable = 0;
    }

    /**
     * Created lazily without locking. The one instance keeps the popup and adapter until clear,
     * which drops them together with the context and anchor set through setJiContextAndView.
     */
    public static JiManager getInstance() {
        if (mInstance == null) {
            mInstance = new JiManager();
        }
        return mInstance;
    }

    public void setKLinePeriod(int kLinePeriod) {
        // Visibility here depends only on the period: 1 shows the button and any other value hides
        // it. The call has no visible effect before setJiVisible has stored tvJi.
        isShowBsp = true;
        if(kLinePeriod != 1){
            isShowBsp = false;
        }
        if(tvJi != null){
            tvJi.setVisibility(isShowBsp ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否显示为机线
     * **/
    public void setJiVisible(TextView tvJi, StockInfo stockInfo) {
        // Call setJiContextAndView first, since until then bspEnable is 0 and the button stays
        // hidden.
        this.tvJi = tvJi;
        tvJi.setVisibility(bspEnable == 1 && HqPermAuth.isShowBuySellPoint(stockInfo) ? View.VISIBLE : View.GONE);
        tvJi.setOnClickListener(mJiClickListener);
    }

    private View.OnClickListener mJiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks before setJiContextAndView, or after clear, do nothing.
            if (mContextRef == null || mViewRef == null)
                return;

            // The popup is built once and reused. Child views and the adapter are bound in the
            // getChildView callback, so refreshDialog runs there for the first show and in the
            // else branch afterwards.
            if (mJiPoupWindow == null) {
                mJiPoupWindow = new CommonPopupWindow.Builder(mContextRef.get())
                        .setView(R.layout.qlg_pwindow_ji)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setBackGroundLevel(1f)
                        .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                            @Override
                            public void getChildView(View view, int layoutResId) {
                                tvJiStartDate = view.findViewById(R.id.tv_startDate);
                                tvJiEndDate = view.findViewById(R.id.tv_endDate);

                                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                                recyclerView.setLayoutManager(new LinearLayoutManager(mContextRef.get()));
                                // Each row shows the item label, then the value's stockItem text
                                // in its colorId colour.
                                mJiAdapter = new RecyclerAdapter<JiItem>(mContextRef.get(), initList(), new int[]{R.layout.qlg_recyclerview_item_ji}) {
                                    @Override
                                    protected void convert(RecyclerAdapterHelper helper, JiItem item) {
                                        helper.setText(R.id.tv_label, item.label);

                                        TextView textView = helper.getView(R.id.tv_value);
                                        textView.setText(item.value.stockItem);
                                        textView.setTextColor(item.value.colorId);
                                    }
                                };
                                recyclerView.setAdapter(mJiAdapter);

                                refreshDialog();
                            }
                        })
                        .setOutsideTouchable(true)
                        .create();
            } else {
                refreshDialog();
            }

            mJiPoupWindow.showAsDropDown(mViewRef.get());
        }
    };

    /**
     * 设置上下文和父view
     * **/
    public void setJiContextAndView(Context context, View v) {
        mContextRef = new WeakReference<>(context);
        mViewRef = new WeakReference<>(v);

        // Read again every time the context is set, so a changed switch takes effect on the next
        // screen.
        bspEnable = QlgHqApp.getInstance().getHqIniFile().ReadInt("买卖点", "enable", 0);
    }

    /**
     * 刷新dialog
     * */
    public void refreshDialog(){
        // The null checks cover calls made before the popup exists; the values are read from
        // BuySellPointCalc at call time.
        if (tvJiStartDate != null) {
            tvJiStartDate.setText(BuySellPointCalc.getInstance().getStartDate());
        }

        if (tvJiEndDate != null) {
            tvJiEndDate.setText(BuySellPointCalc.getInstance().getEndDate());
        }

        if (mJiAdapter != null) {
            // Replaces every row with a freshly built list rather than updating rows in place.
            mJiAdapter.replaceAll(initList());
        }
    }

    /**
     * 清除上下文和父view引用
     * **/
    public void clear() {
        // After clear, a click needs a new setJiContextAndView and then builds a fresh popup.
        // bspEnable and isShowBsp keep their values.
        if (mContextRef != null) {
            mContextRef.clear();
            mContextRef = null;
        }

        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }

        mJiPoupWindow = null;
        mJiAdapter = null;
        tvJi = null;
        tvJiStartDate = null;
        tvJiEndDate = null;
    }

    private List<JiItem> initList() {
        // Four rows in fixed order, read from BuySellPointCalc: operation count, success rate,
        // profit rate and same-period rise.
        List<JiItem> itemList = new ArrayList<>();
        itemList.add(new JiItem("操作次数:", BuySellPointCalc.getInstance().getOperCount()));
        itemList.add(new JiItem("成功率:", BuySellPointCalc.getInstance().getSuccessRate()));
        itemList.add(new JiItem("获利率:", BuySellPointCalc.getInstance().getProfitRate()));
        itemList.add(new JiItem("同期涨幅:", BuySellPointCalc.getInstance().getSamePeroidIncrease()));

        return itemList;
    }
}
