/*
 * Wraps the single TextView inflated from ql_view_trade_related and fills it through
 * TradeTextUtil.setRelatedData. updateValue stores the title and the two display flags, so that
 * updateValueAndMoneyType can later refresh only the value, name and money type with the same
 * settings.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hktrade.common.utils.TradeTextUtil;
import com.gallenor.hktrade.R;

public class TradeRelatedView extends LinearLayout {
	private Context mContext;

	private boolean isBuleValue;
	private boolean isPoint;
	public TradeRelatedView(Context context) {
		this(context, null);
	}

	public TradeRelatedView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);
	}

	public TradeRelatedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		inflateView();

	}

	private TextView tv;
	private String title;

	private void inflateView() {
		// With attachToRoot true, the inflated views become children of this layout, so
		// findViewById on this view finds tv_value.
		LayoutInflater.from(mContext).inflate(R.layout.ql_view_trade_related, this,true);
		tv =  (TextView) findViewById(R.id.tv_value);
	}

	public void updateValue(String title, String value, boolean isBuleValue, String zhishu_name,boolean isPoint,String moneytype) {
		this.title = title;
		this.isBuleValue = isBuleValue;
		this.isPoint=isPoint;
		TradeTextUtil.setRelatedData(tv, title, value, isBuleValue, zhishu_name,isPoint,moneytype);

	}

	/**
	 * Reuses the fields set by updateValue; if updateValue was never called, title is null and
	 * both flags are false.
	 */
	public void updateValueAndMoneyType( String value,String zhishu_name,String moneytype) {
		TradeTextUtil.setRelatedData(tv, title, value, isBuleValue, zhishu_name,isPoint,moneytype);
	}

	public void setTvGravityRight() {
		tv.setGravity(Gravity.RIGHT);
	}

	/**
	 * Returns the text as setRelatedData rendered it, which need not equal the raw value passed
	 * in.
	 */
	public String getValue(){
		return tv.getText().toString();
	}
}
