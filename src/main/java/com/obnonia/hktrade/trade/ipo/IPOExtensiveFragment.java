/*
 * Shows the IPO stocks open for subscription, lets a row expand to show detail cells, and from a
 * row starts a subscription or opens the stock's web page. The presenter loads the list through
 * request0X2521 into show0X2521Data. It loads row detail through request0X2522, and its replies in
 * show0X2522Data or show0X2528Data are stored on the bean with the matching stock code. initData
 * reads the table config, builds the adapter and presenter, and makes the first request; onResume
 * and UpdateTradeUiEvent ask again and clear requestedCodeSet. Row cells are laid out from
 * tableConfigBean, so it must be loaded before any holder is created.
 */
package com.obnonia.hktrade.trade.ipo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.jsonbean.IpoApplyPageConfigBean;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.trade.ipo.bean.IPOExtensiveBean;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.obnonia.hktrade.trade.ipo.presenter.IPOExtensivePresenter;
import com.obnonia.hktrade.trade.ipo.utils.MarketSwitchUtils;
import com.obnonia.hktrade.trade.ipo.view.IIPOExtensiveView;
import com.obnonia.hktrade.trade.login.bean.UpdateTradeUiEvent;
import com.obnonia.hktrade.widget.autotv.AutofitTextView;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//可申购新股
public class IPOExtensiveFragment extends BaseFragment implements IIPOExtensiveView{
    /**
     * Lists new shares open for subscription. Tapping a row expands it, and its detail is fetched
     * at most once per stock code until the list is next refreshed or a detail request fails.
     */
    private static final String TAG = "IPOExtensiveFragment";
    /**
     * These three fields are filled by IPOExtensiveFragment_ViewBinding from the fragment's view
     * and set back to null when it unbinds.
     */
    @BindView(R2.id.listview)
    RecyclerView listview;
    @BindView(R2.id.query_empty_ll)
    View queryEmptyView;
    @BindView(R2.id.query_empty_iv)
    ImageView queryEmptyImageView;

    /**
     * Read from JsonConfig in initTableConfig; its folding, more and ipourl columns fix how many
     * detail cells each row holder builds and in which order.
     */
    IpoApplyPageConfigBean tableConfigBean;
    /**
     * Created in initData; onResume and onEvent call it without a null check, so initData must
     * have run before either of them.
     */
    IPOExtensivePresenter ipoExtensivePresenter;

    //记录最后点击展开的新股位置
    int curClickPos;
    MyAdapter mAdapter;
    /**
     * Backing list for MyAdapter. show0X2521Data swaps in the presenter's list by reference, and
     * both the open flags and the detail maps live on its beans, so a new list brings its own open
     * flags.
     */
    ArrayList<IPOExtensiveBean> datas = new ArrayList<>();
    //记录已经请求过明细的股票代码集合
    HashSet<String> requestedCodeSet = new HashSet<>();

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_ipo_extensive_frg;
    }

    @Override
    public void onResume() {
        super.onResume();
        //切换回查询或者切换tab的时候重新请求股票列表
        ipoExtensivePresenter.request0X2521();
        // Clearing after a fresh list request means the next expand of any row asks for its detail
        // again, even for codes fetched before.
        requestedCodeSet.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check pairs with the guarded register in initData, so destroy works
        // whether or not registration happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTradeUiEvent updateTradeUiEvent) {
        //网络重连后重新请求股票列表
        QlgLog.i(TAG, "网络重连");
        ipoExtensivePresenter.request0X2521();
        requestedCodeSet.clear();
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must come before the adapter can create holders, because the MyViewHolder constructor
        // reads tableConfigBean's column lists.
        initTableConfig();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listview.setLayoutManager(layoutManager);
        mAdapter=new MyAdapter();
        listview.setAdapter(mAdapter);
        // datas is still empty here, so nothing is drawn until show0X2521Data replaces it.
        mAdapter.notifyDataSetChanged();


        ipoExtensivePresenter = new IPOExtensivePresenter(this,tableConfigBean);
        ipoExtensivePresenter.register();

        // The first list request; later ones come from onResume and onEvent.
        ipoExtensivePresenter.request0X2521();
    }

    private void initTableConfig() {
        tableConfigBean = JsonConfig.getInstance().getIpoApplyPage();
    }

    @Override
    public void show0X2521Data(ArrayList<IPOExtensiveBean> datas) {
        // datas must be non-null. A non-empty reply hides the empty view and replaces datas. An
        // empty reply only shows the empty view and leaves datas and the adapter unchanged
        // underneath.
        if (!datas.isEmpty()) {
            HkTradeGlobalUtil.showQueryEmptyView(listview, queryEmptyView, queryEmptyImageView, false);
            this.datas = datas;
            mAdapter.notifyDataSetChanged();
        } else {
            //显示没有股票
            HkTradeGlobalUtil.showQueryEmptyView(listview, queryEmptyView, queryEmptyImageView, true);
        }
    }

    /**
     * A failed list request leaves the current rows and the empty view as they are.
     */
    @Override
    public void show0X2521Error(String msg) {

    }

    @Override
    public void show0X2522Data(Map<String, String> map) {
        // The reply is attached to the row of the stock it answers, wherever that row is now.
        for (IPOExtensiveBean bean : datas) {
            // TextUtils.equals compares null-safely: a map with "code" = "A1" fills each row whose
            // code is "A1", and a map without "code" matches only rows whose code is null.
            if (TextUtils.equals(bean.code, map.get("code"))) bean.setMoreDatas(map);
        }
        // This is a full redraw, since the position of the matched row is not tracked.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void show0X2522Error(String msg) {
        // The failed code is not known here, so let every row request its detail again.
        requestedCodeSet.clear();
    }

    @Override
    public void show0X2528Data(Map<String, String> map) {
        // Same rule as the 0X2522 reply: the detail goes to the row of its stock code.
        for (IPOExtensiveBean bean : datas) {
            if (TextUtils.equals(bean.code, map.get("code"))) bean.setMoreDatas(map);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds one row: the header texts, the llBottom section that expansion shows or hides, and a
     * fixed set of ChildItemView cells built from tableConfigBean when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llBottom;
        ImageView ivExpand;
        TextView name;
        TextView code;
        TextView subName;
        LinearLayout ll1;
        LinearLayout ll2;
        TextView url;
        Button btn_subscribe;
        /**
         * Cells in the order they are built: folding columns, then more columns, then the url
         * cell. onBindViewHolder fills them by the same index as bean.lineList.
         */
        ArrayList<ChildItemView> childs=new ArrayList<ChildItemView>();
        Context mContext;

        public MyViewHolder(View itemView,Context context) {
            super(itemView);
            mContext=context;

            llBottom = itemView.findViewById(R.id.ll_bottom);
            ivExpand = (ImageView) itemView.findViewById(R.id.iv_expand);
            name = (TextView) itemView.findViewById(R.id.name);
            code = (TextView)itemView.findViewById(R.id.code);
            subName = (TextView)itemView.findViewById(R.id.name_en);
            ll1 = itemView.findViewById(R.id.content1);
            ll2 = itemView.findViewById(R.id.content2);

            btn_subscribe = itemView.findViewById(R.id.btn_subscribe);

            //特定券商的申购按钮使用专用背景
            if (QLHKMobileApp.getInstance().qsdm == 10024) {
                btn_subscribe.setBackgroundResource(R.drawable.bg_jiayin_can_click);
            }

            // i is declared outside the loops so the second loop resumes where the first stopped.
            // With 4 folding and 3 more columns, the first loop adds cells 0 to 3 to ll1 and the
            // second adds cells 4 to 6 to ll2.
            int i=0;
            for (i=0; i <  tableConfigBean.getSearch_folding_columns().size(); i++){
                ChildItemView item=new ChildItemView(mContext);
                ll1.addView(item);
                childs.add(item);
            }
            for (; i <  tableConfigBean.getSearch_folding_columns().size()+ tableConfigBean.getSearch_more_columns().size(); i++){
                ChildItemView item=new ChildItemView(mContext);
                ll2.addView(item);
                childs.add(item);
            }
            // The url cell comes last, at index folding plus more (7 in the example above). Its
            // content view is kept in url so onBindViewHolder can set its text, enabled state and
            // click.
            ChildItemView view = new ChildItemView(mContext);
            view.tvTitle.setText(tableConfigBean.getIpourl_column().getName());
            view.tvContent.setText("");
            view.tvContent.setTextColor(getResources().getColor(R.color.color_blue_text));
            url = view.tvContent;
            ll2.addView(view);
            childs.add(view);
        }
    }

    //明细项视图
    public class ChildItemView extends RelativeLayout {
        private TextView tvTitle;
        private AutofitTextView tvContent;

        public ChildItemView(Context context) {
            this(context, null);
        }

        public ChildItemView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ChildItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // attachToRoot true adds the inflated children directly under this view, so the
            // findViewById calls below find them.
            LayoutInflater.from(context).inflate(R.layout.currencyasset_child_item, this, true);

            tvContent = (AutofitTextView) findViewById(R.id.tv_content);
            tvTitle = (TextView) findViewById(R.id.tv_title);

        }


        /**
         * Copies the ChildItemBean's title and content as they are, with no null handling here.
         */
        public void setData(IPOExtensiveBean.ChildItemBean itemBean){
            tvTitle.setText(itemBean.getTitle());
            tvContent.setText(itemBean.getContent());
        }


    }

    /**
     * Adapter over datas with one view type. Every bind sets the row's listeners again from the
     * current bean.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder builds its cells once here, so the cell count per row is fixed by the
            // config read at that time.
            MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ql_ipo_extensive_item, parent, false),mContext);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // A null entry returns at once, so the holder keeps what it showed for its previous
            // row.
            final IPOExtensiveBean bean = datas.get(position);
            if (bean==null)
                return;

            // The bean's open flag alone decides whether the bottom section shows and which arrow
            // icon is used.
            if(bean.isOpen()){
                holder.llBottom.setVisibility(View.VISIBLE);
                holder.ivExpand.setImageResource(R.mipmap.up_icon_small);
            }else {
                holder.llBottom.setVisibility(View.GONE);
                holder.ivExpand.setImageResource(R.mipmap.down_icon_small);
            }
            holder.btn_subscribe .setOnClickListener(new View.OnClickListener() {          //申购
                @Override
                public void onClick(View view) {
                    // When isOriginLogin is true, the user is sent to the password change page
                    // instead of the subscription screen.
                    if (!FirstLoginUtil.isOriginLogin()){
                        Intent intent = new Intent(mContext, IPOTradeActivity.class);
                        IPOTradeBean ipotb = new IPOTradeBean();
                        // The row is read again through getAdapterPosition at click time, so the
                        // values follow the row's current place in datas.
                        String exchangeNum = datas.get(holder.getAdapterPosition()).exchangeNum;
                        // An empty exchangeNum leaves ipotb.exchangeNum at the value IPOTradeBean
                        // starts with.
                        if (!TextUtils.isEmpty(exchangeNum)) {
                            ipotb.exchangeNum = MarketSwitchUtils.marketStringToInt(exchangeNum);
                        }
                        ipotb.stockCode = datas.get(holder.getAdapterPosition()).code;
                        ipotb.stockName = datas.get(holder.getAdapterPosition()).name;
                        //是否是改单
                        intent.putExtra("ischangeorder",0);
                        intent.putExtra("data",ipotb);
                        mContext.startActivity(intent);
                    }else {
                        FirstLoginUtil.JumpToChangeLoginPwd(mContext);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {      //展开明细
                @Override
                public void onClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    String stockCode = datas.get(adapterPosition).code;
                    //如果未展开的,需要去请求明细信息
                    if (!bean.isOpen()) {
                        //之前未请求过该股票的明细
                        if (!requestedCodeSet.contains(stockCode)) {
                            // Example: the first expand of code A sends request0X2522("A") and
                            // records A. Collapsing and expanding A again sends nothing and shows
                            // the detail already stored on its bean, until the set is cleared.
                            ipoExtensivePresenter.request0X2522(stockCode);
                            requestedCodeSet.add(stockCode);
                        }
                    }
                    // The flag is toggled before the full redraw so onBindViewHolder shows or
                    // hides the bottom section from the new value.
                    datas.get(adapterPosition).changeOpen();
                    // This is set on collapse too. Detail replies find their row by stock code.
                    curClickPos=adapterPosition;
                    notifyDataSetChanged();
                }
            });

            holder.name.setText(bean.name);
            holder.subName.setText(bean.subName);
            holder.code.setText(bean.code);
            // A null or empty url shows "--" and disables the url row.
            if (bean.url == null || bean.url.isEmpty()) {
                holder.url.setText("--");
                holder.url.setEnabled(false);
            } else {
                holder.url.setText("点击打开");
                holder.url.setEnabled(true);
            }
            holder.url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click itself checks the url again.
                    if (bean.url !=null&&!bean.url.isEmpty()){
                        Intent intent = new Intent(mContext, IPOWebActivity.class);
                        intent.putExtra("url", bean.url);
                        mContext.startActivity(intent);
                    }

                }
            });
            // Entry i of lineList fills childs.get(i), matching the folding, more and url order
            // built in MyViewHolder; cells past lineList's size keep their earlier text.
            for(int i=0; i < bean.lineList.size(); i++){
                holder.childs.get(i).setData(bean.lineList.get(i));
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
}
