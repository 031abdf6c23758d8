/*
 * Drives an in-app KeyboardView that types into one EditText instead of the system soft keyboard.
 * Either constructor stores its host and calls init, which loads the letter and number layouts,
 * finds the keyboard view, shows the number layout and attaches the key listener. Each key press
 * reaches onKey, which edits the text at the cursor or calls the layout switch, hide or confirm
 * callback. isChange records which layout is showing and is shared by both changeKeyboard methods.
 * hideSoftInputMethod keeps the system keyboard from appearing for the window and the field.
 */
package com.obnonia.hktrade.common.utils;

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

import com.gallenor.hktrade.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyboardUtil {
   private EditText mEdit = null;
   private OnConfirmClickListener mOnConfirmClickListener;

   private KeyboardView mKeyboardView;
   private Keyboard letter_keyboard;// 字母键盘
   private Keyboard number_keyboar;// 数字键盘

   /**
    * True while the number layout is showing, so the next changeKeyboard() call moves to letters;
    * init's number layout matches the initial true.
    */
   private boolean isChange = true;
   private String reg = "[\\u4e00-\\u9fa5]";//正则表达式中文

   private Activity mActivity;
   private Fragment mFragment;
   private Context mContext;

   /**
    * The keyboard view is looked up in the activity's own layout, because init receives a null
    * view.
    */
   public KeyboardUtil(Activity activity, EditText editText) {
      mActivity = activity;
      mContext = mActivity;
      init(editText, null);
   }

   /**
    * view must be the non-null root that holds R.id.keyboard_view, since mActivity is never set on
    * this path and init would otherwise look up through it.
    */
   public KeyboardUtil(Fragment fragment, EditText editText, View view) {
      mFragment = fragment;
      mContext = mFragment.getContext();
      init(editText, view);
   }

   private void init(EditText edit, View view) {
      mEdit = edit;
      letter_keyboard = new Keyboard(mContext, R.xml.keyboard_letter);
      number_keyboar = new Keyboard(mContext, R.xml.keyboard_number);
      // A null view means the Activity constructor was used, so the lookup goes through mActivity.
      if (view == null) {
         mKeyboardView = (KeyboardView) mActivity.findViewById(R.id.keyboard_view);
      } else {
         mKeyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
      }
      mKeyboardView.setKeyboard(number_keyboar);
      mKeyboardView.setEnabled(true);
      // Turns off the popup preview shown above a pressed key.
      mKeyboardView.setPreviewEnabled(false);
      mKeyboardView.setOnKeyboardActionListener(listener);
   }

   private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

      @Override
      public void onKey(int primaryCode, int[] keyCodes) {
         Editable editable = mEdit.getText();
         // Inserts and deletes below all happen at this cursor position.
         int start = mEdit.getSelectionStart();
         if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {//字母键盘和数字键盘切换
            changeKeyboard();
         } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {//隐藏键盘
            hideKeyboard();
         } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
            if (editable != null && editable.length() > 0) {
               // Removes the one character before the cursor, e.g. "123" with the cursor at 3
               // becomes "12"; at position 0 nothing is removed.
               if (start > 0) {
                  editable.delete(start - 1, start);
               }
            }
         } else if (primaryCode == -101) {//确认
            // Confirm does nothing until setOnConfirmClickListener has supplied a listener.
            if (mOnConfirmClickListener != null) {
               mOnConfirmClickListener.OnConfirmClick();
            }
         } else if (primaryCode == -10000) {
            editable.insert(start, "600");
         } else if (primaryCode == -30000) {
            editable.insert(start, "300");
         } else if (primaryCode == -50000) {
            editable.insert(start, "00");
         } else {//其他值都可以插入
            // Any other code is taken as a character code, e.g. 49 inserts "1".
            editable.insert(start, Character.toString((char) primaryCode));
         }
      }

      @Override
      public void onPress(int primaryCode) {
      }

      @Override
      public void onText(CharSequence text) {
      }

      @Override
      public void onRelease(int primaryCode) {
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

   public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
      mOnConfirmClickListener = onConfirmClickListener;
   }

   /**
    * 确认点击回调
    */
   public interface OnConfirmClickListener {
      void OnConfirmClick();
   }

   /**
    * 键盘切换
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
    * 键盘切换
    */
   public void changeKeyboard(boolean digital) {
      if (digital) {
         mKeyboardView.setKeyboard(number_keyboar);
      } else {
         mKeyboardView.setKeyboard(letter_keyboard);
      }
      // Setting isChange to digital keeps the toggle in step, so a later changeKeyboard() switches
      // to the other layout.
      isChange = digital;
   }

   public boolean isShow(){
      // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
      return mKeyboardView.getVisibility() == View.VISIBLE ? true : false;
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
      if (mKeyboardView.getVisibility() == View.VISIBLE) {
         // INVISIBLE keeps the view's layout space; showKeyboard accepts either GONE or INVISIBLE.
         mKeyboardView.setVisibility(View.INVISIBLE);
      }
   }

   /**
    * 隐藏系统键盘
    */
   public void hideSoftInputMethod() {
      if (mFragment != null) {
         mFragment.getActivity().getWindow()
               .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      } else if (mActivity != null) {
         mActivity.getWindow()
               .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      }

      String methodName = null;
      // API 16 and up use setShowSoftInputOnFocus and 14–15 use setSoftInputShownOnFocus; below 14
      // there is no method name, so the field gets TYPE_NULL instead.
      if (Build.VERSION.SDK_INT >= 16) {
         methodName = "setShowSoftInputOnFocus";
      } else if (Build.VERSION.SDK_INT >= 14) {
         methodName = "setSoftInputShownOnFocus";
      }

      if (methodName == null) {
         mEdit.setInputType(InputType.TYPE_NULL);
      } else {
         Method setShowSoftInputOnFocus;
         try {
            setShowSoftInputOnFocus = EditText.class.getMethod(methodName, Boolean.TYPE);
            setShowSoftInputOnFocus.setAccessible(true);
            // Passing false stops focus on the field from opening the system keyboard.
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

}
