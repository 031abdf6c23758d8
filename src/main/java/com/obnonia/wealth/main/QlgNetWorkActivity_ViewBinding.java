/*
 * Binds QlgNetWorkActivity's three views by id and connects the back icon to its onClick; unbind
 * releases them again. Because required views are looked up in the window's decor view, the
 * constructor must run after the activity's content view is set.
 */
package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class QlgNetWorkActivity_ViewBinding implements Unbinder {
  private QlgNetWorkActivity target;

  /**
   * Kept so unbind can remove the back icon's click listener.
   */
  private View view2131493088;

  @UiThread
  public QlgNetWorkActivity_ViewBinding(QlgNetWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QlgNetWorkActivity_ViewBinding(final QlgNetWorkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131493088 = view;
    // The debouncing listener drops rapid repeated taps before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgNetWorkActivity target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.lvContent = null;

    view2131493088.setOnClickListener(null);
    view2131493088 = null;
  }
}
