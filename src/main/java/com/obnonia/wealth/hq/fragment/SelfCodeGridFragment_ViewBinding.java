/*
 * Binds the grid fragment's views to its fields and routes their events to its handler methods,
 * then reverses both in unbind. The constructor looks up each view by id; a missing id makes the
 * lookup throw, with the quoted field and method names in the message. The grid forwards item
 * clicks and long clicks, and the arrange and sort bars forward plain clicks through a debouncing
 * listener. Each view that carries a listener is also kept here, so unbind can still detach it
 * after the fragment's own fields are cleared.
 */
package com.obnonia.wealth.hq.fragment;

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

public class SelfCodeGridFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value here means the bindings are
   * already released.
   */
  private SelfCodeGridFragment target;

  /**
   * Kept separately from target.mGridView because unbind nulls the target fields before it removes
   * the listeners.
   */
  private View gridClickView;
  private View arrangeClickView;
  private View sortClickView;

  @UiThread
  public SelfCodeGridFragment_ViewBinding(final SelfCodeGridFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the two item listeners, which is why the message names
    // all three.
    view = Utils.findRequiredView(source, R.id.gridView, "field 'mGridView', method 'onItemClick', and method 'onItemLongClick'");
    target.mGridView = Utils.castView(view, R.id.gridView, "field 'mGridView'", GridView.class);
    gridClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter position reaches the fragment; the parent, row view and row id are
        // dropped.
        target.onItemClick(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the row view along with the position, and returns the fragment's answer as the
        // event's consumed flag.
        return target.onItemLongClick(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arrang, "field 'llArrange' and method 'SelfArrange'");
    target.llArrange = Utils.castView(view, R.id.ll_arrang, "field 'llArrange'", LinearLayout.class);
    arrangeClickView = view;
    // The debouncing listener runs doClick for the first click of a rapid burst and ignores the
    // repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelfArrange();
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.tvArrange = Utils.findRequiredViewAsType(source, R.id.tv_arrang, "field 'tvArrange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'SelfSort'");
    target.llSort = Utils.castView(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    sortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelfSort();
      }
    });
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.iv_triangle_sort = Utils.findRequiredViewAsType(source, R.id.iv_triangle_sort, "field 'iv_triangle_sort'", ImageView.class);
    target.iv_triangle_range = Utils.findRequiredViewAsType(source, R.id.iv_triangle_range, "field 'iv_triangle_range'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.textProgress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfCodeGridFragment target = this.target;
    // A second unbind throws rather than running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the view tree, and the listeners
    // are removed afterwards.
    target.mGridView = null;
    target.llArrange = null;
    target.tvArrange = null;
    target.llSort = null;
    target.tvSort = null;
    target.iv_triangle_sort = null;
    target.iv_triangle_range = null;
    target.tvProgress = null;

    ((AdapterView<?>) gridClickView).setOnItemClickListener(null);
    ((AdapterView<?>) gridClickView).setOnItemLongClickListener(null);
    gridClickView = null;
    arrangeClickView.setOnClickListener(null);
    arrangeClickView = null;
    sortClickView.setOnClickListener(null);
    sortClickView = null;
  }
}
