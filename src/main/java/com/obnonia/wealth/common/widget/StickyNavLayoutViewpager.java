package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.obnonia.wealth.R;

/**
 * Vertical page of three children: a top part (quote header, chart...), a navigation bar (the
 * sub-tab indicator) and a ViewPager. Dragging up first scrolls the top part away until the
 * navigation bar sticks at the top; the pager (sized to the space under the bar) then gets the
 * rest of the drag. Dragging down scrolls the pager page's inner view (id
 * id_stickynavlayout_innerscrollview) back to its start before the top part comes back.
 * The pager and the bar are found by id, else by position (second and third child).
 */
public class StickyNavLayoutViewpager extends LinearLayout {
    private View mTop;
    private View mNav;
    private View mViewPager;
    private int mTopViewHeight;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;

    public StickyNavLayoutViewpager(Context context) {
        this(context, null);
    }

    public StickyNavLayoutViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    private void findParts() {
        mViewPager = findViewById(R.id.id_stickynavlayout_viewpager);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);
        if (mViewPager == null || mViewPager.getParent() != this) {
            mViewPager = getChildCount() > 2 ? getChildAt(2) : null;
        }
        if (mNav == null || mNav.getParent() != this) {
            mNav = getChildCount() > 1 ? getChildAt(1) : null;
        }
        mTop = getChildCount() > 0 ? getChildAt(0) : null;
        if (mTop == mNav || mTop == mViewPager) {
            mTop = null;
        }
    }

    /**
     * The top part changed its content (e.g. a header row appeared): measure it again and keep
     * the scroll within its new height.
     */
    public void updateTopViews() {
        findParts();
        requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                if (getScrollY() > mTopViewHeight) {
                    scrollTo(0, mTopViewHeight);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mViewPager == null || mTop == null) {
            return;
        }
        // the pager fills the page under the stuck navigation bar
        int navHeight = mNav == null ? 0 : mNav.getMeasuredHeight();
        int pagerHeight = getMeasuredHeight() - navHeight;
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        if (params.height != pagerHeight && pagerHeight > 0) {
            params.height = pagerHeight;
            mViewPager.setLayoutParams(params);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        mTopViewHeight = mTop.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mTop != null) {
            mTopViewHeight = mTop.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTop == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    boolean topHidden = getScrollY() >= mTopViewHeight;
                    // up while the top part shows, or down while the page is at its start
                    if (!topHidden && dy < 0 || dy > 0 && getScrollY() > 0 && !innerCanScrollUp()) {
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTop == null) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy(0, (int) -dy);
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                mDragging = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event) || mDragging;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void fling(int velocityY) {
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, mTopViewHeight)));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Whether the current pager page's inner view can still scroll towards its start.
     */
    private boolean innerCanScrollUp() {
        View page = currentPage();
        if (page == null) {
            return false;
        }
        View inner = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
        return (inner != null ? inner : page).canScrollVertically(-1);
    }

    private View currentPage() {
        if (!(mViewPager instanceof ViewPager)) {
            return mViewPager;
        }
        ViewPager pager = (ViewPager) mViewPager;
        // the page shown is the child lying at the pager's scroll position
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }
}
