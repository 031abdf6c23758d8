/*
 * Shows one title/value row for the confirmation dialog's extra section. The constructors chain to
 * the three-argument one, which inflates the row layout into this LinearLayout and finds its two
 * text views; setValue copies a bean's title and value into them.
 */
package com.obnonia.hktrade.trade.ipo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hktrade.trade.ipo.bean.IPOConfirmBean;
import com.gallenor.hktrade.R;

public class IPOConfirmView extends LinearLayout {
    private TextView title;
    private TextView value;
    private Context mContext;

    public IPOConfirmView(Context context) {
        this(context, null);
    }

    public IPOConfirmView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPOConfirmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ql_ipo_confirm_view, this, true);

        title = (TextView)findViewById(R.id.tv_title);
        value = (TextView)findViewById(R.id.tv_value);
    }

    //给控件设置值
    public void setValue(IPOConfirmBean tempBean){
        // Both text views exist from construction, so this can be called right away; tempBean must
        // not be null.
        title.setText(tempBean.getTitle());
        value.setText(tempBean.getValue());
    }
}
