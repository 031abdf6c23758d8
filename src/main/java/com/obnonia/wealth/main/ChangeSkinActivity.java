/*
 * Lets the user switch between a black skin and the default skin, and stores the choice as the
 * boolean "skin_style" in QLSpUtils. Choosing black first asks for storage permissions. It then
 * copies "black.skin" from assets into the app's files directory, loads it through SkinManager and
 * recolours the status bar. Choosing default restores the default theme. After either choice,
 * skinChangeOperate compares the stored flag with preSkin and, only on a real change, schedules
 * change events 300 ms later on a Timer. onPause flushes any event still pending.
 */
package com.obnonia.wealth.main;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.jaeger.library.StatusBarUtil;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.FileUtils;
import com.obnonia.wealth.hq.event.SkinChangeEvent;
import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.utils.QLSpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ChangeSkinActivity extends BaseActivity {
    @BindView(R.mipmap.haotianicon)
    ImageView mIvBack;
    /**
     * Holds this activity for use inside the anonymous Consumer, where "this" would mean the
     * Consumer.
     */
    private ChangeSkinActivity mActivity;
    @BindView(com.obnonia.wealth.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.mipmap.hq_login_hidepwd)
    ImageView mIvSelected;
    @BindView(R.mipmap.hq_login_hidepwd_black)
    ImageView mIvSelected2;

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_change_skin;
    }

    @Override
    protected void initData() {
        // The selection marks come from the stored flag, and preSkin records the starting value so
        // that later only a real change sends events.
        mActivity = this;
        mTvTitle.setText("换肤设置");
        mIvBack.setVisibility(View.VISIBLE);
        boolean isBlackSkin = QLSpUtils.getInstance().getBoolean("skin_style");
        mIvSelected.setVisibility(isBlackSkin ? View.VISIBLE : View.INVISIBLE);
        mIvSelected2.setVisibility(isBlackSkin ? View.INVISIBLE : View.VISIBLE);
        preSkin = QLSpUtils.getInstance().getBoolean("skin_style");
    }

    @OnClick(com.obnonia.wealth.R.id.iv_back)
    public void clickBack(View view) {
        finish();
    }

    public void SelectStyle(View view) {
        // The permission result arrives later in the Consumer, so everything inside it runs after
        // this method has returned.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            mIvSelected.setVisibility(View.VISIBLE);
                            mIvSelected2.setVisibility(View.INVISIBLE);
                            QLSpUtils.getInstance().putBoolean("skin_style", true);
                            // The skin package is written to internal storage under the app's
                            // files directory as "black.skin".
                            String skinPath = getFilesDir().getPath() + File.separator + "black.skin";
                            FileUtils.copyApkFromAssets(mContext, "black.skin", skinPath);//从assets中拷贝资源包到skinPath
                            File file = new File(skinPath);
                            //传入资源包全路径
                            SkinManager.getInstance().load(file.getAbsolutePath(), null);
                            StatusBarUtil.setColorNoTranslucent(mActivity, SkinManager.getInstance().getColor(com.obnonia.wealth.R.color.qlColorTitleBlack));
                        } else {
                            showShortText("请前往权限管理授权存储权限,否则不支持黑色换肤!");
                        }
                        // This runs on both branches, but after a denial the stored flag is
                        // unchanged, so no change event is sent.
                        skinChangeOperate();
                    }
                });
        // This post happens right after the permission request is made, without waiting for it to
        // be granted or denied.
        EventBus.getDefault().post((new ResponseEvent.Builder()).type(2).resultCode(1).build());
    }

    private static final String TAG = ChangeSkinActivity.class.getSimpleName();
    private boolean preSkin;

    /**
     * Example: with preSkin false, choosing black stores true, true != false sends events, and
     * preSkin becomes true; choosing black again compares true with true and sends nothing.
     */
    private void skinChangeOperate() {
        boolean isBlackSkin = QLSpUtils.getInstance().getBoolean("skin_style");
        if (isBlackSkin != preSkin) {//黑白皮肤切换时通知皮肤变化
            sendSkinChangeEvent();
        }
        preSkin = isBlackSkin;
    }

    private void sendSkinChangeEvent(){
        // A new task replaces mTask each time; a task scheduled earlier stays in the timer but is
        // no longer reachable from mTask.
        mTask = new TimerTask() {
            @Override
            public void run() {
                QlgLog.i(TAG, "sendSkinChangeEvent");
                EventBus.getDefault().postSticky(new SkinChangeEvent());
                EventBus.getDefault().post((new ResponseEvent.Builder()).type(2).resultCode(1).build());
            }
        };
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The task runs once, 300 ms later, on the Timer's own background thread, which then posts
        // the sticky SkinChangeEvent and the ResponseEvent.
        mTimer.schedule(mTask, 300);
    }
    private TimerTask mTask;
    private Timer mTimer;

    /**
     * The default skin needs no storage permission, so it is applied and compared straight away.
     */
    public void SelectStyle2(View view) {
        mIvSelected2.setVisibility(View.VISIBLE);
        mIvSelected.setVisibility(View.INVISIBLE);
        QLSpUtils.getInstance().putBoolean("skin_style", false);
        //还原当前皮肤为默认皮肤
        SkinManager.getInstance().restoreDefaultTheme();
        StatusBarUtil.setColorNoTranslucent(this, SkinManager.getInstance().getColor(com.obnonia.wealth.R.color.qlColorTitle));
        skinChangeOperate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTimer != null) {
            // Cancelling the Timer drops its queued tasks, and nulling it makes the next change
            // create a fresh Timer.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            // cancel() returns true only if the task had not run yet; in that case it is run here
            // on the calling thread, so a pending skin change is still announced when the page is
            // left.
            if (mTask.cancel()) {
                mTask.run();
            }
            mTask = null;
        }
    }
}
