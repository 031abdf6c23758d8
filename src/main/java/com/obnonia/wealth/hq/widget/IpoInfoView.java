/*
 * Shows a one-line summary of today's share subscription, allotment and listing counts, loaded as
 * JSON over HTTP, and opens an IPO page when tapped. The constructors inflate the layout and bind
 * the text view, but nothing is fetched until requestIpo is called. requestIpo first refreshes the
 * arrow icon for the current skin and then issues the GET. A successful response with responsecode
 * 1 is formatted by makeIpoInfoStr into the text view. Detaching from the window asks the shared
 * request manager to cancel.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.jsonbean.IpoInfoResp;
import com.gallenor.R;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.utils.DrawableUtils;

public class IpoInfoView extends LinearLayout implements View.OnClickListener {
    @BindView(R.mipmap.stock_balance_icon)
    TextView tvIpoDetail;

    /**
     * Kept from construction for the drawable lookup in changeSkin and the page navigation in
     * onClick.
     */
    private Context mContext;

    public IpoInfoView(Context context) {
        // Passes null attributes so both constructors share the same init path.
        this(context, null);

    }

    public IpoInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        // Attaching to this view makes the layout's children direct children of this LinearLayout,
        // and this must happen before ButterKnife.bind so the text view can be found.
        LayoutInflater.from(context).inflate(com.obnonia.wealth.R.layout.ql_view_ipo_info, this, true);
        // getDimension returns pixels as a float, which is truncated to int and used on all four
        // sides.
        int padding = (int) getResources().getDimension(com.obnonia.wealth.R.dimen.SPACE_10);
        setPadding(padding, padding, padding, padding);
        ButterKnife.bind(this);
        // The whole row is the click target, not just the text.
        setOnClickListener(this);

    }

    /**
     * Each call issues a new request, and results are not cached, so the text only changes when a
     * response arrives.
     */
    public void requestIpo() {
        changeSkin();
        RequestFactory.getRequestManager().get("http://act.ipo-data.example/ipo/s_api.ashx?api=getipoinfo&mode=2&dataType=json",
                new IRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // An empty body leaves the previous text unchanged.
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                IpoInfoResp resp = gson.fromJson(result, IpoInfoResp.class);
                                // Any other response code also leaves the existing text in place.
                                if (resp.responsecode == 1) {
                                    tvIpoDetail.setText(makeIpoInfoStr(resp));
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    private void changeSkin() {
        // The black arrow is used whenever a non-default skin is active, and the other three
        // drawable slots are passed as 0.
        DrawableUtils.setAroundDrawable(mContext, tvIpoDetail, 0,
                0, SkinManager.getInstance().isDefaultSkin()?com.obnonia.wealth.R.mipmap.hq_arrow_right:com.obnonia.wealth.R.mipmap.hq_arrow_right_black, 0);
    }

    /**
     * Only nonzero counts are appended, each followed by two spaces, so chinax=2, chinay=0,
     * chinaz=1 gives "今日:2申购  1上市  " with trailing spaces.
     */
    private String makeIpoInfoStr(IpoInfoResp resp) {
        if (resp == null) {
            // Replacing null with a fresh instance lets the field reads below run without a null
            // check.
            resp = new IpoInfoResp();

        }
        if (resp.chinax == 0 && resp.chinay == 0 && resp.chinaz == 0) {
            return "今日无新股申购或上市";
        }
        StringBuilder ipoSb = new StringBuilder();
        ipoSb.append("今日:");
        if (resp.chinax != 0) {
            ipoSb.append(resp.chinax);
            ipoSb.append("申购  ");
        }
        if (resp.chinay != 0) {
            ipoSb.append(resp.chinay);
            ipoSb.append("中签  ");
        }
        if (resp.chinaz != 0) {
            ipoSb.append(resp.chinaz);
            ipoSb.append("上市  ");
        }
        return ipoSb.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Issued after the superclass call, so a response arriving later is less likely to reach a
        // detached view.
        RequestFactory.getRequestManager().cancleRequest();
    }

    @Override
    public void onClick(View view) {
        // Navigates by route fragment with a null second argument and the final flag set to true.
        PageUtils.openUrlPage(mContext, null, "#/ipo/today", true);
    }
}
