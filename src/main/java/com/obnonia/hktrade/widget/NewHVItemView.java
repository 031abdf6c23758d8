/*
 * A list cell that shows one table column as a large text line, an optional smaller line below it,
 * an icon and a strategy-status label. init shapes the layout from the column config (alignment,
 * row count, font size) and stores the list type. setData then fills the texts and picks their
 * colors by matching known words, splitting values on "|". For type 2 it also sets a buy/sell icon
 * and a trailing drawable. type stays 0 until init runs, so the type-2 logic in setData only takes
 * effect after init; setStrategyType works on its own.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.common.utils.FieldTransformUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.common.utils.TradeTextUtil;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.widget.autotv.AutofitTextView;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.List;

public class NewHVItemView extends RelativeLayout {

    private Context mContext;
    private RelativeLayout rlBig;
    private LinearLayout llSmall;
    private AutofitTextView tvBig;
    private AutofitTextView tvSmall;
    private ImageView icon;
    private AutofitTextView tvStrategyStatus;
    /**
     * Gravity picked in init from the column's align value; "left" gives LEFT and any other value
     * gives RIGHT.
     */
    private int TextDirection;
    /**
     * List type stored by init: below 1 hides the icon in the two-row layout, and 2 enables the
     * entrust icon and trailing-drawable steps in setData.
     */
    private int type;


    public NewHVItemView(Context context) {
        this(context, null);
    }

    public NewHVItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHVItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The layout is attached to this view, so the findViewById calls below resolve against
        // this view's own children.
        LayoutInflater.from(mContext).inflate(R.layout.new_hv_item_strategy, this, true);
        rlBig = (RelativeLayout) findViewById(R.id.ll2);
        llSmall = (LinearLayout) findViewById(R.id.ll);
        tvBig = (AutofitTextView) findViewById(R.id.tv1);
        tvSmall = (AutofitTextView) findViewById(R.id.tv2);
        icon = (ImageView) findViewById(R.id.img);
        tvStrategyStatus = (AutofitTextView) findViewById(R.id.strategy_status);
    }

    /**
     * 仅当 mode 为 0 且 status 非 0 时显示策略状态
     */
    public void setStrategyType(int mode, int status) {
        if (mode == 0 && status != 0) {
            tvStrategyStatus.setVisibility(VISIBLE);
        } else {
            tvStrategyStatus.setVisibility(GONE);
        }
    }


    /**
     * Only row counts 1 and 2 change the layout; any other count leaves the inflated defaults.
     * getAlign and each row's font size must be non-null, because equals is called on them.
     */
    public void init(TableProtocolConfigBean.ColumnConfigEntity mColumnConfigEntity, int type) {
        this.type = type;
        if (mColumnConfigEntity.getAlign().equals("left")) {
            TextDirection = Gravity.LEFT;
        } else {
            TextDirection = Gravity.RIGHT;
        }
        List<TableProtocolConfigBean.ColumnConfigEntity.ShowrowsEntity> showrows = mColumnConfigEntity.getShowrows();
        switch (showrows.size()) {
            case 1:
                tvBig.setGravity(TextDirection);
                tvBig.setMaxLines(getMaxLines(showrows.get(0).getFontsize()));
                // With one row, the big block is centred vertically at a fixed 48dp height and the
                // small row is hidden.
                RelativeLayout.LayoutParams param = (LayoutParams) rlBig.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_VERTICAL);
                param.height = DensityUtils.dip2px(mContext, 48);
                rlBig.setLayoutParams(param);
                rlBig.setGravity(Gravity.CENTER_VERTICAL);
                llSmall.setVisibility(GONE);
                break;
            case 2:
                // In a two-row layout the icon is hidden for type 0 or below; otherwise it is
                // shown with a 10-pixel right margin, since setMargins takes pixels.
                if (type < 1) {
                    icon.setVisibility(GONE);
                } else {
                    icon.setVisibility(VISIBLE);
                    LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    param1.setMargins(0, 0, 10, 0);
                    icon.setLayoutParams(param1);
                }
                tvBig.setGravity(TextDirection);
                tvBig.setMaxLines(getMaxLines(showrows.get(0).getFontsize()));
                // The small line adds vertical centring on top of the column's horizontal
                // alignment.
                tvSmall.setGravity(TextDirection | Gravity.CENTER_VERTICAL);
                tvSmall.setMaxLines(getMaxLines(showrows.get(1).getFontsize()));
                break;

        }

    }


    /**
     * Only "fit_line2" allows 3 lines; "small", "middle" and any other value give 1.
     */
    private int getMaxLines(String fontSize) {
        if (fontSize.equals("small")) {
            return 1;
        } else if (fontSize.equals("middle")) {
            return 1;
        } else if (fontSize.equals("fit_line2")) {
            return 3;
        }
        return 1;
    }

    /**
     * Branches on the number of strings in the item: 1, 2 or 3. Any other count leaves the texts
     * unchanged, but the type-2 icon steps below still run.
     */
    public void setData(TradeListContentModel.ContentItemModel contentItem, TradeListContentModel contentModel, TableProtocolConfigBean.ColumnConfigEntity mColumnConfigEntity) {
        switch (contentItem.stockItems.size()) {
            case 1:
                String bigText = contentItem.stockItems.get(0);
                int textColor = getTextColor(bigText, false);
                tvBig.setTextColor(textColor);
                tvBig.setText(bigText);
                break;
            case 2:
                String text11 = contentItem.stockItems.get(0);
                String smallText11;
                String bigText11;
                // Without "|", the whole first string is the big text. With it, split uses limit
                // -1 to keep trailing empty parts, so "abc|" gives ["abc", ""] and mList[1] always
                // exists.
                if (!text11.contains("|")) {
                    bigText11 = contentItem.stockItems.get(0);
                    smallText11 = null;
                } else {
                    String[] mList = text11.split("\\|", -1);
                    bigText11 = mList[0];
                    smallText11 = mList[1];
                }

                int textColor11 = getTextColor(bigText11, false);
                tvBig.setText(bigText11);
                tvBig.setTextColor(textColor11);
                int smallTextColor;
                // The second string in the form "A|B|N" puts A in the main colour and B's sub-name
                // in the secondary colour, and parses N as an int to choose the market icon. This
                // plain split drops trailing empty parts, so the value needs a non-empty third
                // part.
                if (contentItem.stockItems.get(1).contains("|")) {
                    String text2 = contentItem.stockItems.get(1);
                    String[] mList2 = text2.split("\\|");
                    String at = mList2[0];
                    String bt = mList2[1];
                    // textColor11 is reused here to hold the colour of part A.
                    textColor11 = getTextColor(at, false);
                    smallTextColor = getTextColor(bt, true);
                    String rightText = HkTradeGlobalUtil.getSubNameByMoneyType(bt);
                    TradeTextUtil.setListTextView(tvSmall, at, textColor11, rightText, smallTextColor);
                    //根据交易所类型设置图标
                    TradeHqMarketConfigBean mTradeHqMarketByTradeNo = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, Integer.parseInt(mList2[2]));
                    icon.setImageResource(ImageUtils.getMipmapImageResource(mContext, mTradeHqMarketByTradeNo.getIcon()));

                } else {
                    String smallText11111 = contentItem.stockItems.get(1);
                    // If the big text got the default main colour, the small text uses the
                    // secondary colour. Otherwise the word-matching colour is used, so after a big
                    // "买入" an ordinary small text falls back to the main colour.
                    if (textColor11 == SkinManager.getInstance().getColor(R.color.color_main_text)) {
                        smallTextColor = getTextColor(smallText11111, true);
                    } else {
                        smallTextColor = getTextColor(smallText11111, false);
                    }
                    tvSmall.setTextColor(smallTextColor);
                    tvSmall.setText(smallText11111);
                }
                break;
            // With three strings, the first is the big text and the other two share the small
            // line; the third is always in the secondary colour.
            case 3:
                String bigText1 = contentItem.stockItems.get(0);
                String itemText21 = contentItem.stockItems.get(1);
                String itemText31 = contentItem.stockItems.get(2);
                int bigTextColor1 = getTextColor(bigText1, false);
                int itemText2Color = getTextColor(itemText21, false);
                int itemText3Color = getTextColor(itemText31, true);
                tvBig.setText(bigText1);
                tvBig.setTextColor(bigTextColor1);
                TradeTextUtil.setListTextView(tvSmall, itemText21, itemText2Color, itemText31, itemText3Color);
                break;

        }
        //委托 列表 根据不同买入卖出 用对应的icon
        if (type == 2) {
            // The value of field 1921 is mapped to an image; -1 means no match, and then the icon
            // set earlier stays.
            String busflag = contentModel.getFieldAllDataMap().get(1921);
            int entrustImg = FieldTransformUtil.getEntrustImg(busflag);
            if (entrustImg != -1) {
                icon.setImageResource(entrustImg);
            }
        }
        // Only for type 2 rows that carry field 2064. tvBig's width is set to wrap content so the
        // drawable sits right after the text; "2" shows the anpan mipmap and any other value
        // clears the drawables.
        if (contentModel.getFieldAllDataMap().containsKey(2064) && type == 2) {
            RelativeLayout.LayoutParams param = (LayoutParams) tvBig.getLayoutParams();
            param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            String can = contentModel.getFieldAllDataMap().get(2064);
            if (can.equals("2")) {
                tvBig.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.anpan), null);
            } else {
                tvBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * isSecond wins over the content. Otherwise "买入", "委托取消" and "已否决" get the up colour, "卖出"
     * gets the down colour, and anything else gets the skin's main text colour; the up and down
     * colours come from plain resources, not from SkinManager.
     */
    private int getTextColor(String content, boolean isSecond) {
        if (isSecond) {
            return SkinManager.getInstance().getColor(R.color.color_second_main_text);
        }
        if (content.equals("买入") || content.equals("委托取消") || content.equals("已否决")) {
            return mContext.getResources().getColor(R.color.qlColorUp);
        } else if (content.equals("卖出")) {
            return mContext.getResources().getColor(R.color.qlColorDown);
        } else {
            return SkinManager.getInstance().getColor(R.color.color_main_text);
        }
    }
}
