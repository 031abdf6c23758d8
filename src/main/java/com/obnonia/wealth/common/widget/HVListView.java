/*
 * A ListView whose rows and a separate header layout scroll sideways together, used as a table
 * with more columns than fit on screen. dispatchTouchEvent locks each gesture to either vertical
 * or horizontal, and only horizontal gestures are kept from the ListView. While the gesture is
 * horizontal, the GestureDetector's onScroll calls procGestureMove directly. A qualifying fling
 * instead starts a FlingThread, which posts the total distance moved every 50 ms to the Handler,
 * and the Handler feeds the change into procGestureMove. setHeadLinearLayout and setScrollWidth
 * must be called before any horizontal move, because procGestureMove reads mListHead and
 * m_ScrollWidth.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnonia.wealth.R;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DensityUtils;

public class HVListView extends ListView {
	public static int MODE_DOWN = 1;
	public static int MODE_LONGDOWN = 2;
	public static int MODE_HDRAG = 3;
	public LinearLayout mListHead; // 表头布局
	public boolean isSelfCode;     // 是否自选列表
	private int m_ScrollWidth;     // 列表滑动的最大宽度
	/**
	 * Absolute horizontal offset that is applied to every row's ll_group; resetToDefaultPos sets
	 * it back to 0.
	 */
	private int mOffset = 0;
	private OnHVScrollListener mOnHVScrollListener;
	
	/**
	 * Set to MODE_DOWN on touch-down, MODE_LONGDOWN on long press and MODE_HDRAG whenever
	 * procGestureMove gets past its early returns; this class only writes it.
	 */
	public int mode = MODE_DOWN;
	public static String TAG = "HVListView";
	float down_x = 0;
	float down_y = 0;
	private boolean isVerticalScroll = false;
	private boolean isHorizontalScroll = false;
	private final int FLING_MIN_DISTANCE = 50;	//最小距离  
	private final int FLING_MIN_VELOCITY = 50;	//最小速度
	private final float FLING_VELOCITY_UP_CRITICAL = -3000; //滑动速度的最小值
	/**
	 * Fling speeds are capped to ±3000 px/s, so a v1 of 4500 becomes 3000 and a v1 of -5000
	 * becomes -3000.
	 */
	private final float FLING_VELOCITY_DOWN_CRITICAL = -FLING_VELOCITY_UP_CRITICAL;
	private long mStartTime;  	//开始惯性的时间
	private float mDeceleration;//减速度
	private float mVx = 0;
	private float mVx_last = 0;
	/**
	 * Volatile because FlingThread's loop condition reads it without the lock; onDown sets it so
	 * that a new touch stops a running fling.
	 */
	private volatile boolean mInterrupted = false;
	private Handler mHandler;
	private GestureDetector mGesture;
	private FlingThread flingThread;
	private int screenWidth;
	private int mTouchSlop;
	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e1) {
			mode = MODE_DOWN;
			mInterrupted = true;
			return false;
		}
		@Override
		public void onLongPress(MotionEvent e1) {
			mode = MODE_LONGDOWN;
			mInterrupted = true;
		}
		//onFling会在触屏由拖动状态进入到停止状态时执行；
		//而onScroll在拖动状态时执行  
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float v1, float v2) {
			synchronized (HVListView.this) {
				mStartTime = AnimationUtils.currentAnimationTimeMillis();
				// 仅当水平滑动的距离和速度足够大，且以水平方向为主时，才触发惯性滑动
				if (Math.abs((int) (e2.getX() - e1.getX())) > FLING_MIN_DISTANCE && Math.abs(v1) > Math.abs(v2) && Math.abs(v1) > FLING_MIN_VELOCITY) {
					mInterrupted = false;
					mVx = v1;
					if (mVx > FLING_VELOCITY_DOWN_CRITICAL) {
						mVx = FLING_VELOCITY_DOWN_CRITICAL;
					} else if (mVx < FLING_VELOCITY_UP_CRITICAL) {
						mVx = FLING_VELOCITY_UP_CRITICAL;
					}
					// Starts a fling thread, replacing any earlier one (which stops at its next
					// check), only after the gesture was locked as horizontal. Resetting mVx_last
					// and dropping queued steps keeps stale values from the last fling from
					// disturbing the first step.
					if (!isVerticalScroll && isHorizontalScroll) {
						mVx_last = 0;
						mHandler.removeMessages(200);
						flingThread = new FlingThread();
						flingThread.start();
					}
				}
			}
			return true;
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float v1, float v2) { 
			//手指滑动时，会不断执行onScroll
			//当处于水平方向滑动时，执行procGestureMove移动列表
			//左右滑动的距离大于mTouchSlop
			if (Math.abs(e2.getX() - e1.getX()) > mTouchSlop && !isVerticalScroll && isHorizontalScroll) {
				// v1 here is the distance since the previous callback, positive when the finger
				// moves left, which raises the offset and reveals columns further right.
				procGestureMove((int) v1);
			}
			return true;
		}
	};
	// 真正执行移动列表的方法
	private void procGestureMove(int deltaX) {
		try {
			// When there is a footer and only one child is laid out, the move is skipped and only
			// logged.
			if (getFooterViewsCount() > 0 && getChildCount() == 1) {
				QlgLog.e(TAG, "procGestureMove--->getFooterViewsCount() = " + getFooterViewsCount());
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			QlgLog.e(TAG, "procGestureMove--->Exception 1");
			return;
		}
		try {
			if (getChildAt(0) == null ) {
				QlgLog.e(TAG, "procGestureMove--->item1 = null");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			QlgLog.e(TAG, "procGestureMove--->Exception 2");
			return;
		}
		synchronized(this) {
			// 第一个列表项的布局
			View item1 = getChildAt(0);
			if (item1 != null) {
				ViewGroup itemGroup = (ViewGroup) item1.findViewById(R.id.ll_group);
				// Only the first visible row is checked; if its ll_group holds three or fewer
				// children, nothing scrolls.
				if (itemGroup.getChildCount() <= 3) {
					return;
				}
			}
			int headScrollX = mListHead.getScrollX();
			int maxWidth = m_ScrollWidth;
			int changedX = headScrollX + deltaX;
			// Clamped against the header's scrollX. Left edge: scrollX 50 with delta -80 gives
			// changedX -30, so delta becomes -50. Right edge: max 1000, visible width 700, scrollX
			// 250, delta 100 gives delta 1000-700-250 = 50.
			if (changedX < 0) {
				deltaX = -headScrollX;
			}
			if (changedX + getScreenWidth() > maxWidth) {
				deltaX = maxWidth-getScreenWidth()-headScrollX;
			}
			mode = MODE_HDRAG;
			mOffset += deltaX;
			if (mOnHVScrollListener != null) {
				mOnHVScrollListener.onHVScroll(mOffset);
			}
			// 滚动所有列表项的内容
			int cCount = getChildCount();
			for (int i = 0; i < cCount; i++) {
				View itemView = getChildAt(i);
				View childView = itemView.findViewById(R.id.ll_group);
				if (childView != null && childView.getScrollX() != mOffset) {
					childView.scrollTo(mOffset, 0);
				}
			}
			// 滚动表头
			mListHead.scrollBy(deltaX, 0);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector receives every event first, including the MOVE events swallowed below.
		mGesture.onTouchEvent(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				down_x = ev.getX();
				down_y = ev.getY();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: // 当手指抬起时，重置处理结果
				isVerticalScroll = false;
				isHorizontalScroll = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float diff_x = ev.getX() - down_x;
				float diff_y = ev.getY() - down_y; 
				// 上下移动列表时
				if (Math.abs(diff_y) > mTouchSlop && Math.abs(diff_y) >= Math.abs(diff_x)) {
					if (!isHorizontalScroll) {
						isVerticalScroll = true;
					}
				}
				// 左右移动列表时
				else if (Math.abs(diff_x) > mTouchSlop && Math.abs(diff_y) <= Math.abs(diff_x)) {
					if (!isVerticalScroll) {
						isHorizontalScroll = true;
					}
				}
				// Returning without calling super keeps horizontal moves from reaching the
				// ListView's own scrolling.
				if (isHorizontalScroll) {
					return true;
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
  	private class FlingThread extends Thread {
		public FlingThread() {
			super();
		}
		
		/**
		 * Called by the thread itself when it ends and by onDetachedFromWindow.
		 */
		public void resetValue() {
			synchronized (HVListView.this) {
				// Only the current fling thread clears the shared fling state.
				if (flingThread != this) {
					return;
				}
				mInterrupted = true;
				mVx = 0;
				flingThread = null;
			}
		}
		
		@Override
		public void run() {
			while (!mInterrupted) {
				try {
					sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
				synchronized (HVListView.this) {
					if (mInterrupted || flingThread != this) {
						break;
					}
					// Example: if density were 2 and friction 0.015, the deceleration would be
					// about 1853 px/s²; with mVx 3000 and t 0.5 s, movedDis is 1500 - 1853·0.25/2
					// ≈ 1268.
					int s = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
					float t = s / 1000f; //转化成秒 
					// Distance since the fling started, s = v·t − a·t²/2 with the deceleration
					// against v, with t counted from mStartTime rather than from the previous tick.
					float movedDis = mVx * t - Math.signum(mVx) * mDeceleration * t * t / 2; //物体运动的距离  
					// The fling ends once the computed speed has crossed zero by more than 0.1;
					// with the values above that happens at about 1.62 s.
					if (mVx > 0) {
						float v = mVx - mDeceleration * t;//此处代表运动的速度  
						if (v < -0.1f) {
							resetValue();
							return;
						}
					} else {
						float v = mVx + mDeceleration * t;
						if (v > 0.1f) {
							resetValue();
							return;
						}
					}
					if (mHandler != null) {
						// arg1 carries the total distance so far, truncated to int; the Handler
						// turns it into a step.
						mHandler.obtainMessage(200, (int) movedDis, 0).sendToTarget();
					}
				}
			}
			resetValue();
		}
	}
	
	public HVListView(Context context, AttributeSet attrs) {
		super(context, attrs); 
		mGesture = new GestureDetector(context, mOnGesture);
		// Turns the scroll friction into a deceleration in pixels per second squared, scaled by
		// screen density.
		mDeceleration = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * ViewConfiguration.getScrollFriction();  
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		initHandler();
	}
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 200) {
					// Ticks whose total distance has not changed are dropped.
					if (mVx_last != msg.arg1) {
						// Example: arg1 1268 with a last value of 1100 gives deltaX -168, so a
						// rightward fling (positive mVx) moves the content back toward offset 0.
						int deltaX = -(msg.arg1 - (int) mVx_last);
						procGestureMove(deltaX);
						mVx_last = msg.arg1;
					}
				}
			}
		};
	}
	// 获取屏幕宽度
	public int getScreenWidth() {
		// Cached after the first call and never recomputed, so isSelfCode and the header must be
		// set before this first runs. The result is the visible width left for the scrolling
		// columns.
		if (screenWidth == 0) {
			screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
			// 如果存在有列表项，使用列表项宽度计算
			if (getChildAt(0) != null) {
				// 自选的列表头第一列占的长度较大
				int fixWidth = 100;
				if (isSelfCode) {
					fixWidth = 120;
				}
				screenWidth -= DensityUtils.dip2px(getContext(), fixWidth);
			} 
			// 否则使用表头的第一列的宽度计算
			else if (mListHead != null) {
				screenWidth -= mListHead.getChildAt(0).getMeasuredWidth();
			}
		}
		return screenWidth;
	}
	public int getHeadScrollX() {
		return this.mListHead.getScrollX();
	}
	public void setHeadLinearLayout(LinearLayout head) {
		this.mListHead = head;
	}
	public void setSelfCodeList(boolean isSelf) {
		this.isSelfCode = isSelf;
	}
	// 设置最大滚动长度
	public void setScrollWidth(int scrollWid) {
		m_ScrollWidth = scrollWid;
	}
	/**
	 * Only children currently laid out are reset, together with the header and mOffset.
	 */
	public void resetToDefaultPos() {
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View itemView = getChildAt(i);
			View childView = itemView.findViewById(R.id.ll_group);
			if (childView != null) {
				childView.scrollTo(0, 0);
				childView.scrollBy(0, 1);
			}
		}
		mListHead.scrollTo(0, 0);
		mOffset = 0;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		synchronized (this) {
			if (flingThread != null) {
				flingThread.resetValue();
			}
		}
		// Dropping queued steps stops a fling that is already in flight from moving a detached
		// view.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Receives the new cumulative mOffset after each clamped move, before the rows and header are
	 * scrolled.
	 */
	public interface OnHVScrollListener {
		public void onHVScroll(int offset);
	}
	
	public void setOnHVScrollListener(OnHVScrollListener onScrollListener) {
		mOnHVScrollListener = onScrollListener;
	}
}
