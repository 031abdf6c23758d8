/*
 * Connects QLSearchCodeActivity's four view fields to views under a root and wires two clicks:
 * iv_clear to clearInput and tv_close to onClick. The one-argument constructor uses the window's
 * decor view as the root, and a missing or mistyped view makes the Utils lookup fail with the
 * quoted description. Both clickable views are kept so that unbind can remove their listeners; a
 * second unbind throws IllegalStateException.
 */
package com.obnonia.wealth.hq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class QLSearchCodeActivity_ViewBinding implements Unbinder {
  private QLSearchCodeActivity target;

  private View view2131493093;

  private View view2131493457;

  @UiThread
  public QLSearchCodeActivity_ViewBinding(QLSearchCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLSearchCodeActivity_ViewBinding(final QLSearchCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mLvCode = Utils.findRequiredViewAsType(source, R.id.lv_code, "field 'mLvCode'", ListView.class);
    target.mNoexistedView = Utils.findRequiredViewAsType(source, R.id.noexisted_view, "field 'mNoexistedView'", LinearLayout.class);
    // iv_clear is both stored in ivClear and given the clearInput listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clearInput'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131493093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
    // tv_close has no field on the activity; it is looked up only to attach onClick.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    view2131493457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QLSearchCodeActivity target = this.target;
    // Rejects a second unbind before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCode = null;
    target.mLvCode = null;
    target.mNoexistedView = null;
    target.ivClear = null;

    // Detaching the listeners stops the kept views from calling the activity after unbind.
    view2131493093.setOnClickListener(null);
    view2131493093 = null;
    view2131493457.setOnClickListener(null);
    view2131493457 = null;
  }
}
