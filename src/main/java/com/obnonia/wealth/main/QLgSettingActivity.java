/*
 * Builds a settings list from an ini file in the assets, shows each entry with a skin-dependent
 * icon, and opens the matching screen when an entry is tapped. initData reads the entries into
 * setList, filtering one of them by an app flag, then attaches an adapter whose rows show either
 * an arrow or an on/off switch. The switch state lives in isShowFenshi and is written to QLSpUtils
 * on every toggle. The click listener indexes setList directly, so setList must stay in the same
 * order as the adapter's data.
 */
package com.obnonia.wealth.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.base.BaseActivity;
import com.gallenor.R;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class QLgSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.listview)
    ListView mListview;

    private Adapter<SetInfo> mAdapter = null;
    private List<SetInfo> setList = new ArrayList<SetInfo>();

    /**
     * This file is read from the app's assets through getFromAssets.
     */
    private String settingFileName = "settings.cfg";

    /**
     * initData overwrites this with the stored flag, which defaults to true when no value has been
     * saved.
     */
    private boolean isShowFenshi = false;//是否显示分时盘后行情

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_settings;
    }


    @Override
    protected void initData() {

        ivBack.setVisibility(View.VISIBLE);

        tvTitle.setText(com.obnonia.wealth.R.string.ql_setting);

        isShowFenshi = QLSpUtils.getInstance().getBoolean("is_show_panhou_fenshi" , true);
        MIniFile mIniFile = new MIniFile();
        mIniFile.setData(mIniFile.getFromAssets(this, settingFileName));
        // Entries are numbered from c1 up to num. If num is missing, count is 0 and the list is
        // empty.
        int count = mIniFile.ReadInt("setting", "num", 0);
        for (int j = 0; j < count; j++) {
            SetInfo info = new SetInfo();
            // For a num of 3, this reads the keys c1, c2 and c3 in order.
            String str = mIniFile.ReadString("setting", "c" + (j + 1), "");
            info.label = STD.GetValue(str, 1, ',');
            info.resId = STD.GetValueInt(str, 2, ',');
            //是否显示开创盘后分时
            if (info.resId == MineUtils.MINE_PANHOUFENSHI) {
                if (qlApp.isKcEnable) {
                    setList.add(info);
                }
            } else {
                setList.add(info);
            }

        }

        mAdapter = new Adapter<SetInfo>(this, com.obnonia.wealth.R.layout.ql_item_listview_setting) {

            @Override
            protected void convert(AdapterHelper helper, final SetInfo info) {
                TextView tvLabel = helper.getView(com.obnonia.wealth.R.id.tv_label);
                final ImageView arrowImageView = helper.getView(com.obnonia.wealth.R.id.iv_arrow);
                final ImageView iv_switch = helper.getView(com.obnonia.wealth.R.id.iv_switch);
                tvLabel.setText(info.label);
                // The icon is chosen per row at bind time, so the notifyDataSetChanged call in
                // onResume picks up a skin change made on another screen.
                DrawableUtils.setAroundDrawable(QLgSettingActivity.this.mContext, tvLabel, MineUtils.getResIDByID(info.resId, SkinManager.getInstance().isDefaultSkin()), 0, 0, 0);
                //开创盘后行情显示
                if (info.resId == MineUtils.MINE_PANHOUFENSHI) {
                    arrowImageView.setVisibility(View.GONE);
                    iv_switch.setVisibility(View.VISIBLE);
                    // The switch image reflects the shared flag, so every rebind shows the last
                    // toggled state.
                    if (isShowFenshi) {
                        iv_switch.setImageResource(com.obnonia.wealth.R.mipmap.rbtn_on);
                    } else {
                        iv_switch.setImageResource(com.obnonia.wealth.R.mipmap.rbtn_off);
                    }
                    // A new listener is set on each bind. It flips isShowFenshi, swaps the image
                    // and saves the flag at once.
                    iv_switch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isShowFenshi) {
                                isShowFenshi = false;
                                iv_switch.setImageResource(com.obnonia.wealth.R.mipmap.rbtn_off);
                            } else {
                                isShowFenshi = true;
                                iv_switch.setImageResource(com.obnonia.wealth.R.mipmap.rbtn_on);
                            }
                            QLSpUtils.getInstance().putBoolean("is_show_panhou_fenshi" , isShowFenshi);
                        }
                    });


                } else {
                    arrowImageView.setVisibility(View.VISIBLE);
                    iv_switch.setVisibility(View.GONE);
                }
            }

        };

        mListview.setAdapter(mAdapter);

        // replaceAll fills the adapter from setList, which keeps adapter positions aligned with
        // the click listener's lookups.
        mAdapter.replaceAll(setList);

        mListview.setOnItemClickListener(mItemClickListener);

    }


    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list view's position matches setList because the adapter was filled from it in
            // the same order.
            final SetInfo info = setList.get(position);
            if (info == null) {
                return;
            }
            // These items have no screen of their own, so a tap on them does nothing.
            if (info.resId == MineUtils.MINE_INCRECENTER || info.resId == MineUtils.MINE_PANHOUFENSHI) {
                return;
            }

            // The label extra lets the opened screen show the item's name. Unmapped ids open
            // QlgVersionInfoActivity.
            Intent intent = new Intent(QLgSettingActivity.this, MineUtils.getActivityByID(info.resId));
            intent.putExtra("label", info.label);
            startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // mAdapter stays null until initData has run.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
