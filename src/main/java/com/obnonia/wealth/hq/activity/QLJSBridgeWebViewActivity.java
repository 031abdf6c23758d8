/*
 * Shows a web page in a BridgeWebView, taking the page address and an optional fixed title from
 * the launching Intent. initData sets up a chrome client for alerts, the page title and file
 * choosing. It also sets a web view client that catches one fixed address, and three JavaScript
 * bridge handlers. The file-choosing path is split across two places. The chrome client stores the
 * page's pending callback in mCallback or mCallbackAboveL and keeps the path returned by
 * WebFileChooseUtil in lastCameraFilePath. onActivityResult later answers that callback once and
 * clears it. onDestroy posts a QuickTradeEvent only when the caught address closed the screen.
 */
package com.obnonia.wealth.hq.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.WebFileChooseUtil;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.main.CordovaSwitchEvent;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.R;
import com.gallenor.base.resp.QuickTradeEvent;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;

import java.io.File;

import garvira.niwodai.com.router.ICallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用h5 打开的
 */
public class QLJSBridgeWebViewActivity extends BaseActivity {

    /**
     * These four view fields are filled in by QLJSBridgeWebViewActivity_ViewBinding, which also
     * routes clicks on the back view to ClickBack.
     */
    @BindView(R.mipmap.haotianicon)
    ImageView ivBack;
    @BindView(R.mipmap.order_revoke_change_small)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    BridgeWebView mWebView;
    /**
     * Title from the Intent; while it is null or empty, onReceivedTitle shows the page's own title
     * instead.
     */
    private String mTitle;

    /**
     * Pending callback from the three-argument openFileChooser; onActivityResult or the permission
     * failure path answers it and sets it back to null, so each callback gets one value.
     */
    private ValueCallback<Uri> mCallback;
    /**
     * Pending callback from onShowFileChooser, answered with an array of URIs; onActivityResult
     * only uses it when mCallback is null.
     */
    private ValueCallback<Uri[]> mCallbackAboveL;
    private Activity activity;
    /**
     * Path returned by WebFileChooseUtil.startActivtyForResult; onActivityResult turns it into a
     * file URI when the result Intent is null or carries no data URI.
     */
    private String lastCameraFilePath;//拍照地址.
    /**
     * Set only by the caught address in shouldOverrideUrlLoading and read in onDestroy.
     */
    private boolean optPractice = false;

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_jsbridgewebview;
    }

    @Override
    protected void initData() {
        // Without an Intent nothing is set up: no clients, no bridge handlers and no page load.
        if (getIntent() == null) {
            return;
        }

        String mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        String isskin = getIntent().getStringExtra("isskin");
        // Kept so the anonymous callbacks below can pass the Activity itself to WebFileChooseUtil
        // and ToastUtils.
        activity = this;
        ivBack.setVisibility(View.VISIBLE);

        // A null title leaves the layout's own text in place. An empty title is set here, but
        // onReceivedTitle still replaces it because TextUtils.isEmpty treats it as missing.
        if(mTitle!=null)tvTitle.setText(mTitle);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // Turns JavaScript alert() into a dialog that cannot be cancelled, so the only way
                // out is OK, which calls result.confirm(). Returning true tells the WebView the
                // alert was handled here.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                        .setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // tvTitle is checked because the binding's unbind sets it to null; a null page
                // title is shown as empty text.
                if (TextUtils.isEmpty(mTitle)) {
                    if (tvTitle != null) {
                        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                    }

                }

            }

            //>=5.0系统调用该方法
            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored before the permission request because the answer comes
                // later, from onActivityResult or onFailed. Returning true leaves the app
                // responsible for calling onReceiveValue.
                mCallbackAboveL = filePathCallback;
                WebFileChooseUtil.getPerCammission(activity, new ICallback() {
                    @Override
                    public void onSuccess(String s) {
                         lastCameraFilePath = WebFileChooseUtil.startActivtyForResult(activity);
                    }

                    @Override
                    public void onFailed(String s) {
                        // On failure the page receives null, the field is cleared and a toast is
                        // shown; no chooser activity is started.
                        mCallbackAboveL.onReceiveValue(null);
                        mCallbackAboveL = null;
                        ToastUtils.showToast(activity, "获取相机权限失败！");

                    }
                });
                return true;
            }


            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback, acceptType, null);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // acceptType and capture are not used. The same permission-then-launch flow as
                // onShowFileChooser runs, but the result goes to the single-Uri mCallback.
                mCallback = valueCallback;
                WebFileChooseUtil.getPerCammission(activity, new ICallback() {
                    @Override
                    public void onSuccess(String s) {
                        lastCameraFilePath = WebFileChooseUtil.startActivtyForResult(activity);
                    }

                    @Override
                    public void onFailed(String s) {
                        mCallback.onReceiveValue(null);
                        mCallback = null;
                        ToastUtils.showToast(activity, "获取相机权限失败！");

                    }
                });

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写打开页面之前的点击事件
                if (url.equals("http://qlapp/jy/qqmn")) {
                    QLSpUtils.getInstance().putBoolean("opt_practice", true);
                    optPractice = true;
                    finish();

                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The WebView reports this fixed string as its user agent on every device.
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 9.0; Z832 Build/MMB29M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36");
        // JavaScript is required for the bridge handlers below and for page scripts; DOM storage
        // turns on localStorage and sessionStorage for the page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        isskin.length();


        mWebView.loadUrl(mUrl);

        // Expects JSON with string fields c, m and z. m is parsed and increased by one before it
        // is passed on. For example, {"c":"600000","m":"0","z":"1"} leads to
        // jumpToStockDetail(mContext, "", "600000", 1, 1). A missing key throws JSONException,
        // which is printed, and no page opens. A non-numeric m or z throws NumberFormatException,
        // which this catch does not handle.
        mWebView.registerHandler("jsCallAppOpenStockDetial", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String stockinfo = "这是html返回给java的数据:" + data;
                                if (data != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        String c = jsonObject.getString("c");
                        String m = jsonObject.getString("m");
                        String z = jsonObject.getString("z");


                        PageSwitchUtils.jumpToStockDetail(mContext, "", c, Integer.parseInt(m)+1, Integer.parseInt(z));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        mWebView.registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String strData = "这是html返回给java的数据:" + data;
                JSONObject obj = null;
                try {
                    obj = new JSONObject();
                    // When logged in, u is the "username" value from SecurePrefManager and
                    // imageUrl is the head image URL, or "" if that is empty. The keys p and n are
                    // always "".
                    if (LoginManager.getInstance().isUserLogin()) {
                        String uid = SecurePrefManager.getInstance().getString("username");
                        String imgUrl = UserManager.getInstance().getHeadImgUrl();

                        obj.put("u", uid);
                        obj.put("p", "");
                        obj.put("imageUrl",TextUtils.isEmpty(imgUrl)?"":imgUrl);
                        obj.put("n","");

                    } else {
                        obj.put("u", "");
                        obj.put("p", "");
                        obj.put("imageUrl", "");
                        obj.put("n","");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        // Only when no user is logged in does it post CordovaSwitchEvent(9, null) on the default
        // EventBus; a logged-in user gets no action.
        mWebView.registerHandler("goToLogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String strData = "这是html返回给java的数据:" + data;
                if(!LoginManager.getInstance().isUserLogin()){
                    EventBus.getDefault().post(new CordovaSwitchEvent(9,null));
                }

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a close caused by the caught address posts QuickTradeEvent(1); the back button or
        // system back posts nothing.
        if (optPractice) {
            QuickTradeEvent event = new QuickTradeEvent(1);
            EventBus.getDefault().post(event);
        }
    }

    @OnClick(R.id.iv_back)
    public void ClickBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5135:
                    Uri imageUri;
                    if (data != null) {
                        imageUri = data.getData();
                        if (imageUri == null) {
                            imageUri = lastCameraFilePath == null ? null : Uri.fromFile(new File(lastCameraFilePath));
                        }

                    } else {
                        imageUri = lastCameraFilePath == null ? null : Uri.fromFile(new File(lastCameraFilePath));
                    }

                    // Only one pending callback is answered, and mCallback is checked first. The
                    // array form wraps the single URI, or passes null when there is none.
                    if (mCallback != null) {
                        mCallback.onReceiveValue(imageUri);
                        mCallback = null;
                    } else if (mCallbackAboveL != null) {
                        Uri[] uris = imageUri == null ? null : new Uri[]{imageUri};
                        mCallbackAboveL.onReceiveValue(uris);
                        mCallbackAboveL = null;
                    }

                    break;

            }

        } else if (resultCode == RESULT_CANCELED) {
            // A cancel answers whichever callback is pending with null, which lets the page's file
            // input start a new choice later.
            Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
            if (mCallback != null) {
                mCallback.onReceiveValue(null);
                mCallback = null;
            } else if (mCallbackAboveL != null) {
                mCallbackAboveL.onReceiveValue(null);
                mCallbackAboveL = null;
            }
        }
    }


}
