/*
 * Binds the list activity's back icon, title, search icon and AH list view into its fields and
 * connects the two icons to back and searchCode. unbind reverses the binding once and throws
 * IllegalStateException if it is called again.
 */
package com.obnonia.wealth.hq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.AHListView;

public class QLAHListActivity_ViewBinding implements Unbinder {
  private QLAHListActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131493088;

  private View view2131493123;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups fail.
   */
  @UiThread
  public QLAHListActivity_ViewBinding(QLAHListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLAHListActivity_ViewBinding(final QLAHListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131493088 = view;
    // A tap on the back icon calls back(), which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'searchCode'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131493123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCode();
      }
    });
    target.ahListview = Utils.findRequiredViewAsType(source, R.id.ah_listview, "field 'ahListview'", AHListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is checked before anything is cleared, so a second call throws rather than touching
    // the activity again.
    QLAHListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.ahListview = null;

    // Removing the listeners drops their references to the activity through the saved icon views.
    view2131493088.setOnClickListener(null);
    view2131493088 = null;
    view2131493123.setOnClickListener(null);
    view2131493123 = null;
  }
}
