/*
 * A cell with one title and one amount: the constructors inflate currencyasset_child_item into the
 * view itself and keep its two text views, and setData fills them from a CurrencyAssetChildBean
 * built by CurrencyAssetAdapter.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.widget.autotv.AutofitTextView;
import com.gallenor.hktrade.R;

public class CurrencyAssetChildItemView extends RelativeLayout {

    private TextView tvTitle;
    private AutofitTextView tvContent;


    public CurrencyAssetChildItemView(Context context) {
        this(context, null);
    }

    public CurrencyAssetChildItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. Inflating with attachToRoot true makes the layout's views
     * children of this RelativeLayout, so findViewById on this view finds tv_content and tv_title,
     * the same ids the adapter clears directly on placeholder cards.
     */
    public CurrencyAssetChildItemView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.currencyasset_child_item, this,
                true);
        tvContent = (AutofitTextView) findViewById(R.id.tv_content);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Title/content pair passed from the adapter to setData.
     */
    public static class CurrencyAssetChildBean {
        String title;
        String content;

        public CurrencyAssetChildBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    private static final String ZERO_STR = "0.00";

    /**
     * The title is shown as given. The content is shown as "0.00" when null or empty, and
     * otherwise after formatting by DigitFormatUtil.getQianfeiwei with true as its second
     * argument.
     */
    public void setData(CurrencyAssetChildBean data) {
        tvTitle.setText(data.getTitle());

        String content = data.content;
        if (TextUtils.isEmpty(content)) {
            content = ZERO_STR;
        } else {
            content = DigitFormatUtil.getQianfeiwei(content, true);
        }

        tvContent.setText(content);
    }
}
