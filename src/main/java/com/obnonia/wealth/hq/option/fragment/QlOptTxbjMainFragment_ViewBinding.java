/*
 * Binds the views of a QlOptTxbjMainFragment into twenty-six of its fields and gives the back icon
 * a debounced click handler that calls clickBack. The constructor finds each required id under
 * source, checks its type, and assigns it to target, failing at the first id that is missing or of
 * the wrong class. unbind reverses this: it nulls every field it set, detaches the one listener
 * and clears target, so it can run only once.
 */
package com.obnonia.wealth.hq.option.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.TxbjListView;
import com.obnonia.wealth.hq.widget.TxbjHsclView;

public class QlOptTxbjMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which is how a second unbind is detected.
   */
  private QlOptTxbjMainFragment target;

  /**
   * The only view given a listener, held so unbind can remove it.
   */
  private View backView;

  @UiThread
  public QlOptTxbjMainFragment_ViewBinding(final QlOptTxbjMainFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when iv_back is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // Repeat taps arriving together are ignored by the debouncing listener, so clickBack runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The shared tv_title id is bound to the field tvCenterTitle here.
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvCenterTitle'", TextView.class);
    target.cb_search = Utils.findRequiredViewAsType(source, R.id.cb_search, "field 'cb_search'", CheckBox.class);
    target.tvMonthSpinner = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonthSpinner'", TextView.class);
    // findRequiredViewAsType also checks the class, so rl_entry must be a LinearLayout in the
    // layout or binding fails.
    target.rlEntry = Utils.findRequiredViewAsType(source, R.id.rl_entry, "field 'rlEntry'", LinearLayout.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_nowPrice, "field 'tvNowPrice'", TextView.class);
    target.tvZd = Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'tvZd'", TextView.class);
    target.tvFd = Utils.findRequiredViewAsType(source, R.id.tv_fd, "field 'tvFd'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Four TxbjHsclView fields follow: a title and a body on the left, and a title and a body on
    // the right.
    target.hsclTitleLeft = Utils.findRequiredViewAsType(source, R.id.hscl_title_left, "field 'hsclTitleLeft'", TxbjHsclView.class);
    target.hsclLeft = Utils.findRequiredViewAsType(source, R.id.hscl_left, "field 'hsclLeft'", TxbjHsclView.class);
    target.hsclTitleRight = Utils.findRequiredViewAsType(source, R.id.hscl_title_right, "field 'hsclTitleRight'", TxbjHsclView.class);
    target.hsclRight = Utils.findRequiredViewAsType(source, R.id.hscl_right, "field 'hsclRight'", TxbjHsclView.class);
    target.scroollview = Utils.findRequiredViewAsType(source, R.id.scroollview, "field 'scroollview'", ScrollView.class);
    // Three TxbjListView columns, left, middle and right, are bound one after another.
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", TxbjListView.class);
    target.lvMid = Utils.findRequiredViewAsType(source, R.id.lv_mid, "field 'lvMid'", TxbjListView.class);
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", TxbjListView.class);
    target.llTitleLeft = Utils.findRequiredViewAsType(source, R.id.ll_title_left, "field 'llTitleLeft'", LinearLayout.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.ll_zxj = Utils.findRequiredViewAsType(source, R.id.ll_zxj, "field 'll_zxj'", LinearLayout.class);
    target.ll_mid_group = Utils.findRequiredViewAsType(source, R.id.ll_mid_group, "field 'll_mid_group'", LinearLayout.class);
    // rg_qqbd must be a RadioGroup.
    target.rg_qqbd = Utils.findRequiredViewAsType(source, R.id.rg_qqbd, "field 'rg_qqbd'", RadioGroup.class);
    // The layout id cursor is bound to the field ivCursor.
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'ivCursor'", ImageView.class);
    target.tv_rgu = Utils.findRequiredViewAsType(source, R.id.tv_rgu, "field 'tv_rgu'", TextView.class);
    target.tv_rgou = Utils.findRequiredViewAsType(source, R.id.tv_rgou, "field 'tv_rgou'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QlOptTxbjMainFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so even a partly finished unbind cannot be
    // repeated.
    this.target = null;

    // Each field set in the constructor is nulled so the fragment stops referring to the released
    // views.
    target.mIvBack = null;
    target.tvCenterTitle = null;
    target.cb_search = null;
    target.tvMonthSpinner = null;
    target.rlEntry = null;
    target.tvNowPrice = null;
    target.tvZd = null;
    target.tvFd = null;
    target.tv_name = null;
    target.llContent = null;
    target.hsclTitleLeft = null;
    target.hsclLeft = null;
    target.hsclTitleRight = null;
    target.hsclRight = null;
    target.scroollview = null;
    target.lvLeft = null;
    target.lvMid = null;
    target.lvRight = null;
    target.llTitleLeft = null;
    target.llTitleRight = null;
    target.ll_zxj = null;
    target.ll_mid_group = null;
    target.rg_qqbd = null;
    target.ivCursor = null;
    target.tv_rgu = null;
    target.tv_rgou = null;

    // The listener is detached last, and the reference is then dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
