/*
 * Connects the fragment to its layout. The constructor finds each required view, stores views in
 * the fragment's fields and attaches debounced click listeners that call the fragment's handler
 * methods. It keeps the clickable views so that `unbind` can detach their listeners. `unbind` also
 * nulls every field and is valid only once per binding.
 */
package com.obnonia.wealth.holdingstock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class QlgSelfHoldingTabFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind`, so a second call sees null and throws.
   */
  private QlgSelfHoldingTabFragment target;

  /**
   * These view references exist only so `unbind` can remove their click listeners.
   */
  private View viewEditSelf;

  private View viewSelfCodeOperate;

  private View viewTabSelf;

  private View viewSearch;

  private View viewTabHolding;

  @UiThread
  public QlgSelfHoldingTabFragment_ViewBinding(final QlgSelfHoldingTabFragment target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'tvEditSelf' and method 'editSelfCode'");
    target.tvEditSelf = Utils.castView(view, R.id.tv_label, "field 'tvEditSelf'", TextView.class);
    viewEditSelf = view;
    // Repeated rapid clicks are suppressed before `editSelfCode` is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSelfCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.selfcode_operate, "field 'ivSelfSync' and method 'ClickSelfCodeOperate'");
    target.ivSelfSync = Utils.castView(view, R.id.selfcode_operate, "field 'ivSelfSync'", ImageView.class);
    viewSelfCodeOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelfCodeOperate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_self, "field 'tabSelf' and method 'clickTabSelf'");
    target.tabSelf = Utils.castView(view, R.id.tab_self, "field 'tabSelf'", LinearLayout.class);
    viewTabSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTabSelf();
      }
    });
    // These views are only stored in fields and get no click handling.
    target.tvSelfLabel = Utils.findRequiredViewAsType(source, R.id.tv_self_label, "field 'tvSelfLabel'", TextView.class);
    target.lineSelf = Utils.findRequiredView(source, R.id.line_self, "field 'lineSelf'");
    target.tvHoldLabel = Utils.findRequiredViewAsType(source, R.id.tv_hold_label, "field 'tvHoldLabel'", TextView.class);
    target.lineHolding = Utils.findRequiredView(source, R.id.line_holding, "field 'lineHolding'");
    // The search icon and holdings tab are bound to methods only, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'searchStock'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_holding, "method 'clickTabSelfHolding'");
    viewTabHolding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTabSelfHolding();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgSelfHoldingTabFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references so they are no longer held through it.
    target.tvEditSelf = null;
    target.ivSelfSync = null;
    target.tabSelf = null;
    target.tvSelfLabel = null;
    target.lineSelf = null;
    target.tvHoldLabel = null;
    target.lineHolding = null;

    // Listeners are detached so these views can no longer call back into the fragment.
    viewEditSelf.setOnClickListener(null);
    viewEditSelf = null;
    viewSelfCodeOperate.setOnClickListener(null);
    viewSelfCodeOperate = null;
    viewTabSelf.setOnClickListener(null);
    viewTabSelf = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTabHolding.setOnClickListener(null);
    viewTabHolding = null;
  }
}
