/*
 * Shows market tags as tappable cells, each with a name, an optional icon and a selected or
 * unselected look. The adapter holds the caller's list and gives each cell a width when it is
 * created, so that up to four cells fill the screen. MarketTagViewHolder then paints the cell from
 * its bean and the current skin. It reports taps, with the adapter position, through
 * OnItemClickLienster.
 */
package com.obnonia.hktrade.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;

public class MarketTagAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * This is the caller's list itself, not a copy. Changes to it appear on the next bind, and its
     * size at the moment a cell is created decides that cell's width.
     */
    private ArrayList<MarketTagBean> datas;
    private OnItemClickLienster lienster;
    /**
     * Gap between cells in pixels, subtracted from the screen width when cells are sized.
     */
    private int spacing;

    public MarketTagAdapter(Context context, ArrayList datas, int spacing) {
        this.context = context;
        this.datas = datas;
        this.spacing = spacing;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.markettag_item, parent, false);
        setViewWidth(view);
        return new MarketTagViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarketTagViewHolder marketTagViewHolder = (MarketTagViewHolder) holder;
        marketTagViewHolder.updateItemView(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Width is set once per created cell from the list size at that moment, and rebinding does not
     * recompute it. Up to four items share the screen width less 30dp and the gaps between them:
     * with a 1080px screen, 30dp as 90px, spacing 12 and three items, (1080 - 90 - 2*12) / 3 =
     * 322px. With more than four items, cells are sized for four visible cells and three gaps:
     * (1080 - 90 - 36) / 4 = 238px, because integer division drops the half.
     */
    private void setViewWidth(View view) {
        if (datas != null) {
            if (datas.size() <= 4) {
                int screen = ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 30) - (datas.size() - 1) * spacing;
                view.setLayoutParams(new ViewGroup.LayoutParams(screen / datas.size(), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (datas.size() > 4) {
                int screen = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 30) - (spacing * 3);
                view.setLayoutParams(new ViewGroup.LayoutParams(screen / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickLienster lienster) {
        this.lienster = lienster;
    }

    public interface OnItemClickLienster {
        void onItemClick(View view, int position);
    }

    public class MarketTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout llMarket;
        private TextView mNameTv;
        private ImageView mIconImg;
        private Context mContext;

        public MarketTagViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            llMarket = (LinearLayout) itemView.findViewById(R.id.market_item);
            mNameTv = (TextView) itemView.findViewById(R.id.name);
            mIconImg = (ImageView) itemView.findViewById(R.id.icon);

            // Only the inner market_item layout listens for taps, so the view passed to
            // onItemClick is that layout, not the whole cell.
            llMarket.setOnClickListener(this);
        }


        public void updateItemView(MarketTagBean bean) {
            mNameTv.setText(bean.name);
            if (!TextUtils.isEmpty(bean.icon)) {
                mIconImg.setVisibility(View.VISIBLE);
                mIconImg.setImageResource(ImageUtils.getMipmapImageResource(mContext, bean.icon));
            } else {
                mIconImg.setVisibility(View.GONE);
            }

            // The default skin takes its colors through SkinManager and uses the bordered
            // drawables. Any other skin reads the same colors from the context resources and uses
            // the night drawables.
            if (SkinManager.getInstance().isDefaultSkin()) {
                if (bean.isSelected) {
                    mNameTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                    itemView.setBackgroundResource(R.drawable.market_tag_selected_border);
                } else {
                    mNameTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_second_main_text));
                    itemView.setBackgroundResource(R.drawable.market_tag_border);
                }
            } else {
                if (bean.isSelected) {
                    mNameTv.setTextColor(mContext.getResources().getColor(R.color.color_basic_text));
                    itemView.setBackgroundResource(R.drawable.market_tag_night_seclct);
                } else {
                    mNameTv.setTextColor(mContext.getResources().getColor(R.color.color_second_main_text));
                    itemView.setBackgroundResource(R.drawable.market_tag_night_no_select);
                }

            }

        }

        @Override
        public void onClick(View v) {
            if (lienster != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION if the cell is tapped while
                // its position is pending, so listeners need to allow for that value.
                lienster.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
