/*
 * Draws one row of the QS chooser: a name, an icon, a strip of small market icons, and a divider
 * that shows below every row except the last. updateItemView tags the row with its position, and
 * onClick reads that tag back for onItemClick. dealMarketImgs fills the strip from the bean's
 * supportmarkets names.
 */
package com.obnonia.hktrade.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.common.utils.ImageConfigUtils;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.trade.bean.QsListInfo;
import com.gallenor.hktrade.R;

import java.util.ArrayList;

public class TradeQsChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TradeQsChooseAdapter.OnClickTradeQsChooseItemListener mListener;
    private TextView name;
    private LinearLayout traderimg;
    private ImageView icon;
    private View line;

    private Context mContext;

    public TradeQsChooseViewHolder(View itemView, Context context, TradeQsChooseAdapter.OnClickTradeQsChooseItemListener listener) {
        super(itemView);
        itemView.setOnClickListener(this);
        mContext = context;
        mListener = listener;

        name = (TextView) itemView.findViewById(R.id.tv_title);
        traderimg = (LinearLayout) itemView.findViewById(R.id.traderimg);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        line = itemView.findViewById(R.id.line);
    }

    /**
     * The cast requires supportmarkets to be an ArrayList at runtime. The divider hides only for
     * the last position: with size 5, pos 4 hides it and pos 0 to 3 show it.
     */
    public void updateItemView(QsListInfo.QsBean bean, int pos, int size) {
        itemView.setTag(pos);

        name.setText(bean.name);
        icon.setImageResource(ImageUtils.getMipmapImageResource(mContext, bean.icon));
        dealMarketImgs((ArrayList<String>) bean.supportmarkets);

        if (pos == size - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    private void dealMarketImgs(ArrayList<String> marketJsonNames) {
        // Rows are recycled, so the strip is cleared first; otherwise icons from an earlier bind
        // would pile up next to the new ones.
        traderimg.removeAllViews();

        for (int i = 0; i < marketJsonNames.size(); i++) {
            String img = ImageConfigUtils.getImageNameByJsonName(marketJsonNames.get(i));
            ImageView imageView = new ImageView(mContext);
            // The default skin loads the mapped image name as it is. Other skins load the same
            // name with a _night suffix, so an image named x is looked up as x_night.
            if (SkinManager.getInstance().isDefaultSkin()) {
                imageView.setImageResource(ImageUtils.getMipmapImageResource(mContext, img));
            } else {
                imageView.setImageResource(ImageUtils.getMipmapImageResource(mContext, img + "_night"));
            }
            LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: each icon gets 10px on its right to space the strip, and the
            // last icon gets it too.
            sp.setMargins(0, 0, 10, 0);
            traderimg.addView(imageView, sp);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick((Integer) v.getTag());
        }
    }
}
