/*
 * Shows a dialog that lists financing-rate tiers, one row per tier, with each row giving a
 * threshold amount and its rate. The dialog builds its list view and adapter in onCreate, so
 * setRateDatas only works after show() has run onCreate. The OK button only dismisses the dialog.
 */
package com.obnonia.hktrade.trade.ipo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.trade.ipo.bean.FinancRateBean;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 描述：新股申购融资利率弹窗
 */
public class FinanceRateDialog extends Dialog {

    private Context mContext;
    private RecyclerView recyclerView;
    private Button btnOk;
    private MyAdapter adapter;
    /**
     * Rows read by the adapter. setRateDatas appends to this list and never clears it, so rows
     * from an earlier call on the same dialog stay in it.
     */
    private List<FinancRateBean> datas;

    public FinanceRateDialog(@NonNull Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, and setContentView runs
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        datas = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_ipo_finance_rate_dialog);
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.rv);
        btnOk = findViewById(R.id.btn_ok);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * recyclerView and adapter are only set in onCreate, so the caller must call show() first, as
     * IPOAmontDataView does. When there are more than seven rows, the list height is fixed at
     * seven 30dp rows so the rest scroll. For example, ten rows give a height of 7 × 30dp = 210dp,
     * converted to pixels.
     */
    public void setRateDatas(List<FinancRateBean> beans) {
        if (beans == null) {
            return;
        }
        datas.addAll(beans);
        if (datas.size() > 7) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(mContext, 30) * 7;
            recyclerView.setLayoutParams(layoutParams);
        }
        adapter.notifyDataSetChanged();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ql_finance_item_view, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            FinancRateBean bean = datas.get(position);
            if (bean == null) {
                return;
            }
            // Each row's label is the tier threshold, grouped by getQianfeiwei without the money
            // flag, followed by the "and above" suffix. The rate text is shown exactly as given.
            holder.tvPrice.setText(DigitFormatUtil.getQianfeiwei(bean.finacAmount, false) + "元以上");
            holder.tvRate.setText(bean.finacRate);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPrice;
        public TextView tvRate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvRate = itemView.findViewById(R.id.tv_rate);

        }
    }
}
