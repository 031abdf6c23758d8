package com.obnonia.wealth.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.gallenor.base.logger.QlgLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import garvira.niwodai.com.router.ICallback;
import io.reactivex.functions.Consumer;

/**
 * File choosing for a web page's &lt;input type=file&gt;: asks for the camera and storage
 * permissions, then offers the gallery with the camera as an extra choice. The result comes back
 * to the activity's onActivityResult with REQUEST_CODE; a photo taken with the camera is at the
 * path startActivtyForResult returned.
 */
public class WebFileChooseUtil {
    private static final String TAG = "WebFileChooseUtil";
    public static final int REQUEST_CODE = 5135;

    public static void getPerCammission(Activity activity, final ICallback callback) {
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (callback == null) {
                            return;
                        }
                        if (granted) {
                            callback.onSuccess("granted");
                        } else {
                            callback.onFailed("denied");
                        }
                    }
                });
    }

    /**
     * Starts the chooser and returns the file the camera writes to.
     */
    public static String startActivtyForResult(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, "选择图片");

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri output;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                output = Uri.fromFile(photo);
            }
            camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        } catch (IllegalArgumentException e) {
            // no file provider for this path: the gallery alone is offered
            QlgLog.e(TAG, "camera not offered: " + e);
        }
        activity.startActivityForResult(chooser, REQUEST_CODE);
        return photo.getAbsolutePath();
    }
}
