/*
 * Shows a labeled value row with an optional "more" icon. The constructors inflate the layout into
 * this view, setTitle and updateValue fill the two text views, and a tap on the icon is forwarded
 * to a MoreClickListener if one is set.
 */
package com.obnonia.hktrade.trade.ipo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.hktrade.R;

public class IPORelatedView extends LinearLayout {
    private static final String TAG = IPORelatedView.class.getSimpleName();

    private Context mContext;
    private MoreClickListener listener;
    private TextView tvTitle;
    private TextView tvValue;
    private ImageView ivMore;

    public IPORelatedView(Context context) {
        this(context, null);
    }

    public IPORelatedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPORelatedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_ipo_related, this, true);
        tvTitle = (TextView) findViewById(R.id.title);
        tvValue = (TextView) findViewById(R.id.value);

        ivMore = (ImageView) findViewById(R.id.iv_more);
        // The listener is read at click time, so setMoreClickListener can be called after
        // construction; with no listener set, the tap does nothing.
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickMore();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    //更新值
    public void updateValue(String value) {
        tvValue.setText(value);
    }

    //获取值
    public String getValue() {
        // Returns the text currently shown, as a plain String.
        return tvValue.getText().toString();
    }

    //判断TextVew是否可见
    public boolean isTextViewVisiable() {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        if(tvValue.getVisibility() == View.VISIBLE){
            return true;
        }else {
            return false;
        }
    }

    //使ImageView图片可见
    public void setIvMoreVisiable() {
        // This only shows the icon; nothing in this class hides it again.
        ivMore.setVisibility(View.VISIBLE);
    }

    //点击事件回调接口
    public interface MoreClickListener {
        void clickMore();
    }

    //动态设置点击事件监听
    public void setMoreClickListener(MoreClickListener listener) {
        this.listener = listener;
    }
}
