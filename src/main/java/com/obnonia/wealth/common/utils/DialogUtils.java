/*
 * Shows a dialog with a title, an optional scrollable message, a list of text lines and one or two
 * buttons, and reports button clicks to an IClickCallBack. The constructor only stores values;
 * views are looked up in onCreate, so setEditTextItem and setEtVisibility work only once the
 * dialog has been created, for example after show(). Button titles set earlier are kept in
 * yesTitle and cancelTitle and applied in onCreate. Each button dismisses the dialog before it
 * calls the callback.
 */
package com.obnonia.wealth.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.wealth.R;

import java.util.List;

public class DialogUtils extends Dialog {
	private EditText et_input, et_koulin1, et_koulin2;
	private TextView TvMsg;
	private Button btnYes;
	private Button btnNo;
	private IClickCallBack icallBack = null;
	private String msg;
	/**
	 * When true, only the OK button is shown; the cancel button and its divider are hidden and get
	 * no listener.
	 */
	private boolean trun;
	private Context mContext;
	private TextView tvTitle;
	private List<String> lst;
	private String title;
	private LinearLayout llGroup;
	private String yesTitle;
	private String cancelTitle;




	public DialogUtils(Context context, String title,
			String msg, List<String> list, boolean truce) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.msg = msg;
		this.title = title;
		trun = truce;
		lst = list;
		this.mContext = context;

	}

	public void setonClick(IClickCallBack callBack) {
		icallBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ql_toast_main);
		tvTitle = (TextView) findViewById(R.id.tv_toast_title);
		TvMsg = (TextView) findViewById(R.id.tv_toast_message);
		et_input = (EditText) findViewById(R.id.et_input);
		et_koulin1 = (EditText) findViewById(R.id.et_koulin1);
		et_koulin2 = (EditText) findViewById(R.id.et_koulin2);
		TvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
		//分割线
		View divider = findViewById(R.id.divider_line);
		tvTitle.setText(title);
		// An empty or null message hides the message view, so the dialog then shows only the
		// title, the list and the buttons.
		if (TextUtils.isEmpty(msg)) {
			TvMsg.setVisibility(View.GONE);
		} else {
			TvMsg.setVisibility(View.VISIBLE);
		}
		TvMsg.setText(msg);
		llGroup = (LinearLayout) findViewById(R.id.ll_group);
		// Each string in the list becomes a 14sp full-width TextView appended to ll_group in list
		// order; a null list adds nothing.
		if (null != lst) {
			for (String s : lst) {
				TextView tv = new TextView(mContext);
				tv.setText(s);
				tv.setTextSize(14);
				tv.setTextColor(mContext.getResources().getColor(R.color.qlColorTextmain));
				tv.setGravity(Gravity.CENTER_VERTICAL);
				llGroup.addView(tv, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			}
		}
		btnYes = (Button) findViewById(R.id.btn_toast_ok);
		btnNo = (Button) findViewById(R.id.btn_toast_no);
		if (yesTitle != null) {
			btnYes.setText(yesTitle);
		}
		if (cancelTitle != null) {
			btnNo.setText(cancelTitle);
		}
		if (trun) {
			btnNo.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			btnNo.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			btnNo.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing first means the callback runs with the dialog already closing, so
					// it can open another dialog without stacking on this one.
					dismiss();
					if (null != icallBack) {
						icallBack.onClickCancel();
					}

				}
			});
		}
		btnYes.setHeight(5);
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

				if (null != icallBack) {
					icallBack.onClickOk();
				}
			}
		});


	}

	public void setSingleChoiceItems(int resId, int checkedItem, DialogInterface.OnClickListener listener) {
		mContext.getResources().getStringArray(resId);
	}

	/**
	 * Turns the message into editable text prefilled with msg and replaces any callback set
	 * earlier; et_input and TvMsg are null until onCreate has run.
	 */
	public void setEditTextItem(IClickCallBack callBack) {
		et_input.setVisibility(View.VISIBLE);
		et_input.setText(msg);
		TvMsg.setVisibility(View.GONE);
		icallBack = callBack;
	}

	/**
	 * The title is stored for onCreate and also set on the button right away when the button can
	 * already be found.
	 */
	public void setBtnYesTitle(String title) {
		yesTitle = title;
		if (btnYes == null) {
			btnYes = (Button) findViewById(R.id.btn_toast_ok);
		}
		if (btnYes != null) {
			btnYes.setText(title);
		}
	}

	public void setBtnCancelTitle(String title) {
		cancelTitle = title;
		if (btnNo == null) {
			btnNo = (Button) findViewById(R.id.btn_toast_no);
		}
		if (btnNo != null) {
			btnNo.setText(title);
		}
	}

	/**
	 * Shows the input field and both extra edit fields; these views exist only after onCreate.
	 */
	public void setEtVisibility() {
		et_input.setVisibility(View.VISIBLE);
		et_koulin1.setVisibility(View.VISIBLE);
		et_koulin2.setVisibility(View.VISIBLE);
	}
}
