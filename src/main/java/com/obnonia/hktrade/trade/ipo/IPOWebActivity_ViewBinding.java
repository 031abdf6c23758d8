/*
 * Butter Knife view binder for IPOWebActivity, filling the web view, PDF view and progress bar
 * fields from the layout and wiring the back icon. One debounced listener on that icon calls both
 * onClick and ClickBack, in that order. unbind clears the fields and removes the listener, and a
 * second unbind throws.
 */
package com.obnonia.hktrade.trade.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.gallenor.hktrade.R;

public class IPOWebActivity_ViewBinding implements Unbinder
{
    private IPOWebActivity target;
    private View view2131493025;

    @UiThread
    public IPOWebActivity_ViewBinding(IPOWebActivity target)
    {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IPOWebActivity_ViewBinding(final IPOWebActivity target, View source)
    {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mPdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'mPdfview'", PDFView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);

        View view;
        // The back icon is not stored in a field; it is kept only as view2131493025 so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick' and method 'ClickBack'");
        view2131493025 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View view)
            {
                // onClick runs first and, for iv_back, finishes the activity; ClickBack then calls
                // finish again.
                target.onClick(view);
                target.ClickBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        IPOWebActivity target = this.target;
        // The target is nulled before the fields are cleared, which is what makes a repeated
        // unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mPdfview = null;
        target.mProgressBar = null;

        view2131493025.setOnClickListener(null);
        view2131493025 = null;
    }
}
