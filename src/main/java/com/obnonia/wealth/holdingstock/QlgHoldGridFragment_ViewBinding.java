/*
 * Binds QlgHoldGridFragment's fields to views in its inflated layout and wires two listeners. Grid
 * item clicks call onItemClick with the position, and taps on the arrange bar call SelfArrange
 * through a debouncing listener. unbind clears the same fields and listeners and may run only
 * once.
 */
package com.obnonia.wealth.holdingstock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class QlgHoldGridFragment_ViewBinding implements Unbinder {
  private QlgHoldGridFragment target;

  /**
   * The views that carry listeners are kept so unbind can detach them: view2131493042 is the grid
   * and view2131493194 is the arrange bar.
   */
  private View view2131493042;

  private View view2131493194;

  @UiThread
  public QlgHoldGridFragment_ViewBinding(final QlgHoldGridFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.gridView, "field 'mGridView' and method 'onItemClick'");
    target.mGridView = Utils.castView(view, R.id.gridView, "field 'mGridView'", GridView.class);
    view2131493042 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; parent, view and id are dropped.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arrang, "field 'llArrange' and method 'SelfArrange'");
    target.llArrange = Utils.castView(view, R.id.ll_arrang, "field 'llArrange'", LinearLayout.class);
    view2131493194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelfArrange();
      }
    });
    target.tvArrange = Utils.findRequiredViewAsType(source, R.id.tv_arrang, "field 'tvArrange'", TextView.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.iv_triangle_sort = Utils.findRequiredViewAsType(source, R.id.iv_triangle_sort, "field 'iv_triangle_sort'", ImageView.class);
    target.iv_triangle_range = Utils.findRequiredViewAsType(source, R.id.iv_triangle_range, "field 'iv_triangle_range'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.textProgress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgHoldGridFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.llArrange = null;
    target.tvArrange = null;
    target.llSort = null;
    target.tvSort = null;
    target.iv_triangle_sort = null;
    target.iv_triangle_range = null;
    target.tvProgress = null;

    ((AdapterView<?>) view2131493042).setOnItemClickListener(null);
    view2131493042 = null;
    view2131493194.setOnClickListener(null);
    view2131493194 = null;
  }
}
