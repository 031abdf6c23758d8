/*
 * Binds the fragment's views from a root view into the fragment's fields and connects four of them
 * to fragment methods: login, list style, grid style and add-self. Each clickable view is kept in
 * its own field so unbind can later remove its listener. The constructor must run first, and
 * unbind may run only once, because the second call finds target null and throws
 * IllegalStateException.
 */
package com.obnonia.wealth.holdingstock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.IndexHeadView;

public class QlgSelfMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, where setting it to null marks the bindings as cleared.
   */
  private QlgSelfMainFragment target;

  /**
   * Kept only so unbind can remove the listener from the login button after the fragment's own
   * field has been nulled.
   */
  private View view2131493004;

  private View view2131493029;

  private View view2131493034;

  private View view2131494343;

  /**
   * Each findRequiredView call fails with its description string if source lacks that id, so the
   * fragment's layout must contain all seven ids.
   */
  @UiThread
  public QlgSelfMainFragment_ViewBinding(final QlgSelfMainFragment target, View source) {
    this.target = target;

    View view;
    target.mIndexHeadView = Utils.findRequiredViewAsType(source, R.id.indexHeadView, "field 'mIndexHeadView'", IndexHeadView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'ClickLoginHq'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131493004 = view;
    // The debouncing listener collapses rapid repeated taps, and it keeps target, so a tap after
    // unbind would still reach ClickLoginHq unless the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickLoginHq();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_list, "field 'tvSelfList' and method 'changeListStyle'");
    target.tvSelfList = Utils.castView(view, R.id.tv_self_list, "field 'tvSelfList'", TextView.class);
    view2131493029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeListStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_grid, "field 'tvSelfGrid' and method 'changeGridStyle'");
    target.tvSelfGrid = Utils.castView(view, R.id.tv_self_grid, "field 'tvSelfGrid'", TextView.class);
    view2131493034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeGridStyle();
      }
    });
    // mAddSelf gets no listener, so taps start ClickAddSelf only through the tvAddSelf view bound
    // next.
    target.mAddSelf = Utils.findRequiredViewAsType(source, R.id.addSelf, "field 'mAddSelf'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_addSelf, "field 'tvAddSelf' and method 'ClickAddSelf'");
    target.tvAddSelf = Utils.castView(view, R.id.tv_addSelf, "field 'tvAddSelf'", TextView.class);
    view2131494343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickAddSelf();
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local copy and checked before anything is cleared, so a repeated
    // unbind fails at once instead of nulling fields on a fragment it no longer tracks.
    QlgSelfMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexHeadView = null;
    target.btnLogin = null;
    target.tvSelfList = null;
    target.tvSelfGrid = null;
    target.mAddSelf = null;
    target.tvAddSelf = null;
    target.flContent = null;

    // Listeners are detached through the saved view fields because the fragment's own references
    // were nulled above.
    view2131493004.setOnClickListener(null);
    view2131493004 = null;
    view2131493029.setOnClickListener(null);
    view2131493029 = null;
    view2131493034.setOnClickListener(null);
    view2131493034 = null;
    view2131494343.setOnClickListener(null);
    view2131494343 = null;
  }
}
