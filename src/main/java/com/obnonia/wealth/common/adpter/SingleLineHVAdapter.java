/*
 * Fills a list with SingleLineHVItemView rows, one per inner list of StockItemData, and scrolls
 * each row's ll_group to the header offset of the given HVListView. The offset is read from the
 * list view on every getView rather than stored in the adapter, so rows follow the header's
 * current scroll.
 */
package com.obnonia.wealth.common.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVListView;
import com.obnonia.wealth.common.widget.SingleLineHVItemView;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class SingleLineHVAdapter extends BaseAdapter {
	private Context mContext;
	private List<List<StockItemData>> mDatas = new ArrayList<>();
	private HVListView mListView;

	public SingleLineHVAdapter(Context context, HVListView listView) {
		mContext = context;
		mListView = listView;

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


	public void setData(List<List<StockItemData>> datas) {
		mDatas.clear();
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The item view is sized to the current row's field count; a recycled view is reused
			// as it is and only gets new data.
			convertView = new SingleLineHVItemView(mContext,mDatas.get(position).size());
			((SingleLineHVItemView)convertView).setData(mDatas.get(position));
		} else {
			((SingleLineHVItemView)convertView).setData(mDatas.get(position));;
		}
		View viewChild = ((ViewGroup) convertView).findViewById(R.id.ll_group);
		// Without the group view or a list view the row is returned without aligning its scroll.
		if (viewChild == null || mListView == null) {
			return convertView;
		}
		int headScrollX = mListView.getHeadScrollX();
		if (viewChild.getScrollX() != headScrollX) {
			viewChild.scrollTo(mListView.getHeadScrollX(), 0);
		}
		return convertView;
	}


}
