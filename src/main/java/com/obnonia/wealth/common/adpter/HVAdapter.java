/*
 * Feeds ScrollFiledItem rows into HVItemView rows of a horizontally scrollable list, keeping each
 * row's group scrolled to a header offset set from outside. At most one row is expanded, held in
 * curExpandPos as -1 for none; each expand or collapse posts ShowSelfTrendEvent with that
 * position, and an UpdateSelfTrendEvent supplies the trend data the rows draw. The constructor
 * registers the adapter with EventBus, and the registration lasts until unregister is called.
 */
package com.obnonia.wealth.common.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVItemView;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.wealth.hq.event.ShowSelfTrendEvent;
import com.obnonia.wealth.hq.event.UpdateSelfTrendEvent;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HVAdapter extends BaseAdapter {
	/**
	 * Weak reference so the adapter does not keep the context alive; new rows get whatever get()
	 * returns.
	 */
	private WeakReference<Context> mContextRef;
	private int mHeadScrollX;
	private List<ScrollFiledItem> mDatas = new ArrayList<ScrollFiledItem>();
	private boolean mIsShowBgColor = false;
	private boolean isShowTrendOper = false;

	/**
	 * Index of the expanded row, -1 when none; only one row can be expanded at a time.
	 */
	private int  curExpandPos=-1;
	/**
	 * Trend data and stock from the last UpdateSelfTrendEvent, passed to every row on each
	 * getView.
	 */
	private TrendData  mTrendData=null;
	private StockInfo mStockInfo=null;
	
	public HVAdapter(Context context) {
		mContextRef = new WeakReference<Context>(context);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void setHeadScrollX(int scrollX) {
		mHeadScrollX = scrollX;
	}

	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	public void setData(List<ScrollFiledItem> datas) {
		mDatas.clear();
		// Copies the items into the adapter's own list; datas must not be null.
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public void setEmpty() {
		if (mDatas != null && mDatas.size() > 0) {
			mDatas.clear();
			notifyDataSetChanged();
		}
	}

	public void setTrendExpand(boolean isShowTrendOper){
		this.isShowTrendOper = isShowTrendOper;
	}

	/**
	 * Does nothing when no row is expanded; otherwise collapses and posts ShowSelfTrendEvent(-1)
	 * so listeners drop the trend view.
	 */
	public void reset(){
		if (curExpandPos==-1) {
			return ;
		}
		curExpandPos = -1;
		EventBus.getDefault().post(new ShowSelfTrendEvent(curExpandPos));
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// The column count comes from the item shown when the row view is created; a recycled
			// row keeps that view and only gets new data.
			convertView = new HVItemView(mContextRef.get(),mDatas.get(position).filedList.size());
			holder.itemView = (HVItemView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}
		final ScrollFiledItem scrollFiledItems = mDatas.get(position);
		holder.itemView.setData(scrollFiledItems,scrollFiledItems.filedList,mIsShowBgColor);
    	holder.itemView.setShowExpand(isShowTrendOper);

		// The CDR and KCB tags show only for the value "Y"; anything else, including null, hides
		// them.
		if(!TextUtils.isEmpty(scrollFiledItems.CDR) && TextUtils.equals(scrollFiledItems.CDR, "Y"))
		holder.itemView.showCDRTag(true);
		else
		holder.itemView.showCDRTag(false);
		if(!TextUtils.isEmpty(scrollFiledItems.KCB) && TextUtils.equals(scrollFiledItems.KCB, "Y"))
		holder.itemView.showKCBTag(true);
		else
		holder.itemView.showKCBTag(false);;
		holder.itemView.showRzrqTag(scrollFiledItems.isRzrq==1);

    	holder.itemView.setExpandTrend(curExpandPos==position);
	    holder.itemView.setOnExpandTrendListener(new HVItemView.onExpandTrendListener() {
		    // The listener captures this row's position: expanding row 5 while row 2 is open sets
		    // curExpandPos to 5, and the refresh redraws row 2 with setExpandTrend false.
		    public void onExpand(boolean isExpand){
		    	QlgLog.i("HVAdapter","isExpand:"+isExpand +" postion:"+position,new Object[0]);
				if (isExpand) {
					curExpandPos=position;
				}else{
					curExpandPos=-1;
				}

				EventBus.getDefault().post(new ShowSelfTrendEvent(curExpandPos));
			    notifyDataSetChanged();
			}
		});

    	holder.itemView.updateSelfTrend(mTrendData,mStockInfo);

		View viewChild = convertView.findViewById(R.id.ll_group);
		if (viewChild == null) {
			return convertView;
		}
		// Aligns the row's group with the offset from setHeadScrollX, scrolling only when they
		// differ.
		if (viewChild.getScrollX() != mHeadScrollX) {
			viewChild.scrollTo(mHeadScrollX, 0);
		}
		return convertView;
	}

	public void setIsShowZFbgColor(boolean isShow){
		mIsShowBgColor = isShow;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateSelfTrendEvent event) {
		// With no expanded row the cached trend is dropped and nothing is redrawn; otherwise it is
		// stored and all rows redrawn.
		if (curExpandPos==-1) {
			mTrendData=null;
			mStockInfo=null;
			return ;
		}

		mTrendData=event.listData;
		mStockInfo=event.stock;
		notifyDataSetChanged();
	}

	public void unregister(){
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private final class ViewHolder {
		public HVItemView itemView;
	}

}
