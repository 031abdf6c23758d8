/*
 * Drives a KeyboardView placed in the layout as a custom numeric pad for one EditText. A
 * constructor picks the price or amount key layout and finds the view by its id in an Activity or
 * a parent View. It then relabels the confirm key from a function code and attaches a shared key
 * listener. Key presses edit the EditText at its cursor, while the confirm key and the
 * amount-fraction keys call listeners set afterwards. showKeyboard(View) and hideKeyboard swap the
 * pad with a companion view, and hideSoftInputMethod keeps the system keyboard from opening for
 * the same field.
 */
package com.obnonia.hktrade.common.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.gallenor.hktrade.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class KeyboardPriceUtil {

    /**
     * Only KEY_BOARD_PRICE selects the price layout; KEY_BOARD_AMOUNT, KEY_BOARD_CODE and any
     * other value get the amount layout.
     */
    public static final int KEY_BOARD_PRICE = 1;

    public static final int KEY_BOARD_AMOUNT = 2;

    public static final int KEY_BOARD_CODE = 3;

    /**
     * Values passed to OnAmountClickListener; the listener decides what quantity each one stands
     * for.
     */
    private static final String AMOUNT_ALL = "all";
    private static final String AMOUNT_HALF = "half";
    private static final String AMOUNT_THIRD = "third";
    private static final String AMOUNT_QUARTER = "quarter";

    private Keyboard keyboard;
    private Context mContext;
    private EditText mEdit;
    private KeyboardView mKeyboardView;
    private OnConfirmClickListener mOnConfirmClickListener;
    private OnAmountClickListener onAmountClickListener;

    /**
     * Companion view hidden while the pad shows; it is captured on the first showKeyboard(View)
     * call and never replaced.
     */
    private View btnView;


    /**
     * funcCode goes to the String relabeling overload and must be non-null when the layout has a
     * confirm key, because equals is called on it.
     */
    public KeyboardPriceUtil(Context context, EditText editText, int keyboardType, Activity activity, String funcCode) {
        mContext = context;
        mEdit = editText;
        if (keyboardType == KEY_BOARD_PRICE) {
            keyboard = new Keyboard(mContext, R.xml.keyboard_quick_order_price);
        } else {
            keyboard = new Keyboard(mContext, R.xml.keyboard_quick_order_amount);
        }
        mKeyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        // setKeyboard must run before setKeyboardView, which reads the keys back through
        // getKeyboard and does nothing while that is null.
        mKeyboardView.setKeyboard(keyboard);
        setKeyboardView(funcCode);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        // listener is a field initializer, so it is already assigned when the constructor body
        // reaches this line.
        mKeyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * Same setup as the Activity constructor, but the view is looked up inside v and the int
     * function-code overload is used.
     */
    public KeyboardPriceUtil(Context context, EditText editText, int keyboardType, View v, int funcCode) {
        mContext = context;
        mEdit = editText;
        if (keyboardType == KEY_BOARD_PRICE) {
            keyboard = new Keyboard(mContext, R.xml.keyboard_quick_order_price);
        } else {
            keyboard = new Keyboard(mContext, R.xml.keyboard_quick_order_amount);
        }
        mKeyboardView = (KeyboardView) v.findViewById(R.id.keyboard_view);
        mKeyboardView.setKeyboard(keyboard);
        setKeyboardView(funcCode);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);
    }


    /**
     * Differs from the previous constructor only in taking the function code as a String.
     */
    public KeyboardPriceUtil(Context context, EditText editText, int keyboardType, View v, String funcCode) {
        mContext = context;
        mEdit = editText;
        if (keyboardType == KEY_BOARD_PRICE) {
            keyboard = new Keyboard(mContext, R.xml.keyboard_quick_order_price);
        } else {
            keyboard = new Keyboard(mContext, R.xml.keyboard_quick_order_amount);
        }
        mKeyboardView = (KeyboardView) v.findViewById(R.id.keyboard_view);
        mKeyboardView.setKeyboard(keyboard);
        setKeyboardView(funcCode);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);
    }

    private void setKeyboardView(String qlCodeForbsDataType) {
        if (mKeyboardView != null && mKeyboardView.getKeyboard() != null) {
            List<Keyboard.Key> keys = mKeyboardView.getKeyboard().getKeys();
            for (Keyboard.Key key : keys) {
                // -101 is the confirm key code also handled in onKey; other keys keep their XML
                // labels, and any other function code leaves the confirm label unchanged.
                if (key.codes.length == 1 && key.codes[0] == (-101)) {
                    if (qlCodeForbsDataType.equals("nt002")) {
                        key.label = "卖出";
                    }
                }
            }
            // Setting the keyboard again makes the view redraw its keys so the changed label
            // appears.
            mKeyboardView.setKeyboard(keyboard);
        }
    }

    // 根据功能号设置确认键(-101)的文字
    private void setKeyboardView(int qlCodeForbsDataType) {
        if (mKeyboardView != null && mKeyboardView.getKeyboard() != null) {
            List<Keyboard.Key> keys = mKeyboardView.getKeyboard().getKeys();
            for (Keyboard.Key key : keys) {
                if (key.codes.length == 1 && key.codes[0] == (-101)) {
                    // Codes outside these three groups leave the label from the layout XML.
                    if (qlCodeForbsDataType == 302 ||
                            qlCodeForbsDataType == 140 ||
                            qlCodeForbsDataType == 202 ||
                            qlCodeForbsDataType == 205 ||
                            qlCodeForbsDataType == 207 ||
                            qlCodeForbsDataType == 114 ||
                            qlCodeForbsDataType == 230 ||
                            qlCodeForbsDataType == 182 ||
                            qlCodeForbsDataType == 100001 ||
                            qlCodeForbsDataType == 100002 ||
                            qlCodeForbsDataType == 100003 ||
                            qlCodeForbsDataType == 100004) {
                        key.label = "卖出";
                    } else if (qlCodeForbsDataType == 225 || qlCodeForbsDataType == 121) {
                        key.label = "确定";
                    } else if (qlCodeForbsDataType == 210) {
                        key.label = "划转";
                    }
                }
            }
            mKeyboardView.setKeyboard(keyboard);
        }
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The text and cursor are read once per press, and every insert or delete happens at
            // the selection start; with "12" and the cursor at 1, a key with code 53 gives "152".
            Editable editable = mEdit.getText();
            int start = mEdit.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && editable.length() > 0) {
                    // Deletes the character before the cursor; at position 0 nothing changes, and
                    // with a selection only the character before its start is removed.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == -101) {
                // 确认键
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.OnConfirmClick();
                }
            } else if (primaryCode == -70000) {
                // "000"键
                editable.insert(start, "000");
            } else if (primaryCode == -60000) {
                // 全部
                if (onAmountClickListener != null) {
                    onAmountClickListener.OnAmountClick(AMOUNT_ALL);
                }
            } else if (primaryCode == -60001) {
                // 1/2
                if (onAmountClickListener != null) {
                    onAmountClickListener.OnAmountClick(AMOUNT_HALF);
                }
            } else if (primaryCode == -60002) {
                // 1/3
                if (onAmountClickListener != null) {
                    onAmountClickListener.OnAmountClick(AMOUNT_THIRD);
                }
            } else if (primaryCode == -60003) {
                // 1/4
                if (onAmountClickListener != null) {
                    onAmountClickListener.OnAmountClick(AMOUNT_QUARTER);
                }
            } else {
                // Any other code is inserted as the character with that value, so layout keys must
                // use character codes, such as 46 for ".".
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public interface OnConfirmClickListener {
        void OnConfirmClick();
    }


    public interface OnAmountClickListener {

        void OnAmountClick(String amountStyle);
    }


    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * INVISIBLE counts as not shown, matching the states that showKeyboard treats as hidden.
     */
    public boolean isShow() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        int visibility = mKeyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mKeyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void showKeyboard(View v) {
        // Only the first view passed is kept; later calls hide that first view, not the new
        // argument.
        if (btnView == null) {
            btnView = v;
        }
        btnView.setVisibility(View.GONE);
        int visibility = mKeyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mKeyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        // The companion view is restored even when the pad was already hidden.
        if (btnView != null) {
            btnView.setVisibility(View.VISIBLE);
        }
        if (mKeyboardView.getVisibility() == View.VISIBLE) {
            mKeyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * 禁止Edittext弹出软件盘，光标依然正常显示。
     */
    public void hideSoftInputMethod() {
        if (mContext == null) return;
        // The window flag applies only when the context is an Activity; the EditText itself is
        // still changed below.
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        String methodName = null;
        int currentVersion = Build.VERSION.SDK_INT;
        // Picks the EditText method that turns off opening the system keyboard on focus; below API
        // 14 none is tried.
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        // With no method to call, TYPE_NULL is the fallback, and it is used again when reflection
        // finds no such method.
        if (TextUtils.isEmpty(methodName)) {
            mEdit.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEdit, false);
            } catch (NoSuchMethodException e) {
                mEdit.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                // Other reflection failures are only printed, leaving the field's focus behavior
                // as it was.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAmountClickListener(OnAmountClickListener onAmountClickListener) {
        this.onAmountClickListener = onAmountClickListener;
    }
}
