/*
 * Connects QlgMainStationActivity fields to views found under a root view and wires its two click
 * handlers. The one-argument constructor uses the activity's decor view as that root. iv_back and
 * iv_switch are stored in fields and get debouncing listeners that call clickBack and clickSwitch,
 * while tv_title and listview are only typed lookups. The two clickable views are also kept here
 * so that unbind can detach their listeners.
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

public class QlgMainStationActivity_ViewBinding implements Unbinder {
  private QlgMainStationActivity target;

  private View view2131493088;

  private View view2131493130;

  @UiThread
  public QlgMainStationActivity_ViewBinding(QlgMainStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QlgMainStationActivity_ViewBinding(final QlgMainStationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names both the field and the
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131493088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'clickSwitch'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    view2131493130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSwitch();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgMainStationActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching references that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.iv_switch = null;
    target.listView = null;

    view2131493088.setOnClickListener(null);
    view2131493088 = null;
    view2131493130.setOnClickListener(null);
    view2131493130 = null;
  }
}
