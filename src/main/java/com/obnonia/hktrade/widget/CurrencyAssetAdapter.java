/*
 * Binds a horizontal row of per-currency asset cards, each showing an icon, a name, a sub-name and
 * a set of label/value cells built by MyViewHolder and filled through
 * CurrencyAssetChildItemView.setData. A single isOpen flag is shared by every card, so tapping any
 * card toggles the bottom section of all cards, reports the tap to OnItemClickLitener and rebinds
 * the whole list. The cell count for every holder is read from the first entry's moneyList when
 * holders are created. Each card's width comes from the screen width and the number of entries.
 * Entries with an empty moneyType are drawn as blank placeholders that ignore taps.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.MaximumSupportMoneytypesBean;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.ImageConfigUtils;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.MoneyInfoBean;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 货币资产页面adapter
 */
public class CurrencyAssetAdapter extends RecyclerView.Adapter<CurrencyAssetAdapter.MyViewHolder> {

    private Context context;
    private OnItemClickLitener mOnItemClickLitener;
    // 记录item是否展开
    private boolean isOpen = false;
    private static final String ZERO_STR = "0.00";
    private List<MoneyInfoBean> mMoneyInfos;
    /**
     * Cell count given to each new holder; it is updated only when the list is non-empty, so
     * otherwise it keeps its last value, which starts at 0.
     */
    private int childCount;
    private QLHKMobileApp mobileApp = QLHKMobileApp.getInstance();


    public CurrencyAssetAdapter(Context context, List<MoneyInfoBean> moneyInfos) {
        this.context = context;
        mMoneyInfos = moneyInfos;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // All holders take the first entry's cell count, so every entry is expected to carry the
        // same number of moneyList items, since onBindViewHolder indexes holder.childs by that
        // list.
        if (mMoneyInfos.size() > 0) {
            childCount = mMoneyInfos.get(0).moneyList.size();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.currencyasset_item, parent, false);
        return new MyViewHolder(view, context, childCount);
    }

    /**
     * Sets the card width from the display width: full width for one entry, half for two, and for
     * more than two, half of the width minus a thirteenth. Example with a 1080 px display and
     * three entries: gap = 1080 / 13 = 83, then (1080 - 83) / 2 = 498 px per card.
     */
    private void setViewWidth(View v) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        if (mMoneyInfos.size() == 2) {
            width = width / 2;
        } else if (mMoneyInfos.size() > 2) {
            int gap = width / 13;
            width = width - gap;
            width = width / 2;
        }
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        //设置每列子view宽度
        setViewWidth(holder.itemView);
        MoneyInfoBean item = mMoneyInfos.get(i);

        // line1 and line2 are hidden only on the first card and shown on the rest; both branches
        // are needed because holders are recycled.
        if (i == 0) {
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
        } else {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
        }
        // Expansion state is applied before the placeholder check, so placeholder cards also
        // follow isOpen.
        if (!isOpen) {
            holder.llBottom.setVisibility(View.GONE);
            holder.ivExpand.setImageResource(R.mipmap.down_icon_small);
        } else {
            holder.llBottom.setVisibility(View.VISIBLE);
            holder.ivExpand.setImageResource(R.mipmap.up_icon_small);
        }

        // Starts as an empty bean and is replaced by the configured entry only when
        // getMaximunSupportQs(mobileApp.qsdm) is true; the same test later picks the icon and name
        // source, so the empty bean is never read on the other path.
        MaximumSupportMoneytypesBean typesBean = new MaximumSupportMoneytypesBean();

        //没有货币类型时不再绑定后续内容
        if (TextUtils.isEmpty(item.moneyType)) {
            // Placeholder entries come from CurrencyAssetView.setCurrencyData; icon, texts and
            // click listener are cleared so a recycled holder keeps no stale content or tap
            // action.
            holder.moneyIcon.setVisibility(View.GONE);
            holder.moneyName.setText("");
            holder.moneySubName.setText("");
            holder.itemView.setOnClickListener(null);
            for (CurrencyAssetChildItemView child : holder.childs) {
                ((TextView) child.findViewById(R.id.tv_title)).setText("");
                ((TextView) child.findViewById(R.id.tv_content)).setText("");
            }
            // Returning here skips setting the click listener, so placeholders cannot toggle
            // expansion.
            return;
        }
        if (HkTradeGlobalUtil.getMaximunSupportQs(mobileApp.qsdm)) {
            typesBean = HkTradeGlobalUtil.getMoneyTypesBeanByMoneyType(item.moneyType);
        }

        //获取币种icon
        String iconName = "";
        if (HkTradeGlobalUtil.getMaximunSupportQs(mobileApp.qsdm)) {
            iconName = typesBean.getIcon();
        } else {
            iconName = ImageConfigUtils.getImageNameByMoneyType(item.moneyType);
        }
        // An empty icon name hides the icon instead of resolving a resource for it.
        if (TextUtils.isEmpty(iconName)) {
            holder.moneyIcon.setVisibility(View.GONE);
        } else {
            holder.moneyIcon.setVisibility(View.VISIBLE);
            holder.moneyIcon.setImageResource(ImageUtils.getMipmapImageResource(context, iconName));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since the index passed to onBindViewHolder
                // may be stale by then.
                int pos = holder.getAdapterPosition();
                // The flag is toggled before the listener is called, so the listener sees the new
                // state; notifyDataSetChanged then rebinds every card to it.
                isOpen = !isOpen;
                mOnItemClickLitener.onItemClick(holder.itemView, pos);
                notifyDataSetChanged();
            }
        });
        if (HkTradeGlobalUtil.getMaximunSupportQs(mobileApp.qsdm)) {
            //港币名称无资产后缀
            String name = "255".equals(item.moneyType) ? typesBean.getName() : typesBean.getName() + "资产";
            // Only type "255" shows the configured name as is; every other type gets the "资产"
            // suffix.
            holder.moneyName.setText(name);

            holder.moneySubName.setText(typesBean.getSimplified());
        } else {
            // Without the maximum-support check, both names come from HkTradeGlobalUtil lookups
            // keyed by moneyType.
            holder.moneyName.setText(HkTradeGlobalUtil.getNameByMoneyType(item.moneyType));
            holder.moneySubName.setText(HkTradeGlobalUtil.getSubNameByMoneyType(item.moneyType));
        }
        // Each cell takes its label from the moneyList item and its value from bean.value, except
        // for three codes whose value is taken from the entry's own totals; those totals may have
        // been recomputed by CurrencyAssetView.calculateHKGK.
        for (int n = 0; n < item.moneyList.size(); n++) {
            CurrencyAssetChildItemView view = holder.childs.get(n);
            MoneyInfoBean.MoneyBean bean = item.moneyList.get(n);
            // Quote-source lookup by the item's bz; it is only used below to pick the total for
            // code 9983.
            MarketTagBean.TimeLinessBean timeLinessBean = TradeHqMarketUtil.getHqSourceByMoneyType(bean.bz);
            String value = bean.value;
            //9985:市值  9981:收盘前市值  9983:总资产
            if (bean.no == 9985) {
                value = item.moneyMarketValue;
            } else if (bean.no == 9981) {
                value = item.moneyMarketBeforeClosingValue;
            } else if (bean.no == 9983) {
                value = item.totalMoney;
                // For code 9983 the default is totalMoney. totalMoneySum is used instead when qsdm
                // is 213 or the maximum-support check passes, or otherwise when a quote source for
                // bz exists and its firstSource is 1.
                if (mobileApp.qsdm == 213
                        || HkTradeGlobalUtil.getMaximunSupportQs(mobileApp.qsdm)) {
                    value = item.totalMoneySum;
                } else {
                    if (timeLinessBean != null && timeLinessBean.mHqSourceBean.firstSource == 1) {
                        value = item.totalMoneySum;
                    }
                }
            }

            // A null or empty value is shown as "0.00" by setData.
            CurrencyAssetChildItemView.CurrencyAssetChildBean childBean = new CurrencyAssetChildItemView.CurrencyAssetChildBean(bean.name, value);
            view.setData(childBean);
        }
    }

    @Override
    public int getItemCount() {
        return mMoneyInfos.size();
    }

    /**
     * Builds the cells once per holder. The first two always go into ll1 (content1), and the rest,
     * up to childCount, go into ll2 (content2). Example: childCount 5 gives 2 cells in ll1 and 3
     * in ll2, while childCount 0 or 1 still gives 2 cells.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ArrayList<CurrencyAssetChildItemView> childs = new ArrayList<>();
        Context mContext;

        LinearLayout llBottom;
        View line1;
        View line2;
        ImageView ivExpand;
        ImageView moneyIcon;
        TextView moneyName;
        TextView moneySubName;
        LinearLayout ll1;
        LinearLayout ll2;

        public MyViewHolder(View itemView, Context context, int childCount) {
            super(itemView);
            mContext = context;

            llBottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
            ivExpand = (ImageView) itemView.findViewById(R.id.iv_expand);
            moneyIcon = (ImageView) itemView.findViewById(R.id.icon);
            moneyName = (TextView) itemView.findViewById(R.id.name);
            moneySubName = (TextView) itemView.findViewById(R.id.name_en);
            ll1 = (LinearLayout) itemView.findViewById(R.id.content1);
            ll2 = (LinearLayout) itemView.findViewById(R.id.content2);

            int i = 0;
            for (; i < 2; i++) {
                CurrencyAssetChildItemView view = new CurrencyAssetChildItemView(mContext);
                ll1.addView(view);
                childs.add(view);
            }
            for (; i < childCount; i++) {
                CurrencyAssetChildItemView view = new CurrencyAssetChildItemView(mContext);
                ll2.addView(view);
                childs.add(view);
            }
        }
    }

    /**
     * Called after each card tap with the card view and its adapter position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
