/*
 * Connects QLEditSelfActivity2's layout to the activity using ButterKnife helpers: it looks up
 * each bound view, stores it in the matching field, and routes clicks on the back, search and
 * delete views to clickBack, searchCode and delSelfCode. unbind undoes all of this once, clearing
 * the fields and detaching the listeners.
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
import com.obnonia.wealth.common.widget.dslv.DragSortListView;

public class QLEditSelfActivity2_ViewBinding implements Unbinder {
  private QLEditSelfActivity2 target;

  /**
   * Kept so that unbind can detach the click listeners from these three views.
   */
  private View mBackView;
  private View mSearchView;
  private View mDelSelfView;

  @UiThread
  public QLEditSelfActivity2_ViewBinding(QLEditSelfActivity2 target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLEditSelfActivity2_ViewBinding(final QLEditSelfActivity2 target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, and one lookup serves both the field cast
    // and the click wiring.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the earlier one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'searchCode'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    mSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCode();
      }
    });
    target.mDslv = Utils.findRequiredViewAsType(source, R.id.dslv, "field 'mDslv'", DragSortListView.class);
    view = Utils.findRequiredView(source, R.id.delSelf, "field 'mIvDelSelf' and method 'delSelfCode'");
    target.mIvDelSelf = Utils.castView(view, R.id.delSelf, "field 'mIvDelSelf'", ImageView.class);
    mDelSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delSelfCode();
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.textProgress, "field 'tvProgress'", TextView.class);
    // tvTop and tvDrag are bound here so that initData can hide them for virtual lists.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvDrag = Utils.findRequiredViewAsType(source, R.id.tv_drag, "field 'tvDrag'", TextView.class);
  }

  /**
   * A second call throws, because target is nulled on the first call; the fields are cleared
   * before the listeners are detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    QLEditSelfActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.tvTitle = null;
    target.mIvSearch = null;
    target.mDslv = null;
    target.mIvDelSelf = null;
    target.tvProgress = null;
    target.tvTop = null;
    target.tvDrag = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    mSearchView.setOnClickListener(null);
    mSearchView = null;
    mDelSelfView.setOnClickListener(null);
    mDelSelfView = null;
  }
}
