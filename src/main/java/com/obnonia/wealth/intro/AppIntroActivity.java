/*
 * Full-screen guide that pages through images listed in IntroManager, with a row of dots marking
 * the current page. initView picks the old-user list or the default list and turns each id into an
 * image fragment. The last id becomes IntroFinalFragment2, which carries the entry button. It then
 * builds the dots and sets the adapter. onDestroy empties both IntroManager lists, so they must be
 * filled again before this screen is shown again.
 */
package com.obnonia.wealth.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.adapter.TabFragmentAdapter;
import com.gallenor.base.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class AppIntroActivity extends FragmentActivity {

    private ViewPagerFixed viewPager;
    private LinearLayout ll_point_group;
    private List<Fragment> mIntroList;
    /**
     * Index of the dot currently drawn as selected. onPageSelected resets this dot before it marks
     * the new one.
     */
    private int lastPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ql_activity_app_intro);

        initView();
    }

    private void initView() {
        ll_point_group = (LinearLayout) this.findViewById(R.id.ll_point_group);
        viewPager = (ViewPagerFixed) this.findViewById(R.id.view_pager);

        mIntroList = new ArrayList<>();
        //是否为新用户的引导页
        boolean isNewClient = this.getIntent().getBooleanExtra("intro_new",true);
        int i =0;
        // The old-user list is used only when the extra says not new and getQsdm returns 0. A
        // missing extra counts as new, which selects the default list.
        if(!isNewClient && QlgHqApp.getInstance().getQsdm()==0){
            int size = IntroManager.getInstance().getOldUserResIdList().size();
            for(Integer redId :IntroManager.getInstance().getOldUserResIdList()){
                // The last id becomes the entry page. With three ids, indexes 0 and 1 are plain
                // images and index 2 carries the button. An empty list gives no pages.
                if(i==size-1){
                    mIntroList.add(IntroFinalFragment2.newInstance(redId));
                }else {
                    mIntroList.add(IntroImageFragment.newInstance(redId));
                }
                i++;
            }
        }else {
            int size = IntroManager.getInstance().getResIdList().size();
            for(Integer redId :IntroManager.getInstance().getResIdList()){
                if(i==size-1){
                    mIntroList.add(IntroFinalFragment2.newInstance(redId));
                }else {
                    mIntroList.add(IntroImageFragment.newInstance(redId));
                }
                i++;
            }
        }

        initBtmPoints();

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(this.getSupportFragmentManager(),mIntroList);
        viewPager.setAdapter(tabFragmentAdapter);
    }

    //初始化小白点
    private void initBtmPoints(){
        final int pageSize = mIntroList.size();
        // With zero or one page, no dots are added and no listener is registered.
        if(pageSize<=1) return;
        int point_w_h = (int)this.getResources().getDimension(R.dimen.SPACE_10);
        for(int i=0;i<pageSize;i++){
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(point_w_h, point_w_h);
            // The margin is in raw pixels, while the dot size comes from a dimension resource.
            params.leftMargin = 20;
            view.setLayoutParams(params);
            view.setEnabled(false);
            ll_point_group.addView(view);
            if(i==lastPosition){
                view.setBackgroundResource(IntroManager.getInstance().getDotSelectedResId());
            }else {
                view.setBackgroundResource(IntroManager.getInstance().getDotNormalResId());
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // A dot's child index equals its page index because one dot is added per fragment, in
            // the same order.
            @Override
            public void onPageSelected(int position) {
                //重置上一次的索引
                ll_point_group.getChildAt(lastPosition).setBackgroundResource(IntroManager.getInstance().getDotNormalResId());
                //设置当前索引
                ll_point_group.getChildAt(position).setBackgroundResource(IntroManager.getInstance().getDotSelectedResId());
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After this activity finishes, the whole app exits instead of returning to an earlier
        // screen.
        QlgHqApp.getInstance().ExitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntroManager.getInstance().clear();
        mIntroList.clear();
    }
}
