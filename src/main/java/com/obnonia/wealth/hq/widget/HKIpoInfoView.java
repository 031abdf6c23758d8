/*
 * Shows a one-line clickable summary of Hong Kong IPO subscriptions and listings for today.
 * requestIpo applies the skin arrow, fetches JSON through the shared request manager, parses it
 * with Gson and sets the text only when responsecode is 1. Parse errors and failures leave the
 * text unchanged. A click opens the IPO page, and detaching cancels requests through the same
 * manager.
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
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.jsonbean.IpoInfoResp;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.utils.DrawableUtils;

public class HKIpoInfoView extends LinearLayout implements View.OnClickListener {

    @BindView(R2.id.tv_ipo_detail)
    TextView tvIpoDetail;

    private Context mContext;

    public HKIpoInfoView(Context context) {
        this(context, null);
    }

    public HKIpoInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, since tvIpoDetail is looked up inside
     * the inflated views.
     */
    private void init(Context context) {
        this.mContext = context;
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ql_view_ipo_info, this, true);
        int space = (int) getResources().getDimension(R.dimen.SPACE_10);
        setPadding(space, space, space, space);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    /**
     * 请求接口数据
     */
    public void requestIpo() {
        // The arrow icon follows the current skin and is refreshed on each request, not only at
        // construction.
        changeSkin();
        String url = "http://api.example/ipo/s_api.ashx?api=" +
            "getipoinfo&mode=2&dataType=json";
        RequestFactory.getRequestManager().get(url, new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {

                    if (!TextUtils.isEmpty(response)) {
                        IpoInfoResp resp = new Gson().fromJson(response, IpoInfoResp.class);
                        // Only responsecode 1 updates the text; any other code, empty body or
                        // exception keeps what was shown before.
                        if (resp.responsecode == 1) {
                            tvIpoDetail.setText(makeIpoInfoStr(resp));
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }


    private void changeSkin() {
        DrawableUtils.setAroundDrawable(mContext, tvIpoDetail, 0, 0, SkinManager.getInstance
                ().isDefaultSkin() ? R.mipmap.hq_arrow_right : R.mipmap.hq_arrow_right_black, 0);
    }

    /**
     * 拼装需要显示的字符串
     *
     * @param resp - 从服务器获取到的ipo信息
     * @return - 处理后的展示字符串
     */
    private String makeIpoInfoStr(IpoInfoResp resp) {
        // A null response becomes an empty IpoInfoResp, so it goes through the same zero-count
        // check.
        if (resp == null) {
            resp = new IpoInfoResp();
        }
        // With both counts zero a fixed no-activity message is returned; otherwise each non-zero
        // count is appended, e.g. hkx 3 and hkz 0 give "今日:3申购  ".
        if (resp.hkx == 0 && resp.hkz == 0) {
            return "今日无新股申购或上市";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("今日:");
        if (resp.hkx != 0) {
            builder.append(resp.hkx);
            builder.append("申购  ");
        }
        if (resp.hkz != 0) {
            builder.append(resp.hkz);
            builder.append("上市  ");
        }
        return builder.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending requests are cancelled through the shared manager so the callback does not run
        // after the view leaves the window.
        RequestFactory.getRequestManager().cancleRequest();
    }

    @Override
    public void onClick(View view) {
        // Opens the IPO route as a page; the view itself is the click target set in init.
        PageUtils.openUrlPage(mContext, null, "#/ipo/hk/today", true);
    }
}
