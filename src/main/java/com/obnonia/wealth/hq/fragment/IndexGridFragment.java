/*
 * Shows index groups read from the app's ini file, each as a label header plus a three-column grid
 * of quote cells. The config is read on a worker thread about 500 ms after initData, then built
 * into views on the UI thread. Each group then gets a request for six quotes through
 * Hq117Presenter. Replies reach showHq117Result, which routes a reply to a grid by matching mainNo
 * and secondNo and uses the bean's position as the index into mAdapterList. The presenter is
 * registered while the fragment is visible and resumed, and unregistered on pause or hide.
 */
package com.obnonia.wealth.hq.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.widget.ExpandGridView;
import com.obnonia.wealth.hq.activity.GalleNorListActivity;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq117View;
import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Title: 指数的文件夹
 */
public class IndexGridFragment extends BaseFragment implements IHq117View{
    private static final String TAG = IndexGridFragment.class.getSimpleName();
    @BindView(R.id.ll_group)
    LinearLayout llGroup;

    /**
     * Created in initData; the lifecycle methods register and unregister it to follow visibility.
     */
    private Hq117Presenter mHq117Presenter;

    // 解析本地配置表后的数据
    private List<Hq117Bean> mHq117BeanList = new ArrayList<>();
    /**
     * One adapter per grid, appended by initAdapter in the same order updateUI walks the beans, so
     * index i pairs with bean i of mHq117BeanList.
     */
    private List<Adapter> mAdapterList = new ArrayList<>();

    /**
     * Android re-creates fragments through a public no-argument constructor, so one is kept.
     */
    public IndexGridFragment(){

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The isRegistered check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_index_gird;
    }

    @Override
    protected void initData() {
        mHq117Presenter = new Hq117Presenter(this);

        // Registered before the delayed config load so the replies to the first requests can be
        // delivered.
        mHq117Presenter.register();

        // The Handler posts to the looper of the calling thread, so loadCfg starts there after a
        // delay of about 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCfg();
            }
        },500);
    }

    private void initAdapter(ExpandGridView gridView){
        // Six placeholder cells in three columns give two rows showing "--" until real quotes
        // replace them.
        gridView.setNumColumns(3);

        List<StockInfo> dataList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            StockInfo stockInfo = new StockInfo();
            dataList.add(stockInfo);
        }

        Adapter<StockInfo > adapter = new Adapter<StockInfo>(mContext, new int[]{com.obnonia.wealth.R.layout.ql_item_girdview_plate_info}) {
            @Override
            protected void convert(AdapterHelper helper, StockInfo item) {
                // An empty or null name shows "--"; the three quote views each get a different
                // field key passed to StockProcess.processHqByKey.
                helper.setText(com.obnonia.wealth.R.id.tv_name, TextUtils.isEmpty(item.zqmc)?"--":item.zqmc);

                TextView tvNow = (TextView) helper.getView(com.obnonia.wealth.R.id.tv_now);
                StockProcess.processHqByKey(tvNow,item,5);

                TextView tvZD = (TextView) helper.getView(com.obnonia.wealth.R.id.tv_zd);
                StockProcess.processHqByKey(tvZD,item,17);

                TextView tvFD = (TextView) helper.getView(com.obnonia.wealth.R.id.tv_fd);
                StockProcess.processHqByKey(tvFD,item,23);
            }
        };
        gridView.setAdapter(adapter);
        adapter.replaceAll(dataList);

        // Appended so that showHq117Result can find this grid by position.
        mAdapterList.add(adapter);

        gridView.setOnItemClickListener(mItemClickListener);
    }

    /**
     *
     * 点击跳转个股详情
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // One listener serves every grid; it passes that grid's whole list and the tapped
            // position to the detail page.
            if (parent.getAdapter() instanceof Adapter){
                Adapter adapter = (Adapter)parent.getAdapter();
                List<StockInfo> dataList = adapter.getAll();

                PageSwitchUtils.jumpToStockDetail(mContext,dataList,position);
            }
        }
    };

    /**
     * 目前只查询前六条数据
     * @param stockListData
     */
    @Override
    public void showHq117Result(StockListData stockListData) {
        try {
            // An empty or null reply is ignored, so the grid keeps its previous quotes or
            // placeholders.
            if (stockListData == null || stockListData.mStockInfos == null || stockListData.mStockInfos.size() == 0){
                return;
            }

            // i tracks the bean index and doubles as the adapter index. For beans with secondNo 1,
            // 2 and 3, a reply with secondNo 2 refills adapter 1. Every bean that matches is
            // updated.
            int i = 0;
            for (Hq117Bean bean : mHq117BeanList){
                if (bean.mainNo == stockListData.mainNo && bean.secondNo == stockListData.secondNo){
                    mAdapterList.get(i).replaceAll(stockListData.mStockInfos);
                }
                i++;
            }
        }catch (Exception e){
            // Errors here, such as a missing adapter index, are logged rather than thrown.
            QlgLog.e(TAG,e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resumed but hidden fragment neither registers nor requests; onHiddenChanged does that
        // once it is shown.
        if (!isHidden()){
            mHq117Presenter.register();

            requestIndex();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mHq117Presenter != null){
            mHq117Presenter.unregister();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding stops updates, and showing again re-registers and requests fresh quotes.
        if (hidden){
            if (mHq117Presenter != null){
                mHq117Presenter.unregister();
            }
        }else{
            mHq117Presenter.register();

            requestIndex();
        }
    }

    /**
     * 加载指数文件夹配置
     */
    public void loadCfg(){
        // loadDataFromCfgFile runs in doInThread and its result goes to updateUI in doInUI, so
        // file reading stays off the UI thread and view changes stay on it.
        new RxJavaUtils<List<Hq117Bean>>().handleDataByThread(new RxScheduler<List<Hq117Bean>>() {
            @Override
            public List<Hq117Bean> doInThread() {
                return loadDataFromCfgFile();
            }

            @Override
            public void doInUI(List<Hq117Bean> data) {
                updateUI(data);
            }
        });
    }

    /**
     * 从配置文件中加载
     */
    private List<Hq117Bean> loadDataFromCfgFile() {
        // This fills and returns a new list; updateUI makes it the shared field on the UI thread,
        // so updateUI and requestIndex see the same list.
        List<Hq117Bean> beanList = new ArrayList<>();

        MIniFile iniFile = QlgHqApp.getInstance().getHqIniFile();

        // "num" in section "index" sets how many entries are read; a missing or 0 value yields an
        // empty list, which updateUI ignores.
        int count = iniFile.ReadInt("index","num",0);

        // main_no is read once and shared by every bean.
        byte mainNo = (byte) iniFile.ReadInt("index","main_no",0);

        for (int i = 0 ; i < count ; i ++){
            Hq117Bean hq117Bean = new Hq117Bean();

            // Entries are keys c1..cN. With num=2, c1 and c2 are read.
            String column = "c" + (i + 1);

            String read = iniFile.ReadString("index",column,"");
            // Each entry is comma-separated: field 1 is the label, 2 the market, 3 the stock type
            // and 4 the secondNo.
            hq117Bean.label = STD.GetValue(read,1,',');
            hq117Bean.market = (byte) STD.GetValueInt(read,2,',');
            hq117Bean.stockType = (byte)STD.GetValueInt(read,3,',');
            hq117Bean.mainNo = mainNo;
            hq117Bean.secondNo = (byte) STD.GetValueInt(read,4,',');

            beanList.add(hq117Bean);
        }

        for (Hq117Bean bean : beanList){
            // The same field_push string is parsed for every bean, and each bean gets its own
            // array with the same values. For "1,2" the array is {1,2}; an empty value gives a
            // zero-length array.
            String field = iniFile.ReadString("index","field_push","");

            String[] split = TextUtils.isEmpty(field) ? new String[0] : field.split(",");
            bean.filed = new byte[split.length];
            int i = 0;
            for (String s : split){
                // Byte.parseByte throws NumberFormatException on text that is not a whole number
                // in -128..127, including surrounding spaces.
                byte b = Byte.parseByte(s);
                bean.filed[i] = b;
                i++;
            }

        }

        return beanList;
    }

    private void updateUI(List<Hq117Bean> beanList){
        // Null or empty config leaves the existing views and list untouched.
        if (beanList == null || beanList.size() == 0){
            return;
        }

        mHq117BeanList = beanList;

        // Clearing first keeps repeated calls from stacking duplicate headers and grids.
        llGroup.removeAllViews();

        int index = 0;
        for (Hq117Bean bean : beanList){
            View headView = LayoutInflater.from(mContext).inflate(com.obnonia.wealth.R.layout.ql_item_index_grid_label,null);
            ((TextView)headView.findViewById(com.obnonia.wealth.R.id.tv_label)).setText(bean.label);

            // The "more" button opens the full list for this bean's market and stock type.
            headView.findViewById(com.obnonia.wealth.R.id.tv_more).setOnClickListener(new MoreOnClickListener(bean.market, bean.stockType,bean.label));

            llGroup.addView(headView);

            ExpandGridView gridView = new ExpandGridView(mContext);
            // Grids get ids 0, 1, 2 … in bean order.
            gridView.setId(index);

            initAdapter(gridView);

            llGroup.addView(gridView);

            index ++;
        }
        // Requests are sent only after the grids and adapters exist, so replies have a target.
        requestIndex();
    }

    /**
     * 设置每个指数请求6条
     */
    private void requestIndex(){
        // Before the config loads the list is empty, so calls from onResume or onHiddenChanged do
        // nothing.
        if (mHq117BeanList == null || mHq117BeanList.size() == 0){
            return;
        }

        for (Hq117Bean bean : mHq117BeanList){
            // Six per group matches the six placeholder cells each grid starts with.
            bean.num = 6;
            mHq117Presenter.request_117(bean);
        }
    }

    /**
     * Holds one group's market, stock type and label, and passes them as a StockCfgInfo under the
     * extra "stockcfginfo" to GalleNorListActivity.
     */
    class MoreOnClickListener implements View.OnClickListener{
        private byte market;
        private byte stockType;
        private String label;
        public MoreOnClickListener(byte market, byte stockType,String label){
            this.market = market;
            this.stockType = stockType;
            this.label = label;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, GalleNorListActivity.class);
            StockCfgInfo stockCfgInfo = new StockCfgInfo();
            stockCfgInfo.label = label;
            stockCfgInfo.market = market;
            stockCfgInfo.stockType = stockType;

            intent.putExtra("stockcfginfo",stockCfgInfo);
            startActivity(intent);
        }
    }
}
