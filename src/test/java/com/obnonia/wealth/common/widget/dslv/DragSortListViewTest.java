/*
 * Lays out a DragSortListView with six 100px rows, each with a 100x100 drag handle at its left,
 * and drags row 0 by its handle with synthetic touch events, once without dividers and once with
 * 10px dividers, recording the positions the DropListener receives.
 */
package com.obnonia.wealth.common.widget.dslv;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnonia.wealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Editing the self-stock list: a row dragged by its handle is dropped where the finger lets go.
 */
@RunWith(RobolectricTestRunner.class)
public class DragSortListViewTest {
    /**
     * Height of each row and the width and height of its handle, in pixels.
     */
    private static final int ROW = 100;

    @Test
    public void rowDraggedByItsHandleDropsOnTheRowUnderTheFinger() {
        final Context context = RuntimeEnvironment.getApplication();
        DragSortListView list = new DragSortListView(context);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(context);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                ImageView handle = new ImageView(context);
                handle.setId(R.id.iv_drag);
                row.addView(handle, new LinearLayout.LayoutParams(ROW, ROW));
                return row;
            }
        });
        // The controller serves as both the float view manager and the touch listener, and is told
        // the handle is the view with R.id.iv_drag.
        DragSortController controller = new DragSortController(list);
        controller.setDragHandleId(R.id.iv_drag);
        list.setFloatViewManager(controller);
        list.setOnTouchListener(controller);
        // An array so the anonymous listener can write into it; -1 means no drop was reported.
        final int[] dropped = {-1, -1};
        list.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                dropped[0] = from;
                dropped[1] = to;
            }
        });
        // An exact 500x1000 size fits all six rows (600px), so every row has a view and a position
        // before touching.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);

        // take row 0 by its handle, let go over row 3
        touch(list, MotionEvent.ACTION_DOWN, 50, 50);
        // Grabbed at y=50, the middle of row 0, the float's centre follows the finger; at y=350 it
        // lies in row 3, which spans 300 to 400.
        touch(list, MotionEvent.ACTION_MOVE, 50, 200);
        touch(list, MotionEvent.ACTION_MOVE, 50, 350);
        touch(list, MotionEvent.ACTION_UP, 50, 350);

        assertArrayEquals(new int[]{0, 3}, dropped);

        // with 10px dividers, let go while the float's centre is over the gap between rows 1 and 2
        list.setDividerHeight(10);
        // Measuring and laying out again moves the rows to 0-100, 110-210, 220-320 and so on, one
        // 10px divider apart.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
        touch(list, MotionEvent.ACTION_DOWN, 50, 50);
        touch(list, MotionEvent.ACTION_MOVE, 50, 150);
        // At y=215 the float's centre is in the gap 210-220, below row 1's end and above row 2's
        // start, and the drop goes to row 2.
        touch(list, MotionEvent.ACTION_MOVE, 50, 215);
        touch(list, MotionEvent.ACTION_UP, 50, 215);

        assertArrayEquals(new int[]{0, 2}, dropped);
    }

    /**
     * Sends one event with equal down and event times and no meta state, then recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
