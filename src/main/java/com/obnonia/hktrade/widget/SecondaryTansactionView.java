/*
 * Shows up to four NextTradeEntryBean shortcuts in fixed slots, plus a fifth "more" slot that
 * opens a SecondaryEntryDialog with the remaining entries, and forwards any chosen entry to one
 * OnSecondaryClickListener. updateSecondaryEntry() stores the list, fills slots one to four from
 * its first four items and copies items from index 4 onward into dialogDatas. onClick() maps each
 * slot back to the stored list by position, or for the fifth slot builds a new dialog over
 * dialogDatas. Background drawables follow the current skin at construction and can be switched
 * later with changeBgColor().
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.trade.bean.NextTradeEntryBean;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class SecondaryTansactionView extends LinearLayout implements View.OnClickListener {

    private LinearLayout llOne;
    private TextView tvOne;
    private ImageView ivOne;
    private LinearLayout llTwo;
    private TextView tvTwo;
    private ImageView ivTwo;
    private LinearLayout llThree;
    private TextView tvThree;
    private ImageView ivThree;
    private LinearLayout llFour;
    private TextView tvFour;
    private ImageView ivFour;
    private LinearLayout llFive;
    /**
     * This holds the last list given to updateSecondaryEntry(). onClick() reads slot entries from
     * it by index, so it must stay in step with what is displayed.
     */
    private List<NextTradeEntryBean> nextEntryBeens;
    private OnSecondaryClickListener listener;
    private SecondaryEntryDialog dialog;
    private Context mContext;
    private ImageView ivMore;
    /**
     * Entries past the fourth, reachable only through the dialog; this list is rebuilt only when
     * the input has more than four items.
     */
    private List<NextTradeEntryBean> dialogDatas;
    /**
     * The outer container; its background carries the day or night skin.
     */
    private LinearLayout father;

    public SecondaryTansactionView(Context context) {
        this(context,null);
    }

    public SecondaryTansactionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The layout is inflated into this view itself (attachToRoot true), so the findViewById calls
     * below search the inflated children.
     */
    public SecondaryTansactionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.secondary_tansaction_view, this, true);
        father = (LinearLayout) findViewById(R.id.father);
        llOne = (LinearLayout) findViewById(R.id.ll_one);
        ivOne = (ImageView) findViewById(R.id.iv_one);
        tvOne = (TextView) findViewById(R.id.tv_one);
        llTwo = (LinearLayout) findViewById(R.id.ll_two);
        ivTwo = (ImageView) findViewById(R.id.iv_two);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        llThree = (LinearLayout) findViewById(R.id.ll_three);
        ivThree = (ImageView) findViewById(R.id.iv_three);
        tvThree = (TextView) findViewById(R.id.tv_three);
        llFour = (LinearLayout) findViewById(R.id.ll_four);
        ivFour = (ImageView) findViewById(R.id.iv_four);
        tvFour = (TextView) findViewById(R.id.tv_four);
        llFive = (LinearLayout) findViewById(R.id.ll_five);
        ivMore = (ImageView) findViewById(R.id.iv_five);
        setlistener();
        // The initial background is picked from the active skin; changeBgColor() switches it
        // afterwards.
        setFathBackGround(SkinManager.getInstance().isDefaultSkin());
    }

    private void setFathBackGround( boolean isWhite) {
        if (isWhite) {
            father.setBackgroundResource(R.drawable.ql_secondary_entry_bg);
        } else {
            father.setBackgroundResource(R.drawable.ql_secondary_entry_bg_night);
        }
    }

    /**
     * All five slot containers share this view as their click handler, and onClick() tells them
     * apart by id.
     */
    private void setlistener() {
        llOne.setOnClickListener(this);
        llTwo.setOnClickListener(this);
        llThree.setOnClickListener(this);
        llFour.setOnClickListener(this);
        llFive.setOnClickListener(this);
    }


    /**
     * Returns the resource id for an icon name. A zero result is treated throughout as no icon.
     */
    private int getImageResource(String icon){
        return ImageUtils.getMipmapImageResource(mContext,icon);

    }


    public void updateSecondaryEntry(List<NextTradeEntryBean> nextEntryBeen){
        this.nextEntryBeens=nextEntryBeen;
        // Null or empty input hides all five slots and returns. nextEntryBeens is still set to the
        // input, so the size checks in onClick() find nothing to report.
        if (nextEntryBeen == null || nextEntryBeen.size() == 0) {
            llOne.setVisibility(View.GONE);
            llTwo.setVisibility(View.GONE);
            llThree.setVisibility(View.GONE);
            llFour.setVisibility(View.GONE);
            llFive.setVisibility(View.GONE);
            return;
        }
        // For example, with six entries the fifth slot is shown and dialogDatas receives items 4
        // and 5, while items 0 to 3 fill the four slots.
        if (nextEntryBeen.size() > 4) {
            llFive.setVisibility(View.VISIBLE);
            dialogDatas=new ArrayList<>();
            for (int i=4;i<nextEntryBeen.size();i++){
                dialogDatas.add(nextEntryBeen.get(i));
            }

        } else {
            llFive.setVisibility(View.GONE);
        }
        // Each branch hides the slots beyond the list size and fills the rest in order. An icon
        // with no resource is set INVISIBLE, which keeps the slot's layout unchanged.
        if(nextEntryBeen.size()==1){
            llTwo.setVisibility(View.GONE);
            llThree.setVisibility(View.GONE);
            llFour.setVisibility(View.GONE);
            llOne.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(0).normalIcon)!= 0) {
                ivOne.setVisibility(View.VISIBLE);
                ivOne.setImageResource(getImageResource(nextEntryBeen.get(0).normalIcon));
            } else {
                ivOne.setVisibility(View.INVISIBLE);
            }
            tvOne.setText(nextEntryBeen.get(0).name);

        }else if(nextEntryBeen.size()==2){
            llThree.setVisibility(View.GONE);
            llFour.setVisibility(View.GONE);
            llOne.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(0).normalIcon)!= 0) {
                ivOne.setVisibility(View.VISIBLE);
                ivOne.setImageResource(getImageResource(nextEntryBeen.get(0).normalIcon));
            } else {
                ivOne.setVisibility(View.INVISIBLE);
            }
            tvOne.setText(nextEntryBeen.get(0).name);
            llTwo.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(1).normalIcon)!= 0) {
                ivTwo.setVisibility(View.VISIBLE);
                ivTwo.setImageResource(getImageResource(nextEntryBeen.get(1).normalIcon));
            } else {
                ivTwo.setVisibility(View.INVISIBLE);
            }
            tvTwo.setText(nextEntryBeen.get(1).name);

        }else if (nextEntryBeen.size()==3){
            llFour.setVisibility(View.GONE);
            llOne.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(0).normalIcon)!= 0) {
                ivOne.setVisibility(View.VISIBLE);
                ivOne.setImageResource(getImageResource(nextEntryBeen.get(0).normalIcon));
            } else {
                ivOne.setVisibility(View.INVISIBLE);
            }
            tvOne.setText(nextEntryBeen.get(0).name);
            llTwo.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(1).normalIcon)!= 0) {
                ivTwo.setVisibility(View.VISIBLE);
                ivTwo.setImageResource(getImageResource(nextEntryBeen.get(1).normalIcon));
            } else {
                ivTwo.setVisibility(View.INVISIBLE);
            }
            tvTwo.setText(nextEntryBeen.get(1).name);
            llThree.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(2).normalIcon)!= 0) {
                ivThree.setVisibility(View.VISIBLE);
                ivThree.setImageResource(getImageResource(nextEntryBeen.get(2).normalIcon));
            } else {
                ivThree.setVisibility(View.INVISIBLE);
            }
            tvThree.setText(nextEntryBeen.get(2).name);
        }else if (nextEntryBeen.size()>=4){
            llOne.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(0).normalIcon)!= 0) {
                ivOne.setVisibility(View.VISIBLE);
                ivOne.setImageResource(getImageResource(nextEntryBeen.get(0).normalIcon));
            } else {
                ivOne.setVisibility(View.INVISIBLE);
            }
            tvOne.setText(nextEntryBeen.get(0).name);
            llTwo.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(1).normalIcon)!= 0) {
                ivTwo.setVisibility(View.VISIBLE);
                ivTwo.setImageResource(getImageResource(nextEntryBeen.get(1).normalIcon));
            } else {
                ivTwo.setVisibility(View.INVISIBLE);
            }
            tvTwo.setText(nextEntryBeen.get(1).name);
            llThree.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(2).normalIcon)!= 0) {
                ivThree.setVisibility(View.VISIBLE);
                ivThree.setImageResource(getImageResource(nextEntryBeen.get(2).normalIcon));
            } else {
                ivThree.setVisibility(View.INVISIBLE);
            }
            tvThree.setText(nextEntryBeen.get(2).name);
            llFour.setVisibility(View.VISIBLE);
            if (getImageResource(nextEntryBeen.get(3).normalIcon)!= 0) {
                ivFour.setVisibility(View.VISIBLE);
                ivFour.setImageResource(getImageResource(nextEntryBeen.get(3).normalIcon));
            } else {
                ivFour.setVisibility(View.INVISIBLE);
            }
            tvFour.setText(nextEntryBeen.get(3).name);
        }
    }


    @Override
    public void onClick(View v) {
         // Slots are told apart by view id, and each size check keeps the index inside the stored
         // list.
         int id = v.getId();
         if (id == R.id.ll_one) {
             if (nextEntryBeens != null && nextEntryBeens.size() >= 1) {
                 if(listener!=null){
                     listener.onSecondaryClick(nextEntryBeens.get(0));
                 }
             }
         } else if (id == R.id.ll_two) {
             if (nextEntryBeens != null && nextEntryBeens.size() >= 2) {
                 if(listener!=null){
                     listener.onSecondaryClick(nextEntryBeens.get(1));
                 }
             }
         } else if (id == R.id.ll_three) {
             if (nextEntryBeens != null && nextEntryBeens.size() >= 3) {
                 if(listener!=null){
                     listener.onSecondaryClick(nextEntryBeens.get(2));
                 }
             }
         } else if (id == R.id.ll_four) {
             if (nextEntryBeens != null && nextEntryBeens.size() >= 4) {
                 if(listener!=null){
                     listener.onSecondaryClick(nextEntryBeens.get(3));
                 }
             }
         } else if (id == R.id.ll_five) {
             // Any earlier dialog is closed and a new one is built on every click, so the dialog
             // always reflects the current dialogDatas and skin.
             if (dialog != null) {
                 dialog.disMissDialog();
                 dialog=null;
             }
             dialog=new SecondaryEntryDialog(mContext);
             // builder() must run before setNextEntryDatas(), because it creates the list that the
             // data is bound to.
             dialog.builder().setNextEntryDatas(dialogDatas);
             dialog.setDialogItemClickListener(new SecondaryEntryDialog.OnDialogItemClickListener() {
                 @Override
                 public void onItemClick(int position, NextTradeEntryBean nextTradeEntryBean) {
                     // Dialog selections reach the same listener as the four slots, so callers see
                     // one callback no matter where the entry was shown.
                     if(listener!=null){
                         listener.onSecondaryClick(nextTradeEntryBean);
                     }
                 }
             });
             dialog.show();
         }
    }

    /**
     * Applies the day or night drawables to the container and to all five slot backgrounds.
     */
    public void changeBgColor( boolean isWhite) {
        setFathBackGround(isWhite);
        llOne.setBackgroundResource(isWhite ? R.drawable.ll_bg_white_selector : R.drawable.ll_bg_black_selector);
        llTwo.setBackgroundResource(isWhite ? R.drawable.ll_bg_white_selector : R.drawable.ll_bg_black_selector);
        llThree.setBackgroundResource(isWhite ? R.drawable.ll_bg_white_selector : R.drawable.ll_bg_black_selector);
        llFour.setBackgroundResource(isWhite ? R.drawable.ll_bg_white_selector : R.drawable.ll_bg_black_selector);
        llFive.setBackgroundResource(isWhite ? R.drawable.ll_bg_white_selector : R.drawable.ll_bg_black_selector);
        // The more icon is swapped only while its slot is visible.
        if (llFive.getVisibility() == View.VISIBLE) {
            ivMore.setImageResource(isWhite ? R.mipmap.more_icon_small : R.mipmap.more_icon_small_night);
        }
    }

    /**
     * Closes the open "more" dialog, if there is one. The reference itself is kept and replaced on
     * the next fifth-slot click.
     */
    public void disMissDialog(){
        if(dialog!=null){
            dialog.disMissDialog();
        }
    }


    public interface OnSecondaryClickListener{
        void onSecondaryClick(NextTradeEntryBean entryBean);
    }

    public void setOnSecondaryClickListener(OnSecondaryClickListener onSecondaryClickListener){
        this.listener=onSecondaryClickListener;
    }

}
