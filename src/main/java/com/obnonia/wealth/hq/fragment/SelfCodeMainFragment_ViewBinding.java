/*
 * Binds the header and content views of the self-select main fragment and routes nine click
 * targets to its handler methods. Most click targets are both stored in a fragment field and given
 * a debouncing click listener. The label and search views are looked up only to attach listeners,
 * so they have no fragment field. Every view with a listener is also kept in a field here, because
 * unbind first nulls the fragment's eleven view fields and then detaches all nine listeners. Each
 * id lookup throws if the view is absent, and unbind throws if called a second time.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.IndexHeadView;

public class SelfCodeMainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how repeated unbind calls are detected.
   */
  private SelfCodeMainFragment target;

  /**
   * These nine references exist only so unbind can detach the listeners.
   */
  private View backClickView;
  private View loginClickView;
  private View titleClickView;
  private View selfListClickView;
  private View selfGridClickView;
  private View addSelfClickView;
  private View operateClickView;
  private View labelClickView;
  private View searchClickView;

  @UiThread
  public SelfCodeMainFragment_ViewBinding(final SelfCodeMainFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method, for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each debounced handler calls a no-argument fragment method, and the clicked view is not
        // passed on.
        target.clickBack();
      }
    });
    // The index head view is bound without a listener, so nothing here handles its clicks.
    target.mIndexHeadView = Utils.findRequiredViewAsType(source, R.id.indexHeadView, "field 'mIndexHeadView'", IndexHeadView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'ClickLoginHq'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickLoginHq();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_title, "field 'flTitle' and method 'changeSelfclassify'");
    target.flTitle = Utils.castView(view, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSelfclassify();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_self_list, "field 'tvSelfList' and method 'changeListStyle'");
    target.tvSelfList = Utils.castView(view, R.id.tv_self_list, "field 'tvSelfList'", TextView.class);
    selfListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeListStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_grid, "field 'tvSelfGrid' and method 'changeGridStyle'");
    target.tvSelfGrid = Utils.castView(view, R.id.tv_self_grid, "field 'tvSelfGrid'", TextView.class);
    selfGridClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeGridStyle();
      }
    });
    // The add-self container is only a field. Clicks are bound on its tv_addSelf view instead.
    target.mAddSelf = Utils.findRequiredViewAsType(source, R.id.addSelf, "field 'mAddSelf'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_addSelf, "field 'tvAddSelf' and method 'ClickAddSelf'");
    target.tvAddSelf = Utils.castView(view, R.id.tv_addSelf, "field 'tvAddSelf'", TextView.class);
    addSelfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickAddSelf();
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.selfcode_operate, "field 'ivSelfcodeQperate' and method 'ClickSelfCodeOperate'");
    target.ivSelfcodeQperate = Utils.castView(view, R.id.selfcode_operate, "field 'ivSelfcodeQperate'", ImageView.class);
    operateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelfCodeOperate();
      }
    });
    // The label gets a handler but no field, so unbind has nothing to null for it on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_label, "method 'editSelfCode'");
    labelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSelfCode();
      }
    });
    // Like the label, the search icon is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'searchStock'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchStock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfCodeMainFragment target = this.target;
    // Repeated unbind fails fast instead of calling setOnClickListener on views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the eleven fragment fields. The label and search views have no field and are absent
    // from this list.
    target.ivBack = null;
    target.mIndexHeadView = null;
    target.btnLogin = null;
    target.flTitle = null;
    target.tvTitle = null;
    target.tvSelfList = null;
    target.tvSelfGrid = null;
    target.mAddSelf = null;
    target.tvAddSelf = null;
    target.flContent = null;
    target.ivSelfcodeQperate = null;

    // Removing each listener before dropping its reference stops a later click from calling into
    // the released fragment.
    backClickView.setOnClickListener(null);
    backClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    selfListClickView.setOnClickListener(null);
    selfListClickView = null;
    selfGridClickView.setOnClickListener(null);
    selfGridClickView = null;
    addSelfClickView.setOnClickListener(null);
    addSelfClickView = null;
    operateClickView.setOnClickListener(null);
    operateClickView = null;
    labelClickView.setOnClickListener(null);
    labelClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
