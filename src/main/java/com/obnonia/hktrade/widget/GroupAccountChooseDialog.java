/*
 * Title-less modal dialog listing group sub-accounts, letting the user mark one and confirm it
 * through a callback. onCreate builds the views, then initData takes the first entry flagged
 * isSelect as the current choice; each row tap rewrites the isSelect flags on the caller's list in
 * place and rebinds the rows. Confirming sets isBtnClicked before dismissing, so the overridden
 * dismiss skips LoginOutUtil.closeTradeNet; every other way of closing calls it.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.hktrade.common.utils.LoginOutUtil;
import com.obnonia.hktrade.trade.bean.GroupAccountInfo;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.List;

public class GroupAccountChooseDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private List<GroupAccountInfo> datas;
    private OnChildChoosedListener listener;
    private RelativeLayout rlClose;
    private ImageView ivClose;
    private ImageView ivType;
    private Button btnSure;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter<GroupAccountInfo> adapter;
    /**
     * Stays null when no entry is flagged and no row is tapped, in which case confirming passes
     * null to the callback.
     */
    private GroupAccountInfo curInfo;
    private LinearLayout father;
    /**
     * Never reset, so once confirmed, any later dismiss of this instance skips closeTradeNet.
     */
    private boolean isBtnClicked;

    public interface OnChildChoosedListener {
        void choosed(GroupAccountInfo info);
    }

    public GroupAccountChooseDialog(@NonNull Context mContext, List<GroupAccountInfo> datas, OnChildChoosedListener listener) {
        super(mContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = mContext;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps do not close the dialog, leaving the close area, the confirm button and
        // back (which goes through dismiss) as the ways out.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.ql_child_account_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
        initData();
        initListner();
    }

    private void initData() {
        // Only the first flagged entry becomes current; later flagged entries are ignored here.
        for (GroupAccountInfo info : datas) {
            if (info.isSelect) {
                curInfo = info;
                break;
            }
        }
        boolean isDefault = SkinManager.getInstance().isDefaultSkin();
        ivClose.setImageResource(isDefault ? R.mipmap.x : R.mipmap.x_night);
        ivType.setImageResource(isDefault ? R.mipmap.child_account_choose : R.mipmap.child_account_choose_night);
    }

    private void initListner() {
        rlClose.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    private void initView() {
        father = (LinearLayout) findViewById(R.id.father);
        ViewGroup.LayoutParams linearParams = father.getLayoutParams();
        // The dialog body takes three quarters of the screen width, e.g. 810px on a 1080px screen.
        linearParams.width = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivType = (ImageView) findViewById(R.id.iv_type);
        btnSure = (Button) findViewById(R.id.btn_sure);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerAdapter<GroupAccountInfo>(mContext, new int[]{R.layout.ql_child_account_item}) {

            @Override
            protected void convert(RecyclerAdapterHelper holder, GroupAccountInfo item) {
                holder.setText(R.id.tv_sub, item.subTitle);
                holder.setText(R.id.tv_child, item.ZJZH);
                ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
                if (item.isSelect) {
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.INVISIBLE);
                }
                // A new listener is attached on every bind, capturing the row's layout position at
                // bind time; the tap then indexes datas with it.
                holder.getView(R.id.rl_item).setOnClickListener(new OnRvItemClickListener(holder.getLayoutPosition()));
            }
        };
        mRecyclerView.setAdapter(adapter);
        dealRVHeight();
        // Height is set from datas before the rows are loaded, so the size follows the list passed
        // to the constructor.
        adapter.replaceAll(datas);
    }

    private void dealRVHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Each row counts as 40dp and at most five fit: three entries give 120dp, eight give 200dp
        // with the rest scrolling.
        if (datas.size() < 5) {
            layoutParams.height = datas.size() * DensityUtils.dip2px(mContext, 40);
        } else {
            layoutParams.height = 5 * DensityUtils.dip2px(mContext, 40);
        }
        mRecyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close) {
            LoginOutUtil.closeTradeNet();
            dismiss();
        } else if (id == R.id.btn_sure) {
            // Must be set before dismiss(), because the overridden dismiss reads it to decide
            // whether to call closeTradeNet.
            isBtnClicked = true;
            dismiss();
            if (listener != null) {
                listener.choosed(curInfo);
            }
        }
    }

    private class OnRvItemClickListener implements View.OnClickListener {
        private int position;

        public OnRvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            for (GroupAccountInfo info : datas) {
                // All flags are cleared before one is set, so exactly one entry is marked after a
                // tap; replaceAll then rebinds the rows to move the check mark.
                info.isSelect = false;
            }
            datas.get(position).isSelect = true;
            curInfo = datas.get(position);
            adapter.replaceAll(datas);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismiss, including the close area and back, unless the confirm button
        // was pressed first.
        if (!isBtnClicked) {
            LoginOutUtil.closeTradeNet();
        }
    }
}
