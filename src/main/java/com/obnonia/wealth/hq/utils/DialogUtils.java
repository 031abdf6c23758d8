/*
 * Builds configured dialogs from the com.flyco dialog library out of one Builder: callers chain
 * Builder setters, call build(), then one of the create methods. Each create method constructs its
 * dialog type and copies across only the Builder values that differ from their -1 or null
 * defaults. The alert-style dialogs go through setDialog, which in turn calls setBaseDialog for
 * animations, size scaling and cancel behaviour. DialogUtils keeps the caller's Builder object
 * itself rather than a copy, so Builder changes made after build() show up in later create calls
 * and in the type reported on button clicks. Button presses reach the Builder's OnBtnClick as
 * LEFT, RIGHT or CENTRE together with getType(), and the dialog is dismissed after that callback
 * returns.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import java.util.ArrayList;

/**
 * 对话框的初始化工具类
 */

public class DialogUtils {

    /**
     * Read by every create method at the moment it runs, not at construction, so setter calls made
     * on this Builder after build() are still picked up.
     */
    private final Builder mBuilder;

    /**
     * Nothing is checked or copied here; the Builder's values are only read once a create method
     * runs.
     */
    public DialogUtils(Builder mBilder) {
        mBuilder = mBilder;
    }

    /**
     * Applies the NormalDialog-only settings (title line colour and height, divider colour, style)
     * and then the settings shared with MaterialDialog through setDialog. Style is applied
     * unconditionally, so an untouched Builder gives STYLE_ONE (0).
     */
    public NormalDialog createNormalDialog() {
        NormalDialog dialog = new NormalDialog(mBuilder.mContext);
        // Numeric options use -1 as "not set": mTitleLineColor stays -1 unless setTitleLineColor
        // was called, and the dialog then keeps its own default. Because -1 as an int colour is
        // 0xFFFFFFFF, passing opaque white as a colour is likewise treated as not set.
        if (mBuilder.mTitleLineColor != -1) {
            dialog.titleLineColor(mBuilder.mTitleLineColor);
        }
        if (mBuilder.mTitleLineHeight != -1) {
            dialog.titleLineHeight(mBuilder.mTitleLineHeight);
        }
        if (mBuilder.mDividerColor != -1) {
            dialog.dividerColor(mBuilder.mDividerColor);
        }
        dialog.style(mBuilder.mStyle);
        setDialog(dialog);
        return dialog;
    }

    /**
     * Gets only the shared alert settings from setDialog; the NormalDialog extras such as title
     * line, divider colour and style are not applied to this type.
     */
    public MaterialDialog createMaterialDialog() {
        MaterialDialog dialog = new MaterialDialog(mBuilder.mContext);
        setDialog(dialog);
        return dialog;
    }

    /**
     * Picks the item source in fixed priority: the String[] items first, then the DialogMenuItem
     * list, then the BaseAdapter, so setting items and an adapter together shows the items and
     * ignores the adapter. At least one source is needed, because the calls after this chain use
     * dialog without a null check.
     */
    public NormalListDialog creaetNormalListDialog() {
        NormalListDialog dialog = null;
        if (mBuilder.items != null) {
            dialog = new NormalListDialog(mBuilder.mContext, mBuilder.items);
        } else if (mBuilder.mListItem != null) {
            dialog = new NormalListDialog(mBuilder.mContext, mBuilder.mListItem);
        } else if (mBuilder.mBaseAdapter != null) {
            dialog = new NormalListDialog(mBuilder.mContext, mBuilder.mBaseAdapter);
        }
        // This method does not call setBaseDialog and attaches no click listeners, so show/dismiss
        // animations, width/height scale and the cancel flags from the Builder are not applied to
        // list dialogs.
        dialog.isTitleShow(mBuilder.isTitleShow);
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            dialog.title(mBuilder.mTitle);
        }
        if (mBuilder.mTitleBgColor != -1) {
            dialog.titleBgColor(mBuilder.mTitleBgColor);
        }
        if (mBuilder.mTitleTextSize != -1) {
            // List and action-sheet dialogs receive the title size through titleTextSize_SP, while
            // setDialog passes the same mTitleTextSize to titleTextSize.
            dialog.titleTextSize_SP(mBuilder.mTitleTextSize);
        }
        if (mBuilder.mTitleTextColor != -1) {
            dialog.titleTextColor(mBuilder.mTitleTextColor);
        }
        if (mBuilder.mLvBgColor != -1) {
            dialog.lvBgColor(mBuilder.mLvBgColor);
        }
        if (mBuilder.mCornerRadius != -1) {
            dialog.cornerRadius(mBuilder.mCornerRadius);
        }
        if (mBuilder.mDividerColor != -1) {
            dialog.dividerColor(mBuilder.mDividerColor);
        }
        if (mBuilder.mDividerHeight != -1) {
            dialog.dividerHeight(mBuilder.mDividerHeight);
        }
        if (mBuilder.mItemPressColor != -1) {
            dialog.itemPressColor(mBuilder.mItemPressColor);
        }
        if (mBuilder.mItemTextColor != -1) {
            dialog.itemTextColor(mBuilder.mItemTextColor);
        }
        if (mBuilder.mItemTextSize != -1) {
            dialog.itemTextSize(mBuilder.mItemTextSize);
        }
        // Extra item padding is always passed; these four Builder values default to 0 rather than
        // -1, so an untouched Builder passes 0 on every side.
        dialog.setItemExtraPadding(mBuilder.mItemExtraLeft,
                mBuilder.mItemExtraTop, mBuilder.mItemExtraRight, mBuilder.mItemExtraBottom);
        // Passed even when null, since mLayoutAnimationController has no default.
        dialog.layoutAnimation(mBuilder.mLayoutAnimationController);
        return dialog;
    }

    /**
     * Uses the same source priority as the list dialog, handing mManimateView to each constructor.
     * Applies title, list, item and cancel settings, then setBaseDialog for animations, scaling
     * and cancel flags; unlike the alert dialogs, no button listeners are attached.
     */
    public ActionSheetDialog createActionSheetDialog() {
        ActionSheetDialog dialog = null;
        if (mBuilder.items != null) {
            dialog = new ActionSheetDialog(mBuilder.mContext, mBuilder.items, mBuilder.mManimateView);
        } else if (mBuilder.mListItem != null) {
            dialog = new ActionSheetDialog(mBuilder.mContext, mBuilder.mListItem, mBuilder.mManimateView);
        } else if (mBuilder.mBaseAdapter != null) {
            dialog = new ActionSheetDialog(mBuilder.mContext, mBuilder.mBaseAdapter, mBuilder.mManimateView);
        }
        if (mBuilder.mTitleBgColor != -1) {
            dialog.titleBgColor(mBuilder.mTitleBgColor);
        }
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            dialog.title(mBuilder.mTitle);
        }
        if (mBuilder.mTitleHeight != -1) {
            dialog.titleHeight(mBuilder.mTitleHeight);
        }
        if (mBuilder.mTitleTextSize != -1) {
            dialog.titleTextSize_SP(mBuilder.mTitleTextSize);
        }
        if (mBuilder.mTitleTextColor != -1) {
            dialog.titleTextColor(mBuilder.mTitleTextColor);
        }
        // isTitleShow is applied whether or not it was set, and defaults to true.
        dialog.isTitleShow(mBuilder.isTitleShow);
        if (mBuilder.mLvBgColor != -1) {
            dialog.lvBgColor(mBuilder.mLvBgColor);
        }
        if (mBuilder.mCornerRadius != -1) {
            dialog.cornerRadius(mBuilder.mCornerRadius);
        }
        if (mBuilder.mDividerColor != -1) {
            dialog.dividerColor(mBuilder.mDividerColor);
        }
        if (mBuilder.mDividerHeight != -1) {
            dialog.dividerHeight(mBuilder.mDividerHeight);
        }
        if (mBuilder.mItemPressColor != -1) {
            dialog.itemPressColor(mBuilder.mItemPressColor);
        }
        if (mBuilder.mItemTextColor != -1) {
            dialog.itemTextColor(mBuilder.mItemTextColor);
        }
        if (mBuilder.mItemTextSize != -1) {
            dialog.itemTextSize(mBuilder.mItemTextSize);
        }
        if (mBuilder.mItemHeight != -1) {
            dialog.itemHeight(mBuilder.mItemHeight);
        }

        dialog.layoutAnimation(mBuilder.mLayoutAnimationController);
        if (mBuilder.mCancelTextColor != -1) {
            dialog.cancelText(mBuilder.mCancelTextColor);
        }
        // The cancel label is set unconditionally; it defaults to 取消, and whatever setCancelText
        // stored, null included, is passed on as it is.
        dialog.cancelText(mBuilder.mCancelText);
        if (mBuilder.mCancelTextSize != -1) {
            dialog.cancelTextSize(mBuilder.mCancelTextSize);
        }

        dialog.layoutAnimation(mBuilder.mLayoutAnimationController);
        setBaseDialog(dialog);
        return dialog;
    }

    /**
     * Shared configuration for NormalDialog and MaterialDialog through their common
     * BaseAlertDialog type: title, content, buttons, corner radius and background, then base
     * dialog settings, then click listeners. String options are skipped when TextUtils.isEmpty
     * reports them null or empty, while array options are skipped only when null, so an empty
     * array is still passed on.
     */
    private void setDialog(BaseAlertDialog dialog) {
        dialog.isTitleShow(mBuilder.isTitleShow);
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            dialog.title(mBuilder.mTitle);
        }
        if (mBuilder.mTitleTextColor != -1) {
            dialog.titleTextColor(mBuilder.mTitleTextColor);
        }
        if (mBuilder.mTitleTextSize != -1) {
            dialog.titleTextSize(mBuilder.mTitleTextSize);
        }
        if (!TextUtils.isEmpty(mBuilder.mContent)) {
            dialog.content(mBuilder.mContent);
        }
        if (mBuilder.mContentGravity != -1) {
            dialog.contentGravity(mBuilder.mContentGravity);
        }
        if (mBuilder.mContentTextColor != -1) {
            dialog.contentTextColor(mBuilder.mContentTextColor);
        }
        if (mBuilder.mContentTextSize != -1) {
            dialog.contentTextSize(mBuilder.mContentTextSize);
        }
        // With mBtnNum left at -1 the dialog keeps its own button count; mBtnTexts, mBtnTextColors
        // and mBtnTextSizes are passed below without their lengths being compared to it.
        if (mBuilder.mBtnNum != -1) {
            dialog.btnNum(mBuilder.mBtnNum);
        }
        if (mBuilder.mBtnTexts != null) {
            dialog.btnText(mBuilder.mBtnTexts);
        }
        if (mBuilder.mBtnTextColors != null) {
            dialog.btnTextColor(mBuilder.mBtnTextColors);
        }
        if (mBuilder.mBtnTextSizes != null) {
            dialog.btnTextSize(mBuilder.mBtnTextSizes);
        }
        if (mBuilder.mBtnPressColor != -1) {
            dialog.btnPressColor(mBuilder.mBtnPressColor);
        }
        if (mBuilder.mCornerRadius != -1) {
            dialog.cornerRadius(mBuilder.mCornerRadius);
        }
        if (mBuilder.mBgColor != -1) {
            dialog.bgColor(mBuilder.mBgColor);
        }

        setBaseDialog(dialog);
        // Every handler calls mBuilder.mOnBtnClick, which has to be non-null by the time a button
        // is pressed, and reads getType() at click time, so a setType call after the dialog was
        // created changes the reported type. dismiss() runs after onClick returns; if onClick
        // throws, the dialog is not dismissed.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mBuilder.mOnBtnClick.onClick(EnumBtnType.CENTRE, mBuilder.getType());
                        dialog.dismiss();
                    }
                });

        // This second registration supplies separate LEFT, RIGHT and CENTRE handlers for the
        // dialog's buttons.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mBuilder.mOnBtnClick.onClick(EnumBtnType.LEFT, mBuilder.getType());
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mBuilder.mOnBtnClick.onClick(EnumBtnType.RIGHT, mBuilder.getType());
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mBuilder.mOnBtnClick.onClick(EnumBtnType.CENTRE, mBuilder.getType());
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Common BaseDialog settings used by setDialog and createActionSheetDialog. Show and dismiss
     * animations are passed even when null, width and height scales only when not -1, and both
     * cancel flags unconditionally, so an untouched Builder gives setCancelable(true) and
     * setCanceledOnTouchOutside(false).
     */
    private void setBaseDialog(BaseDialog dialog) {
        dialog.showAnim(mBuilder.mShowAnim);
        dialog.dismissAnim(mBuilder.mDismissAnim);
        if (mBuilder.mWidthScale != -1) {
            dialog.widthScale(mBuilder.mWidthScale);
        }
        if (mBuilder.mHeightScale != -1) {
            dialog.heightScale(mBuilder.mHeightScale);
        }
        dialog.setCancelable(mBuilder.mDialogFlag);
        dialog.setCanceledOnTouchOutside(mBuilder.mDialogCancel);
    }

    /**
     * Mutable holder of every dialog option, exposed as public fields that the create methods read
     * directly. Numeric options default to -1 and object options to null, meaning "leave the
     * dialog's default". Most setters return this for chaining, and build() wraps this same object
     * without copying it.
     */
    public static class Builder {
        public Context mContext;

        public int mTitleLineColor = -1;
        public float mTitleLineHeight = -1;
        public int mDividerColor = -1;
        public float mCornerRadius = -1;
        public static final int STYLE_ONE = 0;
        public static final int STYLE_TWO = 1;
        /**
         * STYLE_ONE and STYLE_TWO are only passed through to NormalDialog.style; setStyle accepts
         * any int.
         */
        public int mStyle = STYLE_ONE;
        public boolean isTitleShow = true;
        public String mTitle;
        public int mTitleTextColor = -1;
        public float mTitleTextSize = -1;
        public String mContent;
        public int mContentGravity = -1;
        public int mContentTextColor = -1;
        public float mContentTextSize = -1;
        public int mBtnNum = -1;
        public String[] mBtnTexts;
        public int[] mBtnTextColors;
        public float[] mBtnTextSizes;
        public int mBtnPressColor = -1;
        public int mBgColor = -1;

        public boolean mDialogFlag = true;//点击返回键等操作是否可以关闭弹框
        public boolean mDialogCancel = false;//点击弹框外部区域是否关闭弹框

        public BounceTopEnter mShowAnim;//在展示对话框的时候加载的动画效果
        public BounceTopEnter mDismissAnim;

        /**
         * Only one of items, mBaseAdapter and mListItem is used per dialog, in the priority shown
         * in creaetNormalListDialog and createActionSheetDialog.
         */
        public String[] items;//列表创建
        public BaseAdapter mBaseAdapter;
        public ArrayList<DialogMenuItem> mListItem;
        public int mTitleBgColor = -1;
        public int mLvBgColor = -1;
        public float mDividerHeight = -1;
        public int mItemPressColor = -1;
        public int mItemTextColor = -1;
        public float mItemTextSize = -1;
        public int mItemExtraLeft = 0;
        public int mItemExtraTop = 0;
        public int mItemExtraRight = 0;
        public int mItemExtraBottom = 0;
        public float mItemHeight = -1;
        public LayoutAnimationController mLayoutAnimationController;
        public View mManimateView;
        public String mCancelText = "取消";
        public float mTitleHeight = -1;
        public float mCancelTextSize = -1;
        public int mCancelTextColor = -1;

        public float mWidthScale = -1;
        public float mHeightScale = -1;
        public boolean isDimEnabled;

        /**
         * Caller-chosen tag echoed back in every OnBtnClick call; it is read through getType,
         * which maps null to an empty string.
         */
        public String type;
        public OnBtnClick mOnBtnClick;

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setTitleLineColor(int titleLineColor) {
            mTitleLineColor = titleLineColor;
            return this;
        }

        public Builder setTitleLineHeight(float titleLineHeight) {
            mTitleLineHeight = titleLineHeight;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            mDividerColor = dividerColor;
            return this;
        }

        /**
         * This float overload returns void, unlike the int overload below: setTitleTextSize(16)
         * resolves to the int version and can be chained, while setTitleTextSize(16f) resolves
         * here and cannot.
         */
        public void setTitleTextSize(float textSize) {
            mTitleTextSize = textSize;
        }

        public Builder setOnBtnClick(OnBtnClick OnBtnClick) {
            mOnBtnClick = OnBtnClick;
            return this;
        }

        public Builder setStyle(int style) {
            mStyle = style;
            return this;
        }

        public Builder setTitleShow(boolean b) {
            isTitleShow = b;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitleTextColor(int textColor) {
            mTitleTextColor = textColor;
            return this;
        }

        public Builder setTitleTextSize(int textSize) {
            mTitleTextSize = textSize;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            mContentGravity = gravity;
            return this;
        }

        public Builder setContentTextColor(int textColor) {
            mContentTextColor = textColor;
            return this;
        }

        public Builder setContentTextSize(float textSize) {
            mContentTextSize = textSize;
            return this;
        }

        public Builder setBtnNum(int Num) {
            mBtnNum = Num;
            return this;
        }

        public Builder setBtnTexts(String[] texts) {
            mBtnTexts = texts;
            return this;
        }

        public Builder setBtnTextColors(int[] textColors) {
            mBtnTextColors = textColors;
            return this;
        }

        public Builder setBtnTextSizes(float[] textSizes) {
            mBtnTextSizes = textSizes;
            return this;
        }

        public Builder setBtnPressColor(int pressColor) {
            mBtnPressColor = pressColor;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            mCornerRadius = cornerRadius;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            mBgColor = bgColor;
            return this;
        }

        public Builder setDialogFlag(boolean flag) {
            mDialogFlag = flag;
            return this;
        }

        public Builder setDialogCancel(boolean flag) {
            mDialogCancel = flag;
            return this;
        }

        public Builder setShowAnim(BounceTopEnter showAnim) {
            mShowAnim = showAnim;
            return this;
        }

        public Builder setDismissAnim(BounceTopEnter dismissAnim) {
            mDismissAnim = dismissAnim;
            return this;
        }

        public Builder setListItem(ArrayList<DialogMenuItem> listItem) {
            mListItem = listItem;
            return this;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setBaseAdapter(BaseAdapter baseAdapter) {
            mBaseAdapter = baseAdapter;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            mTitleBgColor = titleBgColor;
            return this;
        }

        public Builder setLvBgColor(int lvBgColor) {
            mLvBgColor = lvBgColor;
            return this;
        }

        public Builder setDividerHeight(float dividerHeight) {
            mDividerHeight = dividerHeight;
            return this;
        }

        public Builder setItemPressColor(int itemPressColor) {
            mItemPressColor = itemPressColor;
            return this;
        }

        public Builder setItemTextColor(int itemTextColor) {
            mItemTextColor = itemTextColor;
            return this;
        }

        public Builder setItemTextSize(float itemTextSize) {
            mItemTextSize = itemTextSize;
            return this;
        }

        public Builder setItemExtraLeft(int itemExtraLeft) {
            mItemExtraLeft = itemExtraLeft;
            return this;
        }

        public Builder setItemExtraTop(int itemExtraTop) {
            mItemExtraTop = itemExtraTop;
            return this;
        }

        public Builder setItemExtraRight(int itemExtraRight) {
            mItemExtraRight = itemExtraRight;
            return this;
        }

        public Builder setItemExtraBottom(int itemExtraBottom) {
            mItemExtraBottom = itemExtraBottom;
            return this;
        }

        public Builder setLayoutAnimationController(LayoutAnimationController layoutAnimationController) {
            mLayoutAnimationController = layoutAnimationController;
            return this;
        }

        public Builder setManimateView(View manimateView) {
            mManimateView = manimateView;
            return this;
        }

        public Builder setItemHeight(float itemHeight) {
            mItemHeight = itemHeight;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setTitleHeight(float titleHeight) {
            mTitleHeight = titleHeight;
            return this;
        }

        public Builder setCancelTextSize(float cancelTextSize) {
            mCancelTextSize = cancelTextSize;
            return this;
        }

        public Builder setWidthScale(float widthScale) {
            mWidthScale = widthScale;
            return this;
        }

        public Builder setHeightScale(float heightScale) {
            mHeightScale = heightScale;
            return this;
        }

        public Builder setDimEnabled(boolean dimEnabled) {
            isDimEnabled = dimEnabled;
            return this;
        }

        /**
         * Never returns null: an unset or null type is reported as "".
         */
        public String getType() {
            return type == null ? "" : type;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setCancelTextColor(int cancelTextColor) {
            mCancelTextColor = cancelTextColor;
            return this;
        }

        /**
         * Hands this very Builder to DialogUtils, so one Builder can back several DialogUtils
         * instances and edits to it affect all of them.
         */
        public DialogUtils build() {
            return new DialogUtils(this);
        }

    }

    /**
     * Single callback for every button of an alert dialog set up by setDialog; mBtnType tells
     * which button was pressed and type is Builder.getType() at click time.
     */
    public interface OnBtnClick {
        void onClick(EnumBtnType mBtnType, String type);
    }

    /**
     * CENTRE is reported both by the single-listener registration and by the third handler of the
     * three-listener registration in setDialog.
     */
    public enum EnumBtnType {
        LEFT, RIGHT, CENTRE
    }

}
