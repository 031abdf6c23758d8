/*
 * Binds a stock's add or edit self-select control, either an ImageView or a TextView, to its
 * membership state and click behaviour. A caller fills a Builder with the activity, stock and
 * view, calls build, then calls operSelf. operSelf paints the current state from
 * SelfCodeManagerBase and the skin, then subscribes to throttled clicks that open SelfEditDialog.
 * Subscriptions go into a CompositeDisposable, which the caller releases through clearDisposable.
 * The activity is held weakly, so each entry point returns early once it is gone.
 */
package com.obnonia.wealth.hq.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.ToastUtils;
import com.gallenor.base.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 添加自选、删除自选的统一处理
 */

public class SelfOperManager {

    /**
     * Created on the first addDisposable call; it holds every click subscription made by operSelf.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set only by Builder.build; a manager created with the plain constructor keeps it null, which
     * makes operSelf do nothing.
     */
    private Builder builder;

    //处理自选相关的事宜
    public void operSelf() {
        if (builder == null || builder.getActivity() == null) {
            return;
        }

        // The ImageView takes precedence: when both views are set, only the image is bound.
        if (builder.getIvSelf() != null) {
            changeImageViewSelfStyle();
            // throttleFirst keeps only the first click in each one-second window, so a double tap
            // opens one dialog; handling is moved to the main thread because it touches views.
            addDisposable(RxView.clicks(builder.getIvSelf())
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            // The image path passes the Builder's listener unchanged and does not
                            // repaint the icon after the dialog finishes.
                            popSelfEditDialog(builder.getStockInfo(),builder.getListener());
                        }
                    }));
        } else if (builder.getTvSelf() != null) {
            changeTextViewSelfStyle();

            addDisposable(RxView.clicks(builder.getTvSelf())
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            // This path ignores the Builder's listener; its own callback only
                            // repaints the label and drawable after the dialog finishes.
                            popSelfEditDialog(builder.getStockInfo(),new SelfEditDialog.OnSelfOperFinishListener() {
                                @Override
                                public void onFinish() {
                                    changeTextViewSelfStyle();
                                }
                            });
                        }
                    }));
        }
    }

    //更新自选股组
    private void popSelfEditDialog(StockInfo stockInfo,final SelfEditDialog.OnSelfOperFinishListener listener) {
        if (builder == null || builder.getActivity() == null) {
            return;
        }
        // An offline click shows a toast through the application context and opens nothing.
        if (!NetUtils.isNetWorkConnected(builder.getActivity())) {
           ToastUtils.showToast(Utils.getApp(), Utils.getApp().getString(R.string.txt_no_network));
            return;
        }

        // Data is set before the dialog is shown, and the finish listener is attached after it is
        // shown; the dialog is anchored on the activity's decor view.
        SelfEditDialog mEditDialog = SelfEditDialog.getInstance();
        mEditDialog.initData(stockInfo.market, stockInfo.zqdm);
        mEditDialog.showAddSelfDialog(builder.getActivity(), builder.getActivity().getWindow().getDecorView());
        mEditDialog.setOnSelfOperFinishListener(listener);
    }

    private void changeImageViewSelfStyle(){
        // Membership is checked across all groups by market and zqdm, and the skin flag picks the
        // black icon variant whenever a non-default skin is active.
        boolean isExistSelfGroup = SelfCodeManagerBase.getManagerInstance().isExistInGroups(builder.getStockInfo().market, builder.getStockInfo().zqdm);
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();

        if (isExistSelfGroup) {
            builder.getIvSelf().setImageResource(isDefaultSkin ? R.mipmap.selfcode_set : R.mipmap.selfcode_set_black);
        } else {
            builder.getIvSelf().setImageResource(isDefaultSkin ? R.mipmap.selfcode_add : R.mipmap.selfcode_add_black);
        }
    }

    private void changeTextViewSelfStyle(){
        boolean isExistSelfGroup = SelfCodeManagerBase.getManagerInstance().isExistInGroups(builder.getStockInfo().market, builder.getStockInfo().zqdm);
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();

        // A stock already in a group gets the set label and set drawable; any other stock gets the
        // add pair.
        builder.getTvSelf().setText(isExistSelfGroup ? "设自选" : "加自选");

        if (isExistSelfGroup) {
            DrawableUtils.setAroundDrawable(builder.getActivity(), builder.getTvSelf(), 0,isDefaultSkin ? R.mipmap.self_set : R.mipmap.self_set_black,0,0);
        } else {
            DrawableUtils.setAroundDrawable(builder.getActivity(), builder.getTvSelf(), 0,isDefaultSkin ? R.mipmap.self_add : R.mipmap.self_add_black,0,0);
        }
    }

    public static class  Builder{
        private ImageView ivSelf;
        private TextView tvSelf;
        /**
         * A weak reference keeps the manager from holding a finished activity alive, so
         * getActivity may return null.
         */
        private WeakReference<Activity> mActivityRef;
        private SelfEditDialog.OnSelfOperFinishListener listener;
        private StockInfo stockInfo;

        public Builder(Activity activity){
            setActivity(activity);
        }

        public Activity getActivity() {
            return mActivityRef.get();
        }

        public Builder setActivity(Activity activity) {
            this.mActivityRef = new WeakReference<Activity>(activity);
            return  this;
        }

        public SelfEditDialog.OnSelfOperFinishListener getListener() {
            return listener;
        }

        public Builder setListener(SelfEditDialog.OnSelfOperFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public StockInfo getStockInfo() {
            return stockInfo;
        }

        public Builder setStockInfo(StockInfo stockInfo) {
            this.stockInfo = stockInfo;
            return this;
        }

        public ImageView getIvSelf() {
            return ivSelf;
        }

        public Builder setIvSelf(ImageView ivSelf) {
            this.ivSelf = ivSelf;
            return this;
        }

        public TextView getTvSelf() {
            return tvSelf;
        }

        public Builder setTvSelf(TextView tvSelf) {
            this.tvSelf = tvSelf;
            return this;
        }

        /**
         * Each build returns a new manager that shares this Builder, so later setter calls on the
         * Builder affect managers already built.
         */
        public SelfOperManager build(){
            SelfOperManager selfOperManager = new SelfOperManager();
            selfOperManager.builder = this;
            return selfOperManager;
        }
    }


    //以下是Rxbing取消订阅
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * clear disposes every added subscription but keeps the container usable; calling operSelf
     * again without clearing adds another subscription to the same view.
     */
    public void clearDisposable() {
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
    }
}
