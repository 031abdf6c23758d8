/*
 * Shows a full-screen advert page with a three-second countdown on the skip label, then opens
 * QlgMainActivity. The image comes from AdvertManager's image URL. One RxTimer tick per second
 * lowers the shared count, and the page leaves when the count reaches zero. The user can leave
 * early by tapping skip, by tapping the advert (when a link exists), or by pressing back. Each
 * exit path cancels the timer first.
 */
package com.obnonia.wealth.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.main.QlgMainActivity;
import com.gallenor.base.utils.rxjava.RxTimer;
import com.gallenor.base.utils.rxjava.TimerScheduler;

public class QlgAdvertActivity extends AppCompatActivity {
    private TextView tvSkip;
    private ImageView ivAds;
    /**
     * Seconds left, shown through the advert_count_down format string. It starts at 3, so the page
     * leaves after three ticks.
     */
    private int count = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is placed without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.qlg_activity_advert);
        initUi();
    }

    private void initUi() {
        tvSkip = this.findViewById(R.id.tv_skip);
        tvSkip.setText(String.format(getString(R.string.advert_count_down), count));
        ivAds = this.findViewById(R.id.iv_ads);
        // With no image URL the image view keeps whatever its layout gives it, but the countdown
        // still runs.
        if (!TextUtils.isEmpty(AdvertManager.getInstance().getImgUrl())) {
            Glide.with(this).load(AdvertManager.getInstance().getImgUrl())
                    .dontAnimate()
                    .into(ivAds);
        }

        // The first tick comes after 1000 ms and then every 1000 ms, so count goes 3→2→1→0 and the
        // third tick enters the main page.
        RxTimer.interval(1000, 1000, new TimerScheduler() {
            @Override
            public void onSchedule() {
                count--;
                tvSkip.setText(String.format(getString(R.string.advert_count_down), count));
                if (count == 0) {
                    entryMainPage();
                }
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryMainPage();
            }
        });

        ivAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no link the tap is ignored and the countdown continues.
                if (TextUtils.isEmpty(AdvertManager.getInstance().getAdsLinkUrl())) {
                    return;
                }
                RxTimer.cancel();
                // The main page is started before the web view, so the web view sits on top and
                // going back from it lands on the main page.
                startActivity(new Intent(QlgAdvertActivity.this, QlgMainActivity.class));
                PageUtils.openUrlJsBridgeWebView(QlgAdvertActivity.this,
                        AdvertManager.getInstance().getAdsLinkUrl(), "", "");
                finish();
            }
        });
    }

    private void entryMainPage() {
        // The countdown is cancelled before leaving so a later tick does not start the main page a
        // second time.
        RxTimer.cancel();
        startActivity(new Intent(QlgAdvertActivity.this, QlgMainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The countdown is cancelled so it cannot open the main page after the user has backed
        // out.
        RxTimer.cancel();
        super.onBackPressed();
    }
}
