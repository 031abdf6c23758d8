/*
 * Shows a horizontally scrolling strip of market tags with left and right arrow icons, and reports
 * which tag the user taps. Every constructor ends in initView, which inflates the layout, wires a
 * horizontal RecyclerView to a MarketTagAdapter that shares the mDatas list, and attaches the
 * scroll and click listeners. updateMarkets refills that shared list in place and selects the
 * first tag. Tapping a tag moves the single selection and passes it to the registered
 * OnMarketClickListener.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnonia.hktrade.common.adapter.MarketTagAdapter;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场分类
 */
public class MarketTagView extends RelativeLayout {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private MarketTagAdapter mAdapter;
    private ImageView mIconLeft,mIconRight;

    /**
     * The same gap goes to the item decoration and to the adapter, so changing it affects spacing
     * in both places.
     */
    private int spacingInPixels = 20;
    /**
     * The adapter holds this same list object, so updates must change it in place with clear and
     * addAll, followed by notifyDataSetChanged, rather than assign a new list.
     */
    private ArrayList<MarketTagBean> mDatas = new ArrayList<>();

    public MarketTagView(Context context) {
        this(context, null);
    }

    public MarketTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.market_tag_view, this, true);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mIconLeft = (ImageView) findViewById(R.id.icon_left);
        mIconRight = (ImageView) findViewById(R.id.icon_right);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new MarketDecoration(spacingInPixels));

        // mDatas is still empty during construction, so this always hides the left arrow until
        // updateMarkets runs.
        if (mDatas.size() <= 4){
            mIconLeft.setVisibility(View.INVISIBLE);
        }

        mAdapter = new MarketTagAdapter(mContext, mDatas, spacingInPixels);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only fully visible items count. With 10 tags, the first branch fires when item 0
                // is fully shown and the second when item 9 is, and both arrows show in between.
                // With 4 or fewer tags the arrows are left as they are.
                int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = linearLayoutManager.getItemCount();
                if (mDatas.size() > 4 ) {
                    if (firstVisibleItemPosition == 0){
                        mIconLeft.setVisibility(View.INVISIBLE);
                        mIconRight.setVisibility(View.VISIBLE);
                    }else if (lastVisibleItemPosition == count - 1){
                        mIconLeft.setVisibility(View.VISIBLE);
                        mIconRight.setVisibility(View.INVISIBLE);
                    }else {
                        mIconLeft.setVisibility(View.VISIBLE);
                        mIconRight.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mAdapter.setOnItemClickListener(new MarketTagAdapter.OnItemClickLienster() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the current list are ignored, and no listener call happens for
                // them.
                if (position >= 0 && position < mDatas.size()) {
                    lastClickPosition = position;
                    // Every flag is cleared before the tapped one is set, so exactly one tag stays
                    // selected; the full notify redraws all tags so the old highlight goes away.
                    for (MarketTagBean bean : mDatas) {
                        bean.isSelected = false;
                    }
                    MarketTagBean bean = mDatas.get(position);
                    bean.isSelected = true;
                    mAdapter.notifyDataSetChanged();

                    if (listener != null){
                        listener.onMarketItemClick(position, bean);
                    }
                }
            }
        });
    }
    private int lastClickPosition = 0;

    public void updateMarkets(List<MarketTagBean> marketTagBeans){
        mDatas.clear();
        // The right arrow starts hidden on each update and only the scroll listener shows it
        // again. Left arrow visibility here depends only on whether there are more than 4 tags.
        mIconRight.setVisibility(View.INVISIBLE);
        mDatas.addAll(marketTagBeans);
        if (!mDatas.isEmpty()) {
            // Only the first tag is marked here; the other tags keep whatever isSelected value the
            // given beans already carry.
            mDatas.get(0).isSelected = true;
        }
        if (mDatas.size() <= 4){
            mIconLeft.setVisibility(View.INVISIBLE);
        }else {
            mIconLeft.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void changeBgColor(boolean colorful){
        // true picks the night icon pair, and the adapter refresh lets the tag items redraw as
        // well.
        mIconLeft.setImageResource(colorful ? R.mipmap.left_icon_night : R.mipmap.left_icon);
        mIconRight.setImageResource(colorful ? R.mipmap.right_icon_night : R.mipmap.right_icon);
        mAdapter.notifyDataSetChanged();
    }

    private OnMarketClickListener listener;
    /**
     * The listener may be null; clicks still update the selection without it.
     */
    public void setOnMarketClickListener(OnMarketClickListener listener){
        this.listener = listener;
    }

    public interface OnMarketClickListener{
        void onMarketItemClick(int position, MarketTagBean bean);
    }
}
