/*
 * Binds a two-key menu map to a PopItemView twice and counts its children.
 */
package com.obnonia.wealth.common.widget;

import android.app.Activity;

import com.obnonia.wealth.hq.bean.KMenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The K-line indicator menu shows one collapsible group per menu key, also after its data is bound again.
 */
@RunWith(RobolectricTestRunner.class)
public class PopItemViewTest {

    @Test
    public void boundAgainShowsEachGroupOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopItemView menu = new PopItemView(activity);
        Map<String, List<KMenuBean>> map = new LinkedHashMap<>();
        // The lists are empty, so each group comes from its key alone; LinkedHashMap keeps the two
        // keys in insertion order.
        map.put("主图指标", new ArrayList<KMenuBean>());
        map.put("战法", new ArrayList<KMenuBean>());
        menu.bindData(map);
        menu.bindData(map);
        // Two children after two binds means the second bind replaced the groups instead of adding
        // two more.
        assertEquals(2, menu.getChildCount());
    }
}
