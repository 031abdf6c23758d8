/*
 * Drives an in-layout KeyboardView as a custom input pad for one EditText. A constructor binds the
 * view and both keyboards through init. The anonymous action listener turns key codes into edits
 * at the text cursor, and show/hide toggle the view's visibility. hideSoftInputMethod keeps the
 * system keyboard from appearing. isChange tracks which keyboard is showing, and both
 * changeKeyboard overloads keep it in step.
 */
package com.obnonia.wealth.hq.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.obnonia.wealth.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class  KeyboardUtil{
	private KeyboardView mKeyboardView;
	private Keyboard letter_keyboard;
	private Keyboard number_keyboar;

	/**
	 * True while the number keyboard is showing, matching the default set in init; changeKeyboard
	 * flips it after each swap.
	 */
	private boolean isChange = true;
	private Activity mActivity;
	private Fragment mFragment;
	private OnConfirmClickListener mOnConfirmClickListener;
	private EditText mEdit;
	private Context mContext;
	private String reg = "[\\u4e00-\\u9fa5]";

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {

			// Edits use the selection start only, so a selected range is neither replaced on
			// insert nor removed on delete.
			Editable editable = mEdit.getText();
			int start = mEdit.getSelectionStart();
			// -2, -3 and -5 match the Keyboard mode-change, cancel and delete codes. -101 is
			// handled as confirm, and -10000, -30000 and -50000 as shortcuts that insert 600, 300
			// and 00.
			if (primaryCode == -2) {
				changeKeyboard();
			} else if (primaryCode == -3) {
				hideKeyboard();
			} else if (primaryCode == -5) {// 监听删除功能
				if (editable != null && editable.length() > 0) {// 若有数据
					// Removes the single character before the cursor; at position 0 there is
					// nothing before it, so the key does nothing.
					if (start > 0) {// 若光标所在位置大于0
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == -101) {
				if (mOnConfirmClickListener != null) {
					mOnConfirmClickListener.OnConfirmClick();
				}
			}else if (primaryCode == -10000) {
				editable.insert(start, "600");
			}else if (primaryCode == -30000) {
				editable.insert(start, "300");
			}else if (primaryCode == -50000) {
				editable.insert(start, "00");
			} else {
				// Any other code is treated as a character code, so a key with code 65 inserts A.
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeUp() {
		}

	};

	public KeyboardUtil(Activity act, EditText edit) {
		mActivity = act;
		mContext = mActivity;
		init(edit, null);
	}

	/**
	 * The view argument must be non-null here, because init falls back to mActivity, which this
	 * constructor leaves unset.
	 */
	public KeyboardUtil(Fragment fragment, EditText edit,View view) {
		mFragment = fragment;
		mContext = fragment.getContext();
		init(edit, view);
	}

	private void init(EditText edit, View view) {
		mEdit = edit;

		letter_keyboard = new Keyboard(mContext, R.xml.keyboard_letter);
		number_keyboar = new Keyboard(mContext, R.xml.keyboard_number);
		if (view == null) {
			// The layout must already contain R.id.keyboard_view, since the result is used at once
			// without a null check.
			mKeyboardView = (KeyboardView) mActivity.findViewById(R.id.keyboard_view);
		} else {
			mKeyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
		}

		// 默认显示数字键盘
		mKeyboardView.setKeyboard(number_keyboar);
		mKeyboardView.setEnabled(true);
		// 关闭预览模式
		mKeyboardView.setPreviewEnabled(false);
		// 设置具体实现类
		mKeyboardView.setOnKeyboardActionListener(listener);
	}

	public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
		mOnConfirmClickListener = onConfirmClickListener;
	}


	/**
	 * 切换键盘
	 */
	public void changeKeyboard() {
		if (isChange) {
			mKeyboardView.setKeyboard(letter_keyboard);
		} else {
			mKeyboardView.setKeyboard(number_keyboar);
		}
		isChange = !isChange;
	}

	/**
	 * true forces the number keyboard and false the letter keyboard. The same value goes into
	 * isChange, so a later toggle continues from the right state.
	 */
	public void changeKeyboard(boolean change) {
		if (change) {
			mKeyboardView.setKeyboard(number_keyboar);
		} else {
			mKeyboardView.setKeyboard(letter_keyboard);
		}
		isChange = change;
	}

	public boolean isShow(){
		return mKeyboardView.getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示键盘
	 */
	public void showKeyboard() {
		int visibility = mKeyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			mKeyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		int visibility = mKeyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			// INVISIBLE keeps the keyboard's layout space; showKeyboard accepts GONE as well as
			// INVISIBLE.
			mKeyboardView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @functon: 利用反射使得EditText不出现系统键盘
	 */
	public void hideSoftInputMethod() {
		if(mFragment != null){
			mFragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}else if(mActivity !=null){
			mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}

		// API 16 and later expose setShowSoftInputOnFocus, and API 14 and 15
		// setSoftInputShownOnFocus. Older versions, or a failed method lookup, fall back to
		// TYPE_NULL. Other reflection failures are only printed and leave the input type
		// unchanged.
		int version = Build.VERSION.SDK_INT;
		String methodName = null;
		if (version >= 16) {
			methodName = "setShowSoftInputOnFocus";
		} else if (version >= 14) {
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			mEdit.setInputType(InputType.TYPE_NULL);// 设置系统输入类型为none
		} else {
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
				// 设置权限
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(mEdit, false);
			} catch (NoSuchMethodException e) {
				mEdit.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * <OnConfirmClickListener> <完成键的OnConfirmClickListener>
	 *
	 */
	public interface OnConfirmClickListener {
		public void OnConfirmClick();
	}
}
