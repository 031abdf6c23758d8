package com.obnonia.wealth.common.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gallenor.base.bean.StockItemData;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.hktrade.common.wheel.views.WheelView;
import com.obnonia.hktrade.common.wheel.views.OnWheelChangedListener;
import com.obnonia.hktrade.common.wheel.adapters.AbstractWheelTextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TmpQuotesBSmokeTest {
    @Test
    public void smoke() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HVScrollView hv = new HVScrollView(a);
        hv.setScrollFiledNum(3);
        List<StockItemData> head = new ArrayList<>();
        for (int i = 0; i < 5; i++) { StockItemData d = new StockItemData(); d.stockItem = "h" + i; d.requestFiled = i + 1; head.add(d); }
        hv.setIsSupportSort(true);
        hv.setHeadGroupData(head);
        hv.setDefaultSort(2, 1);
        HvListData data = new HvListData();
        data.totalNum = 100; data.startPos = 0;
        for (int r = 0; r < 30; r++) { ScrollFiledItem it = new ScrollFiledItem(); for (int i = 0; i < 7; i++) { StockItemData d = new StockItemData(); d.stockItem = "v" + r + "_" + i; it.filedList.add(d);} data.listData.add(it); }
        hv.loadListData(data);
        hv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        hv.layout(0, 0, 1080, 1800);
        System.out.println("HV rows laid out");

        CommonDialog dlg = new CommonDialog(a, "t", "m", "ok", "");
        dlg.setHeight(300);
        dlg.showDialog();
        assertTrue(dlg.isShowing());

        AutofitTextView tv = new AutofitTextView(a);
        tv.setTextSize(20);
        tv.setMinTextSize(10);
        tv.setText("一二三四五六七八九十一二三四五六七八九十");
        tv.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        tv.layout(0, 0, 100, 50);
        System.out.println("autofit size " + tv.getTextSize());

        WheelView w = new WheelView(a);
        final List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) items.add("item" + i);
        w.setViewAdapter(new AbstractWheelTextAdapter(a) {
            @Override public int getItemsCount() { return items.size(); }
            @Override protected CharSequence getItemText(int index) { return items.get(index); }
        });
        w.setVisibleItems(3);
        final int[] changed = {-1};
        w.addChangingListener(new OnWheelChangedListener() { public void onChanged(WheelView wheel, int o, int n) { changed[0] = n; } });
        w.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        w.layout(0, 0, 300, w.getMeasuredHeight());
        System.out.println("wheel h " + w.getMeasuredHeight());
        w.setCurrentItem(4);
        assertEquals(4, changed[0]);
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(300, Math.max(1, w.getMeasuredHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        w.draw(new android.graphics.Canvas(bm));

        android.view.View v = android.view.LayoutInflater.from(a).inflate(com.obnonia.wealth.R.layout.qlg_fragment_trend, null);
        System.out.println("trend inflated " + v.findViewById(com.obnonia.wealth.R.id.snLayout));
    }
}
