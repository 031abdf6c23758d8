/*
 * Runs a screen that downloads an app update package and then installs it. initData takes the
 * download URL from the intent and starts the request. A ProgressManager listener keyed by that
 * URL moves the progress bar and, at 100 percent, swaps the cancel button for the update button.
 * On Android O and later, tapping update checks whether the app may install packages, going
 * through a permission request and the unknown-sources settings screen until it can. installApk
 * then hands the file to the system installer.
 */
package com.obnonia.wealth.hq.widget;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.gallenor.base.http.DownloadApkUtils;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.ToastUtils;

import java.io.File;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

/**
 * desc   : 更新app
 */
public class UpdateApkActivity extends BaseActivity {
    @BindView(R2.id.tv_progress)
    TextView tv_progress;
    @BindView(R2.id.tv_progress_precent)
    TextView tv_progress_precent;
    @BindView(R2.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R2.id.tv_update)
    TextView tv_update;
    @BindView(R2.id.ll_content)
    LinearLayout ll_content;
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;

    private String downLoadUrl;
    /**
     * Last reported percentage, written by the progress callback and read by the Runnable it posts
     * to the UI thread.
     */
    private int precent;
    private static final String TAG = UpdateApkActivity.class.getSimpleName();


    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_dialog_update_apk;
    }

    /**
     * Consumes the back key without calling super, so back never closes this screen.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected void initData() {
        downLoadUrl = getIntent().getStringExtra("download_apk_url");
        downLoadApk();
    }

    @OnClick(R2.id.tv_cancel)
    public void cancle() {
        finish();
    }

    @OnClick(R2.id.tv_update)
    public void update() {
        checkIsAndroidO();
    }

    /**
     * 下载apk
     */
    private void downLoadApk() {
        //执行请求，返回string
        RequestFactory.getRequestManager().get(downLoadUrl, new IRequestCallback() {
            // On success the returned string is shown as a toast. A failure shows a toast too, and
            // any RuntimeException thrown while showing it is only printed.
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(mContext, result);
            }

            @Override
            public void onFailure(Throwable e) {
                try {
                    ToastUtils.showToast(mContext, "更新失败");
                } catch (RuntimeException e1) {
                    e1.printStackTrace();
                }
            }
        });

        //监听down load 进度
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                precent = progressInfo.getPercent();
                // Progress can arrive off the main thread, so the views are changed inside
                // runOnUiThread. Only an exact 100 swaps the buttons; for example, 100 gives a
                // full bar, "100%" and "100/100".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(precent);
                        tv_progress.setText(precent + "%");
                        tv_progress_precent.setText(precent + "/100");
                        if (precent == 100) {
                            tv_cancel.setVisibility(View.GONE);
                            tv_update.setVisibility(View.VISIBLE);
                        }
                    }
                });


            }

            @Override
            public void onError(long id, Exception e) {
                // Download errors are only logged; no view is changed.
                QlgLog.e(TAG, "ProgressManager--> onError:" + e.toString());
            }
        };
        ProgressManager.getInstance().addResponseListener(downLoadUrl, progressListener);
    }

    /**
     * Before O, installation goes ahead at once. From O on, canRequestPackageInstalls decides:
     * when it is false, a dialog offers to request REQUEST_INSTALL_PACKAGES under request code
     * 10010, and declining only dismisses the dialog.
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk();
            } else {
                CommonDialog commonDialog = new CommonDialog(mContext, "", "安装应用需要打开未知来源权限，请去设置中开启权限？", "确定", "取消");
                commonDialog.setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(UpdateApkActivity.this,
                                new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10010);

                    }

                    @Override
                    public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).showDialog();

            }
        } else {
            installApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 10010 is handled. A grant installs at once. A denial or an empty result opens
        // the unknown-sources settings page for this package under code 10012, and
        // onActivityResult then repeats the check.
        if (requestCode == 10010) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installApk();
            } else {

                // 未授权时跳转到未知来源应用的设置页面
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10012);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings page reruns the whole check whatever resultCode is, so the
        // dialog comes back if installs are still not allowed.
        if (requestCode == 10012) {
            checkIsAndroidO();
        }
    }

    /**
     * Expects the package in the root of external storage, under the name DownloadApkUtils derives
     * from the URL. From N on, the file is shared through FileProvider with the package name plus
     * ".provider" as authority and a read grant; earlier versions pass a plain file URI. Any
     * exception shows a failure toast and makes cancel visible again so the user can leave.
     */
    private void installApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(Environment.getExternalStorageDirectory(), DownloadApkUtils.getApkNameFromUrl(downLoadUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //版本判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packageName = getPackageName();
                QlgLog.i(TAG, "getPackageName():" + packageName, new Object[0]);
                Uri contentUri = FileProvider.getUriForFile(
                        mContext, packageName + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        } catch (Exception e) {
            QlgLog.e(TAG, "update-->" + e.toString());
            ToastUtils.showToast(mContext, "更新失败");
            tv_cancel.setVisibility(View.VISIBLE);
        }
    }
}
