/*
 * Backs a list of StockItemData rows, each a text cell between a left and a right selection icon,
 * and tracks which rows are picked for the current policy type. setPolicyType routes a type code
 * to an init method that writes icon codes into each row's leftType and rightType and records the
 * pick in lastLegIndex (types 0 to 5) or in lastLeftIndex and lastRightIndex (types 6 to 13).
 * getView turns the codes into images and click listeners. A tap runs the matching handler, which
 * moves the pick, rewrites codes, reports the indices to a listener and redraws. Call setTData
 * before setPolicyType, since the init methods only act on rows already held.
 */
package com.obnonia.wealth.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class TZxjAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Filled by setTData and never null here. The init and click methods overwrite the leftType
     * and rightType of the rows it holds.
     */
    protected List<StockItemData> mDatas = new ArrayList<StockItemData>();

    /**
     * -1 means no row is picked. Neither setTData nor setPolicyType clears these three indices;
     * only resetSelectedIndex does, so a new list keeps the previous picks.
     */
    private int lastLegIndex = -1; //上次不分先后策略点击的位置
    /**
     * Used by types 6 to 13. Types 8 and 10 keep this index below lastRightIndex, and types 9 and
     * 11 keep it above.
     */
    private int lastLeftIndex = -1; //上次左边按钮点击的位置
    private int lastRightIndex = -1; //上次右边按钮点击的位置
    /**
     * The leg listener gets one index for types 0 to 5, and the policy listener gets the pair for
     * types 6 to 13. When a listener is null, no report is sent.
     */
    private OnLegPolicySelectListener mLegPolicyListener = null;
    private OnPolicySelectListener mPolicyListener = null;

    /**
     * 当前所操作的策略类型
     */
    private int mPolicyType = -1;

    /**
     * While true, listener reports are suppressed. Each ClickListener and RightClickListener
     * constructor clears it, and getView builds those on every bind, so a push silences only the
     * reports made inside its own setPolicyType call.
     */
    private boolean isPush = false; //是否推送触发的点击

    public TZxjAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            return mDatas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Copies the references from list, which must not be null because ArrayList.addAll throws on
     * null. The incoming rows keep their own icon codes until setPolicyType rewrites them.
     */
    public void setTData(List<StockItemData> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears all three picks without redrawing, so the next setPolicyType lets its init method
     * choose the first row whose isLight is true.
     */
    public void resetSelectedIndex() {
        this.lastLegIndex = -1;
        this.lastLeftIndex = -1;
        this.lastRightIndex = -1;
    }

    /**
     * Stores the type and the push flag before dispatching, because the init methods read both.
     * Types 8 and 10 share the ascending-pair rules and 9 and 11 the descending ones. Init runs
     * before notifyDataSetChanged, so the redraw shows the new codes.
     */
    public void setPolicyType(int type, boolean isPush) {
        this.mPolicyType = type;
        this.isPush = isPush;
        switch (type){
            case 0: // 不分先后
            case 1: // 买开
            case 2: // 买平
            case 3: // 卖开
            case 4: // 卖平
            case 5: // 备兑开仓
                initLegPolicyStyle();
                break;
            case 6: // 备兑平仓
                initTpPolicy();
                break;
            case 7: // 买开（牛跨）
                initPzPolicy();
                break;
            case 8: //卖开熊宽
            case 10: // 平仓（牛跨）卖平
                initWzPolicy();
                break;
            case 9: // 对应买开熊宽
            case 11: // 平仓（熊宽）买平
                initWdPolicy();
                break;
            case 12: // 转换权利金卖开
                initNzdPolicy();
                break;
            case 13: // 转换权利金买平
                initZhkPolicy();
                break;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder tagged on a recycled view and rebinds every field, because a recycled
        // view still carries the previous row's images, visibility and enabled state.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ql_item_listview_txbj_mid, parent, false);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.rlMain = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            viewHolder.ivLeft = (ImageView) convertView.findViewById(R.id.iv_left);
            viewHolder.ivRight = (ImageView) convertView.findViewById(R.id.iv_right);
            viewHolder.tv_rengguzhuli=(TextView) convertView.findViewById(R.id.tv_rengguzhuli);
            viewHolder.tv_rengouzhuli=(TextView) convertView.findViewById(R.id.tv_rengouzhuli);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StockItemData itemData = mDatas.get(position);
        viewHolder.tvContent.setText(itemData.stockItem);
        // colorId and bgColorId go to setTextColor and setBackgroundColor, so they are used as
        // color values, not resource ids.
        viewHolder.tvContent.setTextColor(itemData.colorId);
        viewHolder.rlMain.setBackgroundColor(itemData.bgColorId);
        // Codes 0 to 4 show an image and hide the matching text. Codes 5 and 6 hide the image and
        // show the text. Any other code hides both.
        setPolicyVisible(itemData.leftType, viewHolder.ivLeft);
        setPolicyVisible(itemData.rightType, viewHolder.ivRight);
        setTextviewVisible(itemData.leftType,viewHolder.tv_rengouzhuli);
        setTextviewVisible(itemData.rightType,viewHolder.tv_rengguzhuli);
        //设置图标的可用状态 和监听
        if (itemData.leftType != 0) {
            viewHolder.ivLeft.setEnabled(true);
            viewHolder.ivLeft.setOnClickListener(new ClickListener(position));
        } else {
            viewHolder.ivLeft.setEnabled(false);
        }
        if (itemData.rightType != 0) {
            viewHolder.ivRight.setEnabled(true);
            viewHolder.ivRight.setOnClickListener(new RightClickListener(position));
        } else {
            viewHolder.ivRight.setEnabled(false);
        }
        return convertView;
    }

    /**
     * 设置认购 认沽图标的可见性
     * @param type
     * @param view
     */
    private void setPolicyVisible(int type, ImageView view) {
        if (type == 0) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.policy_cb_normal);
        } else if (type == 1) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.policy_cb_buy_normal);
        } else if (type == 2) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.policy_cb_buy);
        } else if (type == 3) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.policy_cb_sell_normal);
        } else if (type == 4) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.policy_cb_sell);
        } else {
            view.setVisibility(View.GONE);
        }
    }
    /**
     *  认购 认沽可见性
     */
    private void setTextviewVisible(int type, TextView view) {
                if (type == 5||type==6) {
                       view.setVisibility(View.VISIBLE);
                   } else {
                       view.setVisibility(View.GONE);

                 }
    }

    /**
     * 初始化用户选择过的不分先后的策略；
     * 买还：默认选中买，（上次选择箭头紧跟选择移动）
     * 卖还：默认选中卖，（上次选择箭头紧跟选择移动）
     * 双买策略的箭头：固定左边
     * 双卖策略的箭头：固定都在右边
     * 备兑需要左边是认购，右边是认沽，都是默认选中紧跟选择移动
     */
    private void initLegPolicyStyle() {
        if (this.mPolicyType == 2) { // 买平（双买策略, 箭头显示位置：靠左）
            initDzPolicy();
        } else if (this.mPolicyType == 3 || this.mPolicyType == 0) { // 卖开、不分先后（双卖策略，箭头显示位置：都在右）
            initDdPolicy();
        } else if (this.mPolicyType == 4) { // 卖平（买还，图标固定在左边，默认选中买，箭头显示位置：都在右边）
            initBdPolicy();
        } else if (this.mPolicyType == 5 || this.mPolicyType == 1) { // 备兑开仓
            initBzPolicy();
        }
        if (this.mLegPolicyListener != null && this.isPush == false) {
            this.mLegPolicyListener.onSelect(lastLegIndex);
        }
    }

    /**
     * 初始化双买的策略：用户第一次点击的默认选中，之后都是上次选中紧跟移动
     */
    private void initDzPolicy() {
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLegIndex == -1) { //用户第一次选择可以选择
                lastLegIndex = index;
                data.leftType = 2;
            } else if (lastLegIndex == index) { //已经选中
                data.leftType = 2;
            } else {
                data.leftType = 1;
            }
            index ++;
        }
    }

    /**
     * 初始化双卖的策略：用户第一次点击的默认选中，之后都是上次选中紧跟移动
     */
    private void initDdPolicy() {
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLegIndex == -1) { //用户第一次选择可以选择
                lastLegIndex = index;
                data.rightType = 2;
            } else if (lastLegIndex == index) { //已经选中
                data.rightType = 2;
            } else {
                data.rightType = 1;
            }
            index ++;
        }
    }

    /**
     * Same first-lit-row rule, applied to the right side with codes 3 and 4.
     */
    private void initBdPolicy() {
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLegIndex == -1) { //用户第一次选择可以选择
                lastLegIndex = index;
                data.rightType = 4;
            } else if (lastLegIndex == index) {
                data.rightType = 4;
            } else {
                data.rightType = 3;
            }
            index ++;
        }
    }

    /**
     * Same first-lit-row rule, applied to the left side with codes 3 and 4.
     */
    private void initBzPolicy() {
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLegIndex == -1) { //用户第一次选择可以选择
                lastLegIndex = index;
                data.leftType = 4;
            } else if (lastLegIndex == index) { //已经选中
                data.leftType = 4;
            } else {
                data.leftType = 3;
            }
            index ++;
        }
    }

    /**
     * 其他策略
     * 初始化备平策略：默认选中的在左边显示点按钮，不可操作，两边紧跟选择移动
     */
    private void initTpPolicy() {
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLeftIndex == -1 && lastRightIndex == -1) { //用户第一次选择可以选择
                lastLeftIndex = index;
                lastRightIndex = index;
                data.leftType = 2;
                data.rightType = 2;
            } else {
                if (lastLeftIndex == index) { //已经选中
                    data.leftType = 2;
                } else {
                    data.leftType = 1;
                }

                if (lastRightIndex == index) {
                    data.rightType = 2;
                } else {
                    data.rightType = 1;
                }
            }
            index ++;
        }
        if (this.mPolicyListener != null && this.isPush == false) {
            this.mPolicyListener.onSelect(lastLeftIndex, lastRightIndex);
        }
    }

    /**
     * 初始化买开牛跨策略：默认选中的在左边显示点按钮，不可操作，两边紧跟选择移动
     */
    private void initPzPolicy() {
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLeftIndex == -1 && lastRightIndex == -1) { //用户第一次选择可以选择
                lastLeftIndex = index;
                lastRightIndex = index;
                data.leftType = 4;
                data.rightType = 4;
            } else {
                if (lastLeftIndex == index) { //已经选中
                    data.leftType = 4;
                } else {
                    data.leftType = 3;
                }

                if (lastRightIndex == index) {
                    data.rightType = 4;
                } else {
                    data.rightType = 3;
                }
            }
            index ++;
        }
        if (this.mPolicyListener != null && this.isPush == false) {
            this.mPolicyListener.onSelect(lastLeftIndex, lastRightIndex);
        }
    }

    /**
     * 初始化转换权利金卖开策略：默认选中的在左边显示点按钮，不可操作，两边紧跟选择移动
     */
    private void initNzdPolicy() {
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLeftIndex == -1 && lastRightIndex == -1) { //用户第一次选择可以选择
                lastLeftIndex = index;
                lastRightIndex = index;
                data.leftType = 2;
                data.rightType = 4;
            } else {
                if (lastLeftIndex == index) { //已经选中
                    data.leftType = 2;
                } else {
                    data.leftType = 1;
                }

                if (lastRightIndex == index) {
                    data.rightType = 4;
                } else {
                    data.rightType = 3;
                }
            }
            index ++;
        }
        if (this.mPolicyListener != null && this.isPush == false) {
            this.mPolicyListener.onSelect(lastLeftIndex, lastRightIndex);
        }
    }

    /**
     * 初始化转换权利金买平策略：默认选中的在左边显示点按钮，不可操作，两边紧跟选择移动
     */
    private void initZhkPolicy() {
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLeftIndex == -1 && lastRightIndex == -1) { //用户第一次选择可以选择
                lastLeftIndex = index;
                lastRightIndex = index;
                data.leftType = 4;
                data.rightType = 2;
            } else {
                if (lastLeftIndex == index) { //已经选中
                    data.leftType = 4;
                } else {
                    data.leftType = 3;
                }

                if (lastRightIndex == index) {
                    data.rightType = 2;
                } else {
                    data.rightType = 1;
                }
            }
            index ++;
        }
        if (this.mPolicyListener != null && this.isPush == false) {
            this.mPolicyListener.onSelect(lastLeftIndex, lastRightIndex);
        }
    }

    /**
     * 初始化卖开、平仓（牛跨）策略：默认选中的在中间显示点按钮，不可操作,
     * 默认左边显示，向左移动左边箭头失效，右边箭头有效，
     * 向右移动右边箭头失效，左边箭头有效
     */
    private void initWzPolicy() {
        int size = mDatas.size();
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLeftIndex == -1 && lastRightIndex == -1) { //用户第一次选择可以选择
                if (index == (size - 1)) {//选中的是最后一项时，左边选中前一项
                    lastLeftIndex = index - 1;
                    lastRightIndex = index;
                } else {
                    lastLeftIndex = index;
                    lastRightIndex = index + 1;
                }
            }
            index ++;
        }
        // WzSelectedRules writes every code and makes the report, so this method sends none
        // itself.
        WzSelectedRules();
    }

    /**
     * 初始化买开、平仓（熊宽）策略
     */
    private void initWdPolicy() {
        int index = 0;
        for (StockItemData data : mDatas) {
            if (data.isLight == true && lastLeftIndex == -1 && lastRightIndex == -1 && index > 0) { //用户第一次选择可以选择,
                lastLeftIndex = index;
                lastRightIndex = index - 1;
            }
            index ++;
        }
        WdSelectedRules();
    }


    /***************选择按钮点击事件处理*************************/
    /**
     * 不分先后策略的左边点击事件
     * @param curIndex
     */
    private void LegLeftClick(int curIndex) {
        // lastLegIndex may be -1 when no row was chosen yet. For types other than
        // 1, 2 and 5, only the index moves and no icon changes.
        if (curIndex == this.lastLegIndex) {
            return;
        }
        // The old pick is cleared before the new row is marked, so this side keeps a single picked
        // code.
        if (this.mPolicyType == 2) { // 买平（双买策略）
            if (this.lastLegIndex != -1) mDatas.get(this.lastLegIndex).leftType = 1;
            mDatas.get(curIndex).leftType = 2;
        } else if (this.mPolicyType == 5 || this.mPolicyType == 1) { // 备兑开仓
            if (this.lastLegIndex != -1) mDatas.get(this.lastLegIndex).leftType = 3;
            mDatas.get(curIndex).leftType = 4;
        }
        this.lastLegIndex = curIndex;
        // The index was stored above for every type; it is reported here unless isPush is set.
        if (this.mLegPolicyListener != null && this.isPush == false) {
            this.mLegPolicyListener.onSelect(curIndex);
        }
    }
    /**
     * 不分先后策略的右边点击事件
     * @param curIndex
     */
    private void LegRightClick(int curIndex) {
        // lastLegIndex may be -1 when no row was chosen yet. For types other than 0, 3 and 4, only
        // the index moves and no icon changes.
        if (curIndex == this.lastLegIndex) {
            return;
        }
        // Type 0 and 3 use codes 1/2 and type 4 uses 3/4, matching what initLegPolicyStyle wrote.
        if (this.mPolicyType == 3 || this.mPolicyType == 0) {
            if (this.lastLegIndex != -1) mDatas.get(this.lastLegIndex).rightType = 1;
            mDatas.get(curIndex).rightType = 2;
        } else if (this.mPolicyType == 4) {
            if (this.lastLegIndex != -1) mDatas.get(this.lastLegIndex).rightType = 3;
            mDatas.get(curIndex).rightType = 4;
        }
        this.lastLegIndex = curIndex;
        if (this.mLegPolicyListener != null && this.isPush == false) {
            this.mLegPolicyListener.onSelect(curIndex);
        }
    }

    /**
     * 备兑平仓的左边点击事件
     * @param curIndex
     */
    private void TpLeftClick(int curIndex) {
        // A tap on the current left pick does nothing and sends no report.
        if (curIndex == this.lastLeftIndex) {
            return;
        }
        // Types 6 and 7 move only the left pick. Types 12 and 13 move both picks onto the tapped
        // row and also reset the old right pick. The listener then gets the tapped row and the
        // current right pick.
        switch (this.mPolicyType) {
            case 6: // 备兑平仓
                if (this.lastLeftIndex != -1) mDatas.get(this.lastLeftIndex).leftType = 1;
                mDatas.get(curIndex).leftType = 2;
                this.lastLeftIndex = curIndex;
                break;
            case 12: // 转换权利金卖开
                if (this.lastLeftIndex != -1) mDatas.get(this.lastLeftIndex).leftType = 1;
                mDatas.get(curIndex).leftType = 2;
                if (this.lastRightIndex != -1) mDatas.get(this.lastRightIndex).rightType = 3;
                mDatas.get(curIndex).rightType = 4;
                this.lastLeftIndex = curIndex;
                this.lastRightIndex = curIndex;
                break;
            case 7: // 买开牛跨
                if (this.lastLeftIndex != -1) mDatas.get(this.lastLeftIndex).leftType = 3;
                mDatas.get(curIndex).leftType = 4;
                this.lastLeftIndex = curIndex;
                break;
            case 13: // 转换权利金买平
                if (this.lastLeftIndex != -1) mDatas.get(this.lastLeftIndex).leftType = 3;
                mDatas.get(curIndex).leftType = 4;
                if (this.lastRightIndex != -1) mDatas.get(this.lastRightIndex).rightType = 1;
                mDatas.get(curIndex).rightType = 2;
                this.lastLeftIndex = curIndex;
                this.lastRightIndex = curIndex;
                break;
        }
        if (this.mPolicyListener != null && this.isPush == false) {
            this.mPolicyListener.onSelect(curIndex, this.lastRightIndex);
        }
    }
    /**
     * 备兑平仓的右边点击事件
     * @param curIndex
     */
    private void TpRightClick(int curIndex) {
        if (curIndex == this.lastRightIndex) {
            return;
        }
        // Types 6 and 7 move only the right pick. Types 12 and 13 move both picks to the tapped
        // row, so the two picks stay on one row whichever side is tapped.
        switch (this.mPolicyType) {
            case 6: // 备兑平仓
                if (this.lastRightIndex != -1) mDatas.get(this.lastRightIndex).rightType = 1;
                mDatas.get(curIndex).rightType = 2;
                this.lastRightIndex = curIndex;
                break;
            case 12: // 转换权利金卖开
                if (this.lastLeftIndex != -1) mDatas.get(this.lastLeftIndex).leftType = 1;
                mDatas.get(curIndex).leftType = 2;
                if (this.lastRightIndex != -1) mDatas.get(this.lastRightIndex).rightType = 3;
                mDatas.get(curIndex).rightType = 4;
                this.lastLeftIndex = curIndex;
                this.lastRightIndex = curIndex;
                break;
            case 7: // 买开牛跨
                if (this.lastRightIndex != -1) mDatas.get(this.lastRightIndex).rightType = 3;
                mDatas.get(curIndex).rightType = 4;
                this.lastRightIndex = curIndex;
                break;
            case 13: // 转换权利金买平
                if (this.lastLeftIndex != -1) mDatas.get(this.lastLeftIndex).leftType = 3;
                mDatas.get(curIndex).leftType = 4;
                if (this.lastRightIndex != -1) mDatas.get(this.lastRightIndex).rightType = 1;
                mDatas.get(curIndex).rightType = 2;
                this.lastLeftIndex = curIndex;
                this.lastRightIndex = curIndex;
                break;
        }
        if (this.mPolicyListener != null && this.isPush == false) {
            this.mPolicyListener.onSelect(this.lastLeftIndex, curIndex);
        }
    }
    /**
     * 牛熊宽度左边点击
     * @param curIndex
     */
    private void WzLeftClick(int curIndex) {
        // Only rows before lastRightIndex have an enabled left image, so the new left pick stays
        // below the right one. All codes are then rebuilt.
        if (curIndex == this.lastLeftIndex) {
            return;
        }
        this.lastLeftIndex = curIndex;
        WzSelectedRules();
    }
    /**
     * Right images are enabled only on rows after lastLeftIndex, so the pair stays ascending.
     */
    private void WzRightClick(int curIndex) {
        if (curIndex == this.lastRightIndex) {
            return;
        }
        this.lastRightIndex = curIndex;
        WzSelectedRules();
    }

    /**
     * Rebuilds both sides from the two picks. Rows before lastRightIndex get left codes 1/2 and
     * the rest get 0; rows after lastLeftIndex get right codes 3/4 and the rest get 0. Example
     * with 5 rows, left 1, right 3: left codes 1,2,1,0,0 and right codes 0,0,3,4,3. With no picks,
     * every row gets left 0 and right 3.
     */
    private void WzSelectedRules() {
        int index = 0;
        for (StockItemData data : mDatas) {
            //控制左边的显示
            if (index < lastRightIndex) {
                if (lastLeftIndex == index) {
                    data.leftType = 2;
                } else {
                    data.leftType = 1;
                }
            } else {
                data.leftType = 0;
            }
            //控制右边的显示
            if (index > lastLeftIndex) {
                if (index == lastRightIndex) {
                    data.rightType = 4;
                } else {
                    data.rightType = 3;
                }
            } else {
                data.rightType = 0;
            }
            index ++;
        }
        if (this.mPolicyListener != null && this.isPush == false) {
            this.mPolicyListener.onSelect(lastLeftIndex, lastRightIndex);
        }
    }


    /**
     * 对应牛熊牛宽度的显示:左右点击都是按照表格的上下顺序来
     * @param curIndex
     */
    private void WdLeftClick(int curIndex) {
        // Left images are enabled only on rows after lastRightIndex, so the left pick keeps the
        // larger index.
        if (curIndex == this.lastLeftIndex) {
            return;
        }
        this.lastLeftIndex = curIndex;
        WdSelectedRules();
    }
    /**
     * Right images are enabled only on rows before lastLeftIndex, so the right pick keeps the
     * smaller index.
     */
    private void WdRightClick(int curIndex) {
        if (curIndex == this.lastRightIndex) {
            return;
        }
        this.lastRightIndex = curIndex;
        WdSelectedRules();
    }

    /**
     * Mirror of WzSelectedRules: left codes 1/2 go on rows after lastRightIndex, right codes 3/4
     * on rows before lastLeftIndex, and 0 elsewhere. Example with 5 rows, left 3, right 1: left
     * codes 0,0,1,2,1 and right codes 3,4,3,0,0.
     */
    private void WdSelectedRules() {
        int index = 0;
        for (StockItemData data : mDatas) {
            //控制左边的显示
            if (index > lastRightIndex) {
                if (lastLeftIndex == index) {
                    data.leftType = 2;
                } else {
                    data.leftType = 1;
                }
            } else {
                data.leftType = 0;
            }
            //控制右边的显示
            if (index < lastLeftIndex) {
                if (index == lastRightIndex) {
                    data.rightType = 4;
                } else {
                    data.rightType = 3;
                }
            } else {
                data.rightType = 0;
            }
            index ++;
        }
        if (this.mPolicyListener != null && this.isPush == false) {
            this.mPolicyListener.onSelect(lastLeftIndex, lastRightIndex);
        }
    }


    /**
     * Bound to one row's left image, it dispatches on mPolicyType at tap time, not at bind time.
     * Types 0, 3 and 4 have no left handler, so a tap on those only redraws.
     */
    private class ClickListener implements View.OnClickListener {
        private int mCurIndex;

        public ClickListener(int index) {
            mCurIndex = index;
            // Clearing the outer isPush here ends the quiet period after a push once getView
            // rebinds the rows.
            isPush = false;
        }

        @Override
        public void onClick(View v) {
             switch (mPolicyType) {
                case 1:
                case 2: // 买平（双买持仓策略）
                case 5:
                    LegLeftClick(mCurIndex);
                    break;
                case 6: // 备兑平仓
                case 12: // 转换权利金卖开
                case 13: // 转换权利金买平
                case 7: // 买开牛跨
                    TpLeftClick(mCurIndex);
                    break;
                case 8:
                case 10:
                    WzLeftClick(mCurIndex);
                    break;
                case 9:
                case 11:
                    WdLeftClick(mCurIndex);
                    break;
            }
            // Redraws every row, because a handler may have rewritten codes far from the tapped
            // row.
            notifyDataSetChanged();
        }
    }

    /**
     * 点击监听事件的处理，改变界面显示图标效果
     */
    private class RightClickListener implements View.OnClickListener {
        private int mCurIndex;
        public RightClickListener(int index) {
            mCurIndex = index;
            isPush = false;
        }

        @Override
        public void onClick(View v) {
            switch (mPolicyType) {
                case 0: //不分先后策略
                case 3:
                case 4: //卖平
                    LegRightClick(mCurIndex);
                    break;
                case 6: // 备兑平仓
                case 12: // 转换权利金卖开
                case 13: // 转换权利金买平
                case 7: // 买开牛跨
                    TpRightClick(mCurIndex);
                    break;
                case 8:
                case 10:
                    WzRightClick(mCurIndex);
                    break;
                case 9:
                case 11:
                    WdRightClick(mCurIndex);
                    break;
            }
            notifyDataSetChanged();
        }
    }

    public void setonLegPolicyTradeListener(OnLegPolicySelectListener listener) {
        this.mLegPolicyListener = listener;
    }

    public void setonPolicyTradeListener(OnPolicySelectListener listener) {
        this.mPolicyListener = listener;
    }

    /**
     * Tagged on each inflated row view, so getView skips the findViewById lookups on recycled
     * views.
     */
    protected class ViewHolder {
        public TextView tvContent;
        public RelativeLayout rlMain;

        private ImageView ivLeft;
        private ImageView ivRight;
        private TextView  tv_rengouzhuli,tv_rengguzhuli;

     }

     /**
      * index may be -1 when no row was lit.
      */
     public interface OnLegPolicySelectListener {
         /**
         * 单腿认购认沽
         * @param index 选中的位置
         */
         void onSelect(int index);
     }

     /**
      * Either index may be -1 when that side has no pick.
      */
     public interface OnPolicySelectListener {
        /**
         * 策略，认购认沽
         * @param leftIndex 认购
         * @param rightIndex 认沽
         */
         void onSelect(int leftIndex, int rightIndex);
     }
 }
