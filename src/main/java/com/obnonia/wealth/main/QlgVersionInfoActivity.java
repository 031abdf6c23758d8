/*
 * initData builds a three-row name/value list and hands it to a SimpleAdapter. addRow shapes each
 * row as a map whose "name" and "value" keys the adapter places into tv_name and tv_value. The
 * back arrow is made visible here, and a tap on it only finishes the page.
 */
package com.obnonia.wealth.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.gallenor.BuildConfig;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 版本信息 (settings item MINE_VERSION): the version reported to the servers (R.string.ql_version)
 * and the build's version name and code, as name/value rows. The title comes from the "label"
 * extra.
 */
public class QlgVersionInfoActivity extends BaseActivity {

    @Override
    protected int inflaterLayoutId() {
        // This layout must supply iv_back, tv_title and lv_content, which are looked up below.
        return R.layout.ql_activity_net_work;
    }

    @Override
    protected void initData() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("label"));

        // Rows appear on screen in the order they are added here.
        List<Map<String, String>> rows = new ArrayList<>();
        addRow(rows, "当前版本", getString(R.string.ql_version));
        addRow(rows, "版本名称", BuildConfig.VERSION_NAME);
        // VERSION_CODE is an int, so it is turned into text before it goes into the string map.
        addRow(rows, "版本号", String.valueOf(BuildConfig.VERSION_CODE));
        ListView lvContent = (ListView) findViewById(R.id.lv_content);
        // The from and to arrays pair by position: key "name" fills tv_name and key "value" fills
        // tv_value in each row.
        lvContent.setAdapter(new SimpleAdapter(this, rows, R.layout.ql_item_listview_net_state,
                new String[]{"name", "value"}, new int[]{R.id.tv_name, R.id.tv_value}));
    }

    private static void addRow(List<Map<String, String>> rows, String name, String value) {
        Map<String, String> row = new HashMap<>();
        row.put("name", name);
        row.put("value", value);
        rows.add(row);
    }
}
