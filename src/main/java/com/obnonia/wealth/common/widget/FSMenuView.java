/*
 * Builds the bottom menu bar of a quote chart, with a period picker, an indicator picker, an alert
 * button and an add-to-watchlist button. The period names come from the [TimeMenu] section of the
 * app's ini file and fill a popup list of choices. The current period and the indicator data come
 * from the shared KLineMenuManager singleton. Each button click goes out through one
 * OnClickEarlyWarningListener. Each picker click builds a fresh popup and shows it just above its
 * button with a down arrow; dismissing it restores the up arrow and clears the field, so the next
 * click starts clean.
 */
package com.obnonia.wealth.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.StringUtils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.ResIDUtils;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.utils.TrendKLineBtmBarUtils;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.base.utils.ToastUtils;

import java.util.ArrayList;

public class FSMenuView extends RelativeLayout {
    /**
     * Period popup; it is rebuilt on every click of the period button and set to null when
     * dismissed.
     */
    private FSPopupWindow popWindow ;
    private Context mContext ;
    /**
     * Period names read once in initView; FSPopupWindow turns each entry into one row.
     */
    private ArrayList menuItems;
    private TextView tv_fs  , tv_index , tv_addself , tvWarning , tv_red;
    private RelativeLayout layout_zb_zf ;
    private FrameLayout layout_warning , layout_addOtion;
    private OnClickEarlyWarningListener warningClickListener;
    private LinearLayout mFsLayout;
    /**
     * Position in menuItems of the last picked period row, taken from that row's tag; setPeriod
     * can also set it.
     */
    private int fs_current_index;
    private IndexPopupWindow mIndexPopupWindow ;

    public FSMenuView(Context context) {
        this(context,null);
    }

    public FSMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context){

        // The menu is read before the views are inflated; it is the list that each FSPopupWindow
        // is built from.
        this.menuItems = readMenuFromSettingFile();
        this.mContext = context ;

        LayoutInflater.from(context).inflate(R.layout.ql_view_fsline_menu, this, true);
        mFsLayout = (LinearLayout) findViewById(R.id.btnIndex);
        tv_red = (TextView) findViewById(R.id.tv_red);
        layout_zb_zf = (RelativeLayout) findViewById(R.id.layout_zb_zf);
        tv_fs =   (TextView) findViewById(R.id.tvIndexName);
        popWindow = new FSPopupWindow(context,menuItems);
        tv_index= (TextView) findViewById(R.id.tv_index);
        tv_addself = (TextView) findViewById(R.id.addSelf);
        tvWarning = (TextView) findViewById(R.id.tv_warn_text);
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        // The top drawable of the add button follows the skin: the default skin and the other
        // skins get different resource ids.
        tv_addself.setCompoundDrawablesWithIntrinsicBounds(0, ResIDUtils.getResIDByID(1,isDefaultSkin), 0, 0);

        layout_warning = (FrameLayout) findViewById(R.id.btnWarning);
        layout_addOtion= (FrameLayout) findViewById(R.id.layout_addOption);


        DrawableUtils.setAroundDrawable(mContext,tvWarning,0,
                SkinManager.getInstance().isDefaultSkin()?R.mipmap.stock_tixing:R.mipmap.stock_tixing_black
                ,0,0);

        //默认显示当前周期名称
        String periodName = KLineMenuManager.getInstance().
                getPeriodNameByPeriodId(KLineMenuManager.getInstance().getPeriod());
        if(!TextUtils.isEmpty(periodName)) {
            tv_fs.setText(periodName);
        }

        //本地sp中有记录，即指标按钮已被点击过，不再显示红点
        String click = QLSpUtils.getInstance().getString("click_index");
        // Any non-blank stored value means the indicator button was clicked in an earlier session,
        // so the red hint dot stays hidden.
        if(!StringUtils.isBlank(click)){
            tv_red.setVisibility(GONE);
        }


        //设置一些点击事件
        layout_warning.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(warningClickListener!=null){
                    warningClickListener.warningClickCallback();
                }
            }
        });

        //自选按钮
        layout_addOtion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(warningClickListener!=null){
                    warningClickListener.addOptionClickCallback();
                }
            }
        });


        //------------------------分时popwindow
        mFsLayout.setOnClickListener(new OnClickListener() {
            @RequiresApi(api = 19)
            @Override
            public void onClick(final View view) {
                // The context is cast to Activity, so this view must be inflated with an Activity
                // context.
                popWindow = new FSPopupWindow((Activity) context,menuItems);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // On dismiss the up arrow comes back, and the field is cleared so a new
                        // window with the current selection is built next time.
                        Drawable drawable = getResources().getDrawable(R.mipmap.hq_menu_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_fs.setCompoundDrawables(null,null,drawable,null);
                        popWindow = null;
                    }
                });

                // A new window is not yet showing, so this guard passes on every click that
                // reaches it.
                if (!popWindow.isShowing()) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.hq_menu_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_fs.setCompoundDrawables(null,null,drawable,null);
                    popWindow.showPopupWindow(mFsLayout);
                }
            }
        });



        //---------------------点击指标之后popwindow
        this.layout_zb_zf.setOnClickListener(new OnClickListener() {
            @RequiresApi(api = 19)
            @Override
            public void onClick(View view) {
                // Built fresh on each click, so the indicator list always shows the latest menu
                // map from KLineMenuManager.
                mIndexPopupWindow = new IndexPopupWindow(mContext);
                mIndexPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = getResources().getDrawable(R.mipmap.hq_menu_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_index.setCompoundDrawables(null,null,drawable,null);
                        mIndexPopupWindow = null;
                    }
                });

                if (mIndexPopupWindow != null && !mIndexPopupWindow.isShowing()) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.hq_menu_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_index.setCompoundDrawables(null,null,drawable,null);
                    mIndexPopupWindow.showPopupWindow(layout_zb_zf);
                }

                // Hides the red dot and stores a marker in shared preferences; the check in
                // initView then keeps the dot hidden on later loads.
                tv_red.setVisibility(GONE);
                QLSpUtils.getInstance().putString("click_index","clicked");

            }
        });



    }

    /**
     * 	读取配置文件[TimeMenu]中需要显示的周期菜单
     */
    private ArrayList<String> readMenuFromSettingFile() {
        ArrayList<String> menus = new ArrayList<String>();
        MIniFile iniFile = QlgHqApp.getInstance().getMIniFile();

        // The count comes from key "num"; the names then come from keys time1 to timeN. For
        // example, num=3 with an empty time2 gives a list of two entries, time1 and time3.
        int timeMenuCount = iniFile.ReadInt("TimeMenu", "num", 0);
        for (int i = 0; i < timeMenuCount; i++) {
            int cmdIndex = i + 1;
            String codeName = "time"+cmdIndex;
            String menuName = iniFile.ReadString("TimeMenu", codeName , "");
            if (!TextUtils.isEmpty(menuName)) {
                menus.add(menuName);
            }
        }
        // An empty list is only logged, with a Throwable attached for the stack trace; the popup
        // then shows no rows.
        if (menus.size() == 0) {
            Log.w("FSMenuView", new Throwable("qlmobile.cfg中没有配置TimeMenu"));
        }
        return menus;
    }


    /**
     * Sets the period label again from the manager's current period, for use after the period was
     * changed outside this view.
     */
    public void setTimeMenuText(){
        KLineMenuManager manager = KLineMenuManager.getInstance();
        int period = manager.getPeriod();
        String periodname = KLineMenuManager.getInstance().getPeriodNameByPeriodId(period);
        tv_fs.setText(periodname);
    }


    /**
     * 设置指标的显示名称
     * @param indexName
     */
    public void setIndexMenuText(String indexName){
        // A null name leaves the label as it is, but an empty string does clear it.
        if (indexName== null){
            return;
        }
        tv_index.setText(indexName);
    }


    //预警、自选、周期 点击回调
    public interface OnClickEarlyWarningListener{
        /**
         * 预警点击
         */
        void warningClickCallback();
        void addOptionClickCallback();

        /**
         * Called with the text of the picked period row, after the label has already been set to
         * it.
         */
        void timeCallback(String time);
    }


    public void setOnWarningListener(OnClickEarlyWarningListener listener){
        this.warningClickListener = listener;
    }

    /**
     * 设置预警按钮的显示
     * @param type 行情的分类
     */
    public void showWarning(int type){
        // INVISIBLE rather than GONE keeps the button's space, so the other buttons do not shift
        // when the alert button is hidden.
        layout_warning.setVisibility(TrendKLineBtmBarUtils.isShowWarining(type)?VISIBLE:INVISIBLE);
    }



    /**
     * 设置自选按钮的是否隐藏显示
     * @param type
     * @param code
     */
    public void showAddSelf(int type, String code){
        //添加自选逻辑判断
        layout_addOtion.setVisibility(TrendKLineBtmBarUtils.isShowSelf(type,code)?VISIBLE:INVISIBLE);
    }

    /**
     * 设置自选按钮的显示文字
     * @param text
     */
   public void  setSelfText(String text){
       tv_addself.setText(text);
   }

   public String getSelfText(){
      // The text is trimmed, so callers that compare labels are not thrown off by padding spaces.
      return tv_addself.getText().toString().trim();
   }

   public TextView getSelfTextView(){
      return tv_addself;
   }


    private int dp2px(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result is rounded; for example, 10dp at density 2.0
        // gives 20.5, which becomes 20.
        return (int) (dipValue * m + 0.5f);
    }

    public void setPeriod(int fs_current_index) {
        this.fs_current_index = fs_current_index;
    }

    //分时周期选择弹窗
    public class FSPopupWindow extends PopupWindow{
        int popHeight;
        int width ;

        /**
         * Builds one selectable row per period name, each followed by a 1px divider. The row whose
         * text equals the current period name starts selected.
         */
        public FSPopupWindow(Context context, ArrayList<String> data) {
            View conentView = LayoutInflater.from(context).inflate(R.layout.ql_item_fs_popup_view, null);
            LinearLayout time_layout = (LinearLayout) conentView.findViewById(R.id.layout_time);
            if (data !=null){
                for(int i = 0; i < data.size(); i++){
                    TextView text = new TextView(context);
                    text.setTextColor(SkinManager.getInstance().convertToColorStateList(R.color.text_kline_popwindow_selector));
                    text.setBackgroundResource(SkinManager.getInstance().isDefaultSkin()?
                            R.drawable.shape_kline_control_white_selector : R.drawable.shape_kline_control_black_selector);

                    KLineMenuManager klinemanager = KLineMenuManager.getInstance();
                    int cycle = klinemanager.getPeriod();
                    String cycleName = klinemanager.getPeriodNameByPeriodId(cycle);
                    // Matching is by display name, so two periods with the same name would both
                    // show as selected.
                    if (data.get(i).equals(cycleName)) {
                        text.setSelected(true);
                    } else {
                        text.setSelected(false);
                    }
                    text.setText(data.get(i));
                    text.setGravity(Gravity.CENTER);
                    text.setWidth(45);
                    text.setHeight(80);
                    text.setClickable(true);
                    // The tag is the index in the filtered menu list; the click handler reads it
                    // back into fs_current_index.
                    text.setTag(i);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, 0);
                    text.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                            String type = ((TextView) view).getText().toString();
                            // Only the "日K" period bypasses this check. For any other period,
                            // upper indicators 15 and 16 block the switch: a toast is shown and
                            // the label, callback and index stay unchanged.
                            if (!TextUtils.equals(type, "日K")) {
                                int indicType = KLineMenuManager.getInstance().getUpSelectedIndic();
                                //非日K周期下这两种指标不支持切换
                                if (indicType == 15
                                        || indicType == 16
                                        ) {
                                    String menuText = KLineMenuManager.getInstance().getMenuLableText(indicType, 3);
                                    ToastUtils.showToastCenter((mContext).getApplicationContext(), menuText + "不支持此功能");
                                    return;
                                }
                            }
                            tv_fs.setText(type);
                            if (warningClickListener!=null){
                                warningClickListener.timeCallback(type);
                            }
                            fs_current_index = Integer.valueOf(view.getTag().toString());
                        }
                    });
                    time_layout.addView(text, params);
                    TextView Gap = new TextView(context);
                    RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                    Gap.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorDivider));
                    time_layout.addView(Gap, temp);
                }

                setContentView(conentView);
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                // Measuring with unspecified specs gives the content height that showPopupWindow
                // needs before the window is laid out.
                getContentView().measure(0, 0);
                setFocusable(true);
                setOutsideTouchable(true);
                update();
                setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));

                //设置弹出窗体动画效果
                setAnimationStyle(android.R.style.Animation_Dialog);
            }
        }

        @RequiresApi(api = 19)
        public void showPopupWindow(View parent) {
            // Places the window so its bottom edge meets the top of the anchor, at screen x 0. For
            // example, an anchor top of 1600 and a content height of 400 give y = 1200.
            popHeight = getContentView().getMeasuredHeight();
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] - popHeight);
        }

    }


    /**
     * 指标
     */
    public class IndexPopupWindow extends PopupWindow {
        /**
         * Fixed height in pixels; both setHeight and the upward offset in showPopupWindow use it.
         */
        private int popHeight = 800;
        private int width ;

        public IndexPopupWindow(final Context context){

            View conentView = LayoutInflater.from(context).inflate(R.layout.ql_item_zfzb_popup_view, null);
            setContentView(conentView);
            PopItemView lv_item = (PopItemView) conentView.findViewById(R.id.lv_item);
            // The list view gets the window itself, so choosing an indicator from the list can
            // dismiss it.
            lv_item.bindData(KLineMenuManager.getInstance().getMenuMap());
            lv_item.setPopupWindow(IndexPopupWindow.this);

            double screenHeight = ScreenUtils.getScreenHeight(mContext);
            // Width is 17% of the screen height; a screen height of 1920 gives 326 px.
            setWidth((int) (screenHeight*0.17));
            setHeight(popHeight);
            getContentView().measure(0, 0);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

            //设置弹出窗体动画效果
            setAnimationStyle(android.R.style.Animation_Dialog);
        }

        /**
         * 显示popupWindow
         * @param parent
         */

        @RequiresApi(api = 19)
        public void showPopupWindow(View parent) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Left edge lines up with the anchor, and the window sits popHeight pixels above the
            // anchor's top, so its bottom meets the button.
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]-popHeight);
        }
    }




}
