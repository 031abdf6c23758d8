/*
 * Butter Knife view binder for IPOReCordFragment, copying four views from the inflated layout into
 * the fragment's fields and clearing them again on unbind. Each lookup throws if the id is missing
 * or the view has the wrong type, and the quoted field name goes into that error message.
 */
package com.obnonia.hktrade.trade.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hktrade.widget.MyHVListView;
import com.obnonia.hktrade.widget.MyStickyHeadView;
import com.gallenor.hktrade.R;

public class IPOReCordFragment_ViewBinding implements Unbinder
{
  private IPOReCordFragment target;

  @UiThread
  public IPOReCordFragment_ViewBinding(IPOReCordFragment target, View source)
  {
    this.target = target;

    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", MyStickyHeadView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mHVListView'", MyHVListView.class);
    target.queryEmptyView = Utils.findRequiredView(source, R.id.query_empty_ll, "field 'queryEmptyView'");
    target.queryEmptyImageView = Utils.findRequiredViewAsType(source, R.id.query_empty_iv, "field 'queryEmptyImageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    IPOReCordFragment target = this.target;
    // Clearing is one-shot: target is nulled here, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.queryEmptyView = null;
    target.queryEmptyImageView = null;
  }
}
