/*
 * Builds a home screen from the app's MIniFile settings: a paged grid of menu buttons from section
 * "home_btn" and a paged row of images from "home_img". initData sets up the title bar first, then
 * both builders inflate every page up front and hand the finished view lists to MyPagerAdapter.
 * Tapping a button passes its name to JumpActivityManager as "ACTIVITY_TYPE". Tapping an image
 * opens ExplainActivity with the image's title and url when a url is set. Icons are looked up by
 * name among mipmap resources through getResource.
 */
package com.obnonia.wealth.hq.option.home;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.option.ExplainActivity;
import com.obnonia.wealth.hq.option.JumpActivityManager;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMianActivity extends BaseActivity {

    private ViewPager mViewPager_bnt;
    private ViewPager mViewPager_img;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_home_main_fragment;
    }

    @Override
    protected void initData() {
        // initView must run first because both builders call setAdapter on the ViewPager fields it
        // assigns.
        initView();
        intViewPagerBtn();
        intViewPagerImg();
    }

    private void initView() {
        mViewPager_bnt = (ViewPager) findViewById(R.id.viewPager_bnt);
        mViewPager_img = (ViewPager) findViewById(R.id.viewPager_img);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("期权宝");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The page count is the ceiling of num / 8, with at least one page. For example, num 17 gives
     * 17 / 8 + 1 = 3 pages, num 16 gives 2, and num 0 or any value up to 8 gives 1, so an empty
     * config still shows one empty grid.
     */
    private void intViewPagerBtn() {
        MIniFile file = qlApp.getMIniFile();
        int pagerCount = file.ReadInt("home_btn", "num", 0);
        List<View> listView = new ArrayList<>();
        int viewSize = 8;
        int countSize;
        if (pagerCount > 8) {
            int moudle = pagerCount % 8;
            if (moudle > 0) {
                countSize = pagerCount / viewSize + 1;
            } else {
                countSize = pagerCount / 8;
            }
        } else {
            countSize = 1;
        }
        // viewNo keeps counting across pages, so page one reads menu1 to menu8 and page two reads
        // menu9 to menu16. An empty entry is skipped rather than leaving a gap, so a page may hold
        // fewer than eight buttons.
        int viewNo = 0;
        for (int j = 0; j < countSize; j++) {
            List<String> listData = new ArrayList<>();
            List<Integer> listMsg = new ArrayList<>();
            View view = LayoutInflater.from(this).inflate(R.layout.ql_home_view_pager_btn_item, null, false);
            for (int i = 0; i < viewSize; i++) {
                viewNo = viewNo + 1;
                String key = "menu" + viewNo;
                String values = file.ReadString("home_btn", key, "");
                if (!TextUtils.isEmpty(values)) {
                    // The name and icon id are appended together so that listData and listMsg stay
                    // index-aligned for MyAdapter; the name is also the key sent on click.
                    String name = STD.GetValue(values, 1, ',');
                    String id = STD.GetValue(values, 2, ',');
                    int msg = getResource(id);
                    listData.add(name);
                    listMsg.add(msg);
                }
            }
            GridView gridView = (GridView) view.findViewById(R.id.gridView);
            gridView.setAdapter(new MyAdapter(listData, listMsg));
            gridView.setOnItemClickListener(new MyOnItemClickListener(listData));
            listView.add(view);
        }
        mViewPager_bnt.setAdapter(new MyPagerAdapter(listView));
    }

    private void intViewPagerImg() {
        MIniFile file = qlApp.getMIniFile();
        int pagerCount = file.ReadInt("home_img", "num", 0);
        List<View> listView = new ArrayList<>();
        // Every index from 1 to num yields one image page, built from the menuN value as read,
        // with no emptiness check.
        for (int i = 0; i < pagerCount; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.ql_home_view_pager_img_item, null, false);
            ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
            String values = file.ReadString("home_img", "menu" + (i + 1), "");
            // Image entries hold the fields in the order resource name, title, url, while button
            // entries put the display name first and the resource name second.
            String id = STD.GetValue(values, 1, ',');
            String title = STD.GetValue(values, 2, ',');
            String url = STD.GetValue(values, 3, ',');
            int msg = getResource(id);
            ivImg.setBackgroundResource(msg);
            ivImg.setOnClickListener(new MyViewClickListener(title, url));
            listView.add(view);
        }
        mViewPager_img.setAdapter(new MyPagerAdapter(listView));
    }


    /**
     * Serves pages from a fixed list of views built ahead of time; each view object is both the
     * page shown and the key returned to the ViewPager.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private List<View> viewLists;

        public MyPagerAdapter(List<View> viewLists) {
            this.viewLists = viewLists;
        }

        // 返回当前有效的页面数
        @Override
        public int getCount() {
            return viewLists.size();
        }

        // 判断页面View与instantiateItem返回的对象是否为同一个
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Comparing by identity works because instantiateItem returns the very view it adds.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewLists.get(position));
            return viewLists.get(position);
        }

        // 释放当前位置的页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the container; it stays in viewLists so it can be
            // added again when the user swipes back.
            container.removeView(viewLists.get(position));
        }
    }

    private class MyViewClickListener implements View.OnClickListener {
        private String title;
        private String url;

        private MyViewClickListener(String title, String url) {
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // Images with no url do nothing when tapped.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(HomeMianActivity.this, ExplainActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private List<String> listData;

        public MyOnItemClickListener(List<String> listData) {
            this.listData = listData;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the same listData that MyAdapter displays, so the key is the tapped
            // button's display name.
            String key = listData.get(position);
            Intent intent = new Intent(HomeMianActivity.this, JumpActivityManager.class);
            intent.putExtra("ACTIVITY_TYPE", key);
            startActivity(intent);
        }
    }

    private class MyAdapter extends BaseAdapter {
        private List<String> listData;
        private List<Integer> listMsg;

        public MyAdapter(List<String> listData, List<Integer> listMsg) {
            this.listData = listData;
            this.listMsg = listMsg;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public String getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The GridView recycles convertView, so the text and the background are both set on every
         * call to overwrite what a previous item left.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(HomeMianActivity.this).inflate(R.layout.ql_home_gv_item, parent, false);
            }
            TextView tvName = (TextView) ViewHolderUtils.get(convertView, R.id.tv_name);
            ImageView ivMsg = (ImageView) ViewHolderUtils.get(convertView, R.id.iv_msg);
            String name = listData.get(position);
            int msg = listMsg.get(position);
            tvName.setText(name);
            ivMsg.setBackgroundResource(msg);
            return convertView;
        }
    }

    /**
     * Looks up a resource id by name in the app's mipmap type. Resources.getIdentifier returns 0
     * when no such name exists, and setBackgroundResource(0) then clears the background instead of
     * failing.
     */
    public int getResource(String imageName) {
        return getResources().getIdentifier(imageName, "mipmap", getPackageName());
    }
}
