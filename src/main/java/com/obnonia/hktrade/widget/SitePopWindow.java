/*
 * A pop-up list of SiteInfo entries for picking one site, drawn below an anchor view. The
 * constructor builds the content view and adapter, and updateSiteInfos() supplies the list. A tap
 * marks that entry as the only selected one, passes its showName to the listener, stores its
 * originalName under "site_pick" through the app's spUtils and closes the window.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.bean.SiteInfo;
import com.gallenor.hktrade.R;

import java.util.List;

public class SitePopWindow extends PopupWindow {

    private static final String TAG = "SitePopWindow";
    private ListView lvSite;
    private Context mContext;
    private OnPeroidSelectedListener mListener = null;

    public SitePopWindow(Context context, int width, OnPeroidSelectedListener listener) {
        super();
        mContext = context;
        this.mListener = listener;
        // getMarketpicker() uses itemClickListener. Field initializers run before this constructor
        // body, so that listener is already set.
        this.setContentView(getMarketpicker());
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The window background is fully transparent, so only the inflated view's skin background
        // is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.update();
    }

    private List<SiteInfo> siteInfos;
    private Adapter<SiteInfo> adapter;

    private View getMarketpicker() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.ql_site_poupwindow, null);
        view.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        lvSite = (ListView) view.findViewById(R.id.lv_site_choose);
        adapter = new Adapter<SiteInfo>(mContext, new int[]{R.layout.ql_site_picker_item}) {
            @Override
            protected void convert(AdapterHelper helper, SiteInfo item) {
                TextView tvSiteName = (TextView) helper.getView(R.id.site_name);
                tvSiteName.setText(item.showName);
                if (item.isSelected) {
                    // The selected site is drawn in a fixed highlight color; the others use the
                    // skin's main text color.
                    tvSiteName.setTextColor(Color.parseColor("#c50f0f"));
                } else {
                    tvSiteName.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                }
            }
        };
        lvSite.setAdapter(adapter);
        lvSite.setOnItemClickListener(itemClickListener);
        return view;
    }

    public void updateSiteInfos(List<SiteInfo> siteInfos) {
        // The same list is kept for click handling, so the isSelected flags changed there appear
        // when the rows redraw.
        this.siteInfos = siteInfos;
        adapter.replaceAll(siteInfos);
        adapter.notifyDataSetChanged();
    }

    public void showUp(View parent){
        // Acts as a toggle: a second call while the window is open closes it instead of reopening
        // it.
        if(isShowing()){
            dismiss();
        }else{
            // The -10 offset moves the window 10 px up, so it slightly overlaps the anchor's
            // bottom edge.
            showAsDropDown(parent, 0, -10);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Missing data or an out-of-range position skips selection but still dismisses the
            // window. Without a listener, nothing is marked or stored either.
            if (siteInfos != null && i >= 0 && i <siteInfos.size()) {
                if (mListener != null) {
                    for (SiteInfo siteInfo:siteInfos){
                        siteInfo.isSelected=false;
                    }
                    SiteInfo siteInfo=siteInfos.get(i);
                    siteInfo.isSelected=true;
                    mListener.onSelected(siteInfo.showName);
                    QLHKMobileApp.getInstance().spUtils.putString("site_pick",siteInfo.originalName);
                }
            }
            dismiss();
        }
    };

    public interface OnPeroidSelectedListener{
        void onSelected(String site);
    }
}
