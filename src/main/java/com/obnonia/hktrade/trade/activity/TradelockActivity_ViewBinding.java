/*
 * Links the title and list views of TradelockActivity to its fields and sends back-button clicks
 * to its onClick. unbind clears those references and the listener.
 */
package com.obnonia.hktrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

public class TradelockActivity_ViewBinding implements Unbinder {
  private TradelockActivity target;

  /**
   * Held so unbind can remove the back button's listener.
   */
  private View view2131493025;

  @UiThread
  public TradelockActivity_ViewBinding(TradelockActivity target) {
    // Looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradelockActivity_ViewBinding(final TradelockActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the view is absent or not of the given type. The quoted text names the field in
    // the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.lv_trade, "field 'mListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131493025 = view;
    // Debouncing drops a click that comes right after another, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradelockActivity target = this.target;
    // Calling unbind a second time throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mListview = null;

    view2131493025.setOnClickListener(null);
    view2131493025 = null;
  }
}
