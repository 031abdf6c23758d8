/*
 * Binds the list view of a PlateZDFragment and forwards its item clicks. The constructor looks up
 * the list once, stores it in the fragment and in listViewSource, and installs a listener passing
 * only the position to onItemClick; unbind nulls the field and removes that listener.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class PlateZDFragment_ViewBinding implements Unbinder {
  private PlateZDFragment target;

  private View listViewSource;

  @UiThread
  public PlateZDFragment_ViewBinding(final PlateZDFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'mListView'", ListView.class);
    listViewSource = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateZDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    ((AdapterView<?>) listViewSource).setOnItemClickListener(null);
    listViewSource = null;
  }
}
