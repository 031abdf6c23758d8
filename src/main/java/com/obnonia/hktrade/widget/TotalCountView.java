/*
 * Custom layout that shows the account's total assets, total floating profit and loss, and
 * exchange rates between the currencies the user holds; tapping the left area cycles which
 * currency the totals are shown in. showMoneyInfo is the entry point: it filters the currency
 * list, picks a display currency, builds rates on a path chosen by mQlApp.qsdm, then shows the
 * total. Rates come from the huiLv1/huiLv2 tags, from HLMap, or, for codes 106 and 109, from
 * requests sent through the presenter and answered in showTrade0X2503Info. zfdykList and the page
 * config must be set before the profit-and-loss methods run.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.HomePageConfigBean;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.MaximumSupportMoneytypesBean;
import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.MoneyInfoBean;
import com.obnonia.hktrade.trade.bean.ZFDYKBean;
import com.obnonia.hktrade.trade.presenter.TradeNew0X2503Presenter;
import com.obnonia.hktrade.trade.view.ITrade0X2503View;
import com.gallenor.hktrade.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 主页总资产和总盈亏数据
 * */
public class TotalCountView extends RelativeLayout implements ITrade0X2503View {

	/**
	 * Serves both as the "no currency chosen yet" value of moneyType and as the default rate or
	 * amount string.
	 */
	private static final String ZERO_STR = "0";
	/**
	 * Created in initView with this view as its callback target, so rate replies arrive in
	 * showTrade0X2503Info.
	 */
	public TradeNew0X2503Presenter mTradeNew0X2503Presenter;// 汇率请求

	private TextView zzcNum;// 总资产
	/**
	 * Holds only the digits after the decimal point; setZZCNumInfo splits the formatted total
	 * between zzcNum and this view.
	 */
	private TextView zzcNum1;// 总资产小数点后面的位数
	private TextView zzcTitle;// 总资产标题
	private TextView zfdykTitle;// 总浮动盈亏标题
	private TextView zfdykNum;// 总资产浮动盈亏市值
	private TextView zfdykBl;// 总资产浮动盈亏比例

	private TextView huiLv1;// 第一组汇率
	private TextView huiLv2;// 第二组汇率
	private TextView huiLv3;// 第三组汇率
	private TextView huiLv4;// 第四组汇率
	/**
	 * Shown only when at least two currencies remain after filtering; the table-based rate methods
	 * hide it in favour of huilv_guoyuan or huilv_dongfang.
	 */
	private View huiLvView;// 显示汇率的View，不显示的时候需要隐藏
	// 汇率界面风格操作
	private TextView huilv_guoyuan;
	/**
	 * Filled by setHuiLv_DongFang from the replies stored in moneyTypeRateMap.
	 */
	private TextView huilv_dongfang;

	private HomePageConfigBean mHomePageConfigBean;// 页面配置信息
	private List<MoneyInfoBean> mMoneyInfoList;// 币种信息

	/**
	 * This field and the four target-currency fields below are written only by the deprecated
	 * getRateInfo_DongFang(String).
	 */
	private String fromMoneyType;// 原始货币
	private String toMoneyType;// 目标货币
	private String toMoneyType1;// 目标货币1
	private String toMoneyType2;// 目标货币2
	private String toMoneyType3;// 目标货币3
	/**
	 * Code of the currency the totals are shown in; it survives repeated showMoneyInfo calls, so a
	 * chosen currency is kept while it is still in the list.
	 */
	private String moneyType = ZERO_STR; // 当前货币
	/**
	 * Rebuilt on each showMoneyInfo in the order of the filtered list; the click handler cycles
	 * through this order.
	 */
	private List<String> moneyTypes;// 当前用户拥有的币种
	/**
	 * US symbols force '.' as the decimal separator, which setZZCNumInfo splits on and
	 * Double.parseDouble reads back.
	 */
	private DecimalFormat fourDecimalFormat = new DecimalFormat("#0.0000", new DecimalFormatSymbols(Locale.US));
	private DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	/**
	 * Assigned from outside; both profit-and-loss paths return early while it is null or empty.
	 */
	public List<ZFDYKBean> zfdykList;// 总浮动盈亏的数据集合

	/**
	 * Last rate taken from a reply; a reply whose sign matches neither case reuses the previous
	 * value, which starts as "0".
	 */
	private String exch_rate = ZERO_STR; // 当前货币的汇率

	private List<HomePageConfigBean.TotalmoneytypesBean> totalmoneytypes;// 总资产标题配置
	/**
	 * Loaded once when the view is built; setMoneyExChangeRateInfo1 looks up currency short names
	 * here.
	 */
	private List<MaximumSupportMoneytypesBean> maximumSupportMoneytypesBeans = JsonConfig
			.getInstance().getMaximumSupportMoneytypesBeans();
	private QLHKMobileApp mQlApp;
	private RatioUpdateListener listener;
	private RelativeLayout rlLeft;

	/**
	 * Keyed by display currency; each inner map gives, per other currency, the factor that turns
	 * its amounts into the display currency. With HLMap["4"] = {"1": 1.1}, 1000 in "1" counts as
	 * 1100 in "4".
	 */
	private Map<String, Map<String, Double>> HLMap = new HashMap<String, Map<String, Double>>();

	/**
	 * <请求页面ID, 汇率信息>
	 */
	private Map<Integer, MoneyInfoBean> moneyTypeRateMap = new HashMap<Integer, MoneyInfoBean>();

	/**
	 * Every constructor ends in the three-argument one, so all of them inflate the layout and
	 * create the presenter.
	 */
	public TotalCountView(Context context) {
		this(context, null);
	}

	public TotalCountView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public TotalCountView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * 初始化布局
	 * */
	private void initView(Context context) {
		mQlApp = QLHKMobileApp.getInstance();

		// attachToRoot is true, so the inflated children belong to this layout and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.total_count_view, this,
				true);
		rlLeft = (RelativeLayout) findViewById(R.id.rl_left);
		zzcTitle = (TextView) findViewById(R.id.zzc_title);
		zfdykTitle = (TextView) findViewById(R.id.zfdyk_title);
		zfdykNum = (TextView) findViewById(R.id.zfdyk_num);
		zfdykBl = (TextView) findViewById(R.id.zfdyk_bl);
		zzcNum = (TextView) findViewById(R.id.zzc_num);
		zzcNum1 = (TextView) findViewById(R.id.zzc_num_1);
		huiLv1 = (TextView) findViewById(R.id.tv_huilv_1);
		huiLv2 = (TextView) findViewById(R.id.tv_huilv_2);
		huiLv3 = (TextView) findViewById(R.id.tv_huilv_3);
		huiLv4 = (TextView) findViewById(R.id.tv_huilv_4);
		huiLvView = findViewById(R.id.ll_huilv);

		huilv_guoyuan = (TextView) findViewById(R.id.huilv_guoyuan);
		huilv_dongfang = (TextView) findViewById(R.id.huilv_dongfang);
		// Does nothing until showMoneyInfo has filled moneyTypes with at least two codes.
		rlLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setMoneyZZCInfo();
			}

		});
		mTradeNew0X2503Presenter = new TradeNew0X2503Presenter(this);
	}

	/**
	 * 过滤掉币种为255的数据
	 * 
	 * @param datas
	 *            币种信息
	 */
	private void filtrateDatas(List<MoneyInfoBean> datas) {
		// Builds a new list instead of editing the argument; the result replaces whatever
		// setMoneyInfoList stored.
		List<MoneyInfoBean> infoBeans = new ArrayList<>();
		for (MoneyInfoBean moneyInfoBean : datas) {
			if (moneyInfoBean.moneyType.equals("255"))
				continue;
			else
				infoBeans.add(moneyInfoBean);
		}
		mMoneyInfoList = infoBeans;
	}

	public void setHomePageConfigBean(HomePageConfigBean bean) {
		mHomePageConfigBean = bean;
	}

	public void setMoneyInfoList(List<MoneyInfoBean> beans) {
		this.mMoneyInfoList = beans;
	}

	/**
	 * 展示主界面的总资产等信息
	 * */
	public void showMoneyInfo(List<MoneyInfoBean> beans,
			HomePageConfigBean bean) {

		// The config must not be null; its currency titles are needed later by setZZCTitle.
		mHomePageConfigBean = bean;
		totalmoneytypes = mHomePageConfigBean.getTotalmoneytypes();

		moneyTypes = new ArrayList<String>();

		//过滤掉币种为255的数据
		filtrateDatas(beans);

		// Covers null, empty and single-currency lists alike: rates need two currencies, so the
		// title's compound drawables are cleared and the rate row is hidden.
		if (mMoneyInfoList == null || mMoneyInfoList.isEmpty()
				|| mMoneyInfoList.size() <= 1) {
			// 如果当前币种只有一个不能显示汇率
			zzcTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			huiLvView.setVisibility(View.GONE);
		} else {
			huiLvView.setVisibility(View.VISIBLE);
		}

		if (mMoneyInfoList != null && !mMoneyInfoList.isEmpty()) {
			if (mMoneyInfoList.size() == 1) {
				MoneyInfoBean moneyInfoBean = mMoneyInfoList.get(0);
				moneyTypes.add(moneyInfoBean.moneyType);
				moneyType = moneyInfoBean.moneyType;
				// Codes 106 and 109 show one currency with no rate work; codes in isQSDM build the
				// rate table only when a "4" entry exists, since showExChangeRateInfo1 parses that
				// entry's rate.
				if (mQlApp.qsdm == 106 || mQlApp.qsdm == 109) {
					showZZCInfo(moneyInfoBean);
				} else if (isQSDM()) {
					if (getMoneyExChangeRateInfo("4") != null) {
						showExChangeRateInfo1();
					}
					showZZCInfo(moneyInfoBean);
				} else {
					showExChangeRateInfo();
					showZZCInfo(moneyInfoBean);
				}

			} else { // 显示汇率
				// Keeps the earlier choice if it is still listed, otherwise tries "4", and
				// otherwise uses the first entry. For ["1", "2"] with moneyType "0", "4" is tried,
				// not found, and "1" is shown.
				boolean hasDefaultData = false;
				MoneyInfoBean defaultMoneyBean = null;
				if (TextUtils.equals(moneyType, ZERO_STR)) {
					moneyType = "4"; // 默认显示港币
				}
				for (MoneyInfoBean mMoneyInfoBean : mMoneyInfoList) {
					moneyTypes.add(mMoneyInfoBean.moneyType);
					if (TextUtils.equals(mMoneyInfoBean.moneyType, moneyType)) {
						defaultMoneyBean = mMoneyInfoBean;
						hasDefaultData = true;
					}
				}
				if (!hasDefaultData) {
					defaultMoneyBean = mMoneyInfoList.get(0);
				}
				moneyType = defaultMoneyBean.moneyType;
				// Codes 106 and 109 only send requests here; the rate text and profit and loss are
				// refreshed later, when the last reply arrives in showTrade0X2503Info.
				if (mQlApp.qsdm == 106 || mQlApp.qsdm == 109) {
					getRateInfo_DongFang();
				} else if (isQSDM()) {
					showExChangeRateInfo1();
				} else {
					showExChangeRateInfo();
				}
				// Has to come after the rate step, because showZZCInfo reads the huiLv1/huiLv2
				// tags or HLMap that the rate step writes.
				showZZCInfo(defaultMoneyBean);
			}
		}
	}

	/**
	 * 切换币种更新显示的信息
	 * 
	 * */
	private void setMoneyZZCInfo() {
		// Moves to the next code in moneyTypes and wraps from the last to the first. For ["4",
		// "1", "2"], "4" becomes "1" and "2" becomes "4"; if moneyType is not in the list, nothing
		// changes.
		if (moneyTypes == null || moneyTypes.isEmpty()) {
			return;
		}

		String[] moneyTypeArray = new String[moneyTypes.size()];
		moneyTypes.toArray(moneyTypeArray);

		if (moneyTypeArray.length < 2)
			return;

		for (int i = 0; i < moneyTypeArray.length; i++) {
			if (TextUtils.equals(moneyType, moneyTypeArray[i])) {
				// The condition holds only at the last index of a list of two or more, so the
				// inner check always resets i to 0.
				if (i != 0 && i > moneyTypeArray.length - 2) { // 末尾的显示第一个
					MoneyInfoBean moneyInfoBean = null;
					if (i == moneyTypeArray.length - 1) {
						i = 0;
					}
					// moneyTypes is built from mMoneyInfoList, so this lookup finds the bean for a
					// listed code.
					moneyInfoBean = getMoneyExChangeRateInfo(moneyTypeArray[i]);
					moneyType = moneyInfoBean.moneyType;
					// For codes 106 and 109 a switch only re-renders rates already held in
					// moneyTypeRateMap; no new request is sent.
					if (mQlApp.qsdm == 106 || mQlApp.qsdm == 109) {
						setHuiLv_DongFang();
					} else {
						if (isQSDM()) {
							showExChangeRateInfo1();
						} else {
							showExChangeRateInfo();
						}
					}
					showZZCInfo(moneyInfoBean);
					showZFDYKInfo();
					return;
				} else { // 显示其它
					MoneyInfoBean moneyInfoBean = getMoneyExChangeRateInfo(moneyTypeArray[i + 1]);
					moneyType = moneyInfoBean.moneyType;
					if (mQlApp.qsdm == 106 || mQlApp.qsdm == 109) {
						setHuiLv_DongFang();
					} else {
						if (isQSDM()) {
							showExChangeRateInfo1();
						} else {
							showExChangeRateInfo();
						}
					}
					showZZCInfo(moneyInfoBean);
					showZFDYKInfo();
					return;
				}
			}
		}

	}

	/**
	 * 请求汇率转换的信息
	 */
	@Deprecated
	public void getRateInfo_DongFang(final String mmtype) {
		// Fills in moneyType only when none is chosen yet. It takes up to the first five
		// currencies, pairs the current one with each of the others, and sends one request per
		// pair with page IDs from 98 upward; a single currency is paired with itself.
		if (TextUtils.equals(moneyType, ZERO_STR) && mmtype != null)
			moneyType = mmtype;
		int size = mMoneyInfoList.size();
		if (size > 0) {
			MoneyInfoBean o1 = mMoneyInfoList.get(0);
			if (size == 1) {
				fromMoneyType = o1.moneyType;
				toMoneyType = o1.moneyType;
				mTradeNew0X2503Presenter.request_0X2503(fromMoneyType, toMoneyType, ZERO_STR, 98);
			} else if (size == 2) {
				MoneyInfoBean o2 = mMoneyInfoList.get(1);
				fromMoneyType = moneyType;
				if (moneyType == o1.moneyType) {
					toMoneyType = o2.moneyType;
				} else if (moneyType == o2.moneyType) {
					toMoneyType = o1.moneyType;
				}
				mTradeNew0X2503Presenter.request_0X2503(fromMoneyType, toMoneyType, ZERO_STR, 98);
			} else if (size == 3) {
				MoneyInfoBean o2 = mMoneyInfoList.get(1);
				MoneyInfoBean o3 = mMoneyInfoList.get(2);
				fromMoneyType = moneyType;
				if (moneyType == o1.moneyType) {
					toMoneyType = o2.moneyType;
					toMoneyType1 = o3.moneyType;
				} else if (moneyType == o2.moneyType) {
					toMoneyType = o1.moneyType;
					toMoneyType1 = o3.moneyType;
				} else if (moneyType == o3.moneyType) {
					toMoneyType = o1.moneyType;
					toMoneyType1 = o2.moneyType;
				}
				mTradeNew0X2503Presenter.request_0X2503(toMoneyType, fromMoneyType, ZERO_STR, 98);
				mTradeNew0X2503Presenter.request_0X2503(toMoneyType1, fromMoneyType, ZERO_STR, 99);
			} else if (size == 4) {
				MoneyInfoBean o2 = mMoneyInfoList.get(1);
				MoneyInfoBean o3 = mMoneyInfoList.get(2);
				MoneyInfoBean o4 = mMoneyInfoList.get(3);
				fromMoneyType = moneyType;
				if (moneyType == o1.moneyType) {
					toMoneyType = o2.moneyType;
					toMoneyType1 = o3.moneyType;
					toMoneyType2 = o4.moneyType;
				} else if (moneyType == o2.moneyType) {
					toMoneyType = o1.moneyType;
					toMoneyType1 = o3.moneyType;
					toMoneyType2 = o4.moneyType;
				} else if (moneyType == o3.moneyType) {
					toMoneyType = o1.moneyType;
					toMoneyType1 = o2.moneyType;
					toMoneyType2 = o4.moneyType;
				} else if (moneyType == o4.moneyType) {
					toMoneyType = o1.moneyType;
					toMoneyType1 = o2.moneyType;
					toMoneyType2 = o3.moneyType;
				}
				mTradeNew0X2503Presenter.request_0X2503(toMoneyType, fromMoneyType, ZERO_STR, 98);
				mTradeNew0X2503Presenter.request_0X2503(toMoneyType1, fromMoneyType, ZERO_STR, 99);
				mTradeNew0X2503Presenter.request_0X2503(toMoneyType2, fromMoneyType, ZERO_STR, 100);
			} else if (size >= 5) {
				MoneyInfoBean o2 = mMoneyInfoList.get(1);
				MoneyInfoBean o3 = mMoneyInfoList.get(2);
				MoneyInfoBean o4 = mMoneyInfoList.get(3);
				MoneyInfoBean o5 = mMoneyInfoList.get(4);
				fromMoneyType = moneyType;
				if (moneyType == o1.moneyType) {
					toMoneyType = o2.moneyType;
					toMoneyType1 = o3.moneyType;
					toMoneyType2 = o4.moneyType;
					toMoneyType3 = o5.moneyType;
				} else if (moneyType == o2.moneyType) {
					toMoneyType = o1.moneyType;
					toMoneyType1 = o3.moneyType;
					toMoneyType2 = o4.moneyType;
					toMoneyType3 = o5.moneyType;
				} else if (moneyType == o3.moneyType) {
					toMoneyType = o1.moneyType;
					toMoneyType1 = o2.moneyType;
					toMoneyType2 = o4.moneyType;
					toMoneyType3 = o5.moneyType;
				} else if (moneyType == o4.moneyType) {
					toMoneyType = o1.moneyType;
					toMoneyType1 = o2.moneyType;
					toMoneyType2 = o3.moneyType;
					toMoneyType3 = o5.moneyType;
				} else if (moneyType == o5.moneyType) {
					toMoneyType = o1.moneyType;
					toMoneyType1 = o2.moneyType;
					toMoneyType2 = o3.moneyType;
					toMoneyType3 = o4.moneyType;
				}
				mTradeNew0X2503Presenter.request_0X2503(toMoneyType, fromMoneyType, ZERO_STR, 98);
				mTradeNew0X2503Presenter.request_0X2503(toMoneyType1, fromMoneyType, ZERO_STR, 99);
				mTradeNew0X2503Presenter.request_0X2503(toMoneyType2, fromMoneyType, ZERO_STR, 100);
				mTradeNew0X2503Presenter.request_0X2503(toMoneyType3, fromMoneyType, ZERO_STR, 101);
			}
		}
	}

	/**
	 * 按币种请求汇率信息 <br>
	 * 思路: <br>
	 * 先找出所有的币种，然后再循环，取得除自身外的币种的集合，依次作为目标币种
	 */
	private void getRateInfo_DongFang() {

		// Rates are requested once; later calls, such as currency switches, rely on the stored
		// replies.
		if (!moneyTypeRateMap.isEmpty())
			return;

		// Pairs each owned currency with every other one. ["4", "1", "2"] gives "4"→["1","2"],
		// "1"→["4","2"] and "2"→["4","1"], so six requests with page IDs 98 to 103.
		final Map<String, List<String>> moneyTypeMap = new HashMap<String, List<String>>();
		for (String moneyType : moneyTypes) {
			List<String> list = new ArrayList<String>();
			for (MoneyInfoBean bean : mMoneyInfoList) {
				if (TextUtils.equals(bean.moneyType, moneyType)) {
					continue;
				}
				list.add(bean.moneyType);
			}
			moneyTypeMap.put(moneyType, list);
		}

		// run() is called directly, so this block runs at once on the calling thread rather than
		// on a new thread.
		new Runnable() {

			@Override
			public void run() {

				// pageIdList is a static list on the presenter; after this batch its last entry is
				// the ID that showTrade0X2503Info waits for before refreshing.
				TradeNew0X2503Presenter.pageIdList.clear();
				moneyTypeRateMap.clear();

				int pageID = 98;
				for (Map.Entry<String, List<String>> entry : moneyTypeMap
						.entrySet()) {
					String fromKey = entry.getKey();
					List<String> list = entry.getValue();
					for (String toValue : list) {
						// The target currency is passed first and the source second; the bean
						// stored under the same page ID records the pair the reply belongs to.
						mTradeNew0X2503Presenter.request_0X2503(toValue,
								fromKey, ZERO_STR, pageID);
						MoneyInfoBean moneyInfoBean = new MoneyInfoBean();
						moneyInfoBean.fromMoneyType = fromKey;
						moneyInfoBean.toMoneyType = toValue;
						moneyTypeRateMap.put(pageID, moneyInfoBean);
						TradeNew0X2503Presenter.pageIdList.add(pageID);
						pageID += 1;
					}
				}
			}
		}.run();

	}

	/**
	 * 展示总资产信息
	 * */
	private void showZZCInfo(MoneyInfoBean moneyInfoBean) {

		// Codes 101, 103, 109 and 209 always use the rate-table total; code 108 uses it only when
		// its own totalMoney is empty or "0".
		if (mQlApp.qsdm == 101 || mQlApp.qsdm == 103 ||
				mQlApp.qsdm == 109 || mQlApp.qsdm == 209) {
			showZZCInfo1(moneyInfoBean);
			return;
		}

		// 总资产为空时按照汇率表自行计算总资产
		if (mQlApp.qsdm == 108 &&
				(TextUtils.isEmpty(moneyInfoBean.totalMoney) || moneyInfoBean.totalMoney.equals("0"))) {
			showZZCInfo1(moneyInfoBean);
			return;

		}

		setZZCTitle();

		MarketTagBean.TimeLinessBean hqSourceBean;

		// When this source's firstSource is 1, totalMoneySum replaces totalMoney for the current
		// currency (except under code 108).
		hqSourceBean = TradeHqMarketUtil
				.getHqSourceByMoneyType(Integer.parseInt(moneyType));
		String pxHqRatioStr = ZERO_STR;
		String jxHqRatioStr = ZERO_STR;
		MarketTagBean.TimeLinessBean rmbHqSourceBean;
		MarketTagBean.TimeLinessBean gtHqSourceBean;
		MarketTagBean.TimeLinessBean jxHqSourceBean;
		double zzcValue = 0;
		// 多币种时按汇率折算其他币种的资产
		boolean isHKOrg = moneyTypes.size() > 1
				&& mQlApp.qsdm != 106 && mQlApp.qsdm != 108;

		if (isHKOrg) {
			// A missing tag leaves the rate at "0", so that currency adds nothing to the total.
			if (huiLv1.getTag() != null) {
				pxHqRatioStr = huiLv1.getTag().toString();
			}
			if (huiLv2.getTag() != null) {
				jxHqRatioStr = huiLv2.getTag().toString();
			}

			rmbHqSourceBean = TradeHqMarketUtil
					.getHqSourceByMoneyType(Integer.parseInt("4"));
			gtHqSourceBean = TradeHqMarketUtil
					.getHqSourceByMoneyType(Integer.parseInt("1"));
			jxHqSourceBean = TradeHqMarketUtil
					.getHqSourceByMoneyType(Integer.parseInt("2"));

			// With "4" shown, huiLv1 holds the rate for "1" and huiLv2 the rate for "2". Example:
			// 1000 in "1" at 1.1 plus 100 in "2" at 7.8 gives 1880, to which the own total of "4"
			// is added later.
			if (TextUtils.equals(moneyType, "4")) {// 当前币种为港币
				double gtValue = 0.0, jxValue = 0.0;
				// Each currency's value is assigned rather than added up, so if a code appears
				// twice the later entry wins.
				for (MoneyInfoBean moneyInfoBeanTemp : mMoneyInfoList) {
					String totalMoney = "";
					if (TextUtils.equals(moneyInfoBeanTemp.moneyType, "1")) {// 人民币处理
						totalMoney = moneyInfoBeanTemp.totalMoney;
						double gtGsValue = totalMoney.equals("") ? 0 : Double
								.parseDouble(totalMoney);
						if (TextUtils.isEmpty(pxHqRatioStr)) {
							pxHqRatioStr = "0";
						}
						gtValue = Double.parseDouble(pxHqRatioStr)
								* (gtHqSourceBean != null
										&& gtHqSourceBean.mHqSourceBean.firstSource == 1 ? Double
										.parseDouble(moneyInfoBeanTemp.totalMoneySum)
										: gtGsValue);
					} else if (TextUtils.equals(moneyInfoBeanTemp.moneyType, "2")) {// 美元处理
						if (TextUtils.isEmpty(jxHqRatioStr)) {
							jxHqRatioStr = ZERO_STR;
						}
						double jxCurValue = Double.parseDouble(jxHqRatioStr);
						totalMoney = moneyInfoBeanTemp.totalMoney;
						double jxGsValue = totalMoney.equals("") ? 0 : Double
								.parseDouble(totalMoney);
						jxValue = jxCurValue
								* (jxHqSourceBean != null
										&& jxHqSourceBean.mHqSourceBean.firstSource == 1 ? Double.parseDouble(moneyInfoBeanTemp.totalMoneySum)
										: jxGsValue);
					}
				}
				zzcValue = gtValue + jxValue;
			} else if (TextUtils.equals(moneyType, "1")) {// 当前币种为人民币
				double rmbValue = 0.0, jxValue = 0.0;
				for (MoneyInfoBean moneyInfoBeanTemp : mMoneyInfoList) {
					String totalMoney = "";
					if (TextUtils.equals(moneyInfoBeanTemp.moneyType, "4")) {// 港币处理
						if (TextUtils.isEmpty(pxHqRatioStr)) {
							pxHqRatioStr = "0";
						}
						double pxCurValue = Double.parseDouble(pxHqRatioStr);
						totalMoney = moneyInfoBeanTemp.totalMoney;
						double rmbGsValue = totalMoney.equals("") ? 0 : Double
								.parseDouble(totalMoney);
						rmbValue = pxCurValue
								* (rmbHqSourceBean != null
										&& rmbHqSourceBean.mHqSourceBean.firstSource == 1 ? Double.parseDouble(moneyInfoBeanTemp.totalMoneySum)
										: rmbGsValue);
					} else if (TextUtils.equals(moneyInfoBeanTemp.moneyType, "2")) {// 美元处理
						totalMoney = moneyInfoBeanTemp.totalMoney;
						double jxGsValue = totalMoney.equals("") ? 0 : Double
								.parseDouble(totalMoney);
						if (TextUtils.isEmpty(jxHqRatioStr)) {
							jxHqRatioStr = "0";
						}
						double jxCurValue = Double.parseDouble(jxHqRatioStr);

						jxValue = jxCurValue
								* (jxHqSourceBean != null
										&& jxHqSourceBean.mHqSourceBean.firstSource == 1 ? Double.parseDouble(moneyInfoBeanTemp.totalMoneySum)
										: jxGsValue);
					}
				}
				zzcValue = rmbValue + jxValue;
			} else if (TextUtils.equals(moneyType, "2")) {// 当前币种为美元
				double rmbValue = 0.0, gtValue = 0.0;
				for (MoneyInfoBean moneyInfoBeanTemp : mMoneyInfoList) {
					String totalMoney = "";
					if (TextUtils.equals(moneyInfoBeanTemp.moneyType, "1")) {// 人民币处理
						totalMoney = moneyInfoBeanTemp.totalMoney;
						double gtGsValue = totalMoney.equals("") ? 0 : Double
								.parseDouble(totalMoney);
						if (TextUtils.isEmpty(pxHqRatioStr)) {
							pxHqRatioStr = "0";
						}
						double pxCurvalue = Double.parseDouble(pxHqRatioStr);

						gtValue = pxCurvalue
								* (gtHqSourceBean != null
										&& gtHqSourceBean.mHqSourceBean.firstSource == 1 ? Double.parseDouble(moneyInfoBeanTemp.totalMoneySum)
										: gtGsValue);
					} else if (TextUtils.equals(moneyInfoBeanTemp.moneyType, "4")) {// 港币处理
						totalMoney = moneyInfoBeanTemp.totalMoney;
						double rmbGsValue = totalMoney.equals("") ? 0 : Double
								.parseDouble(totalMoney);
						if (TextUtils.isEmpty(jxHqRatioStr)) {
							jxHqRatioStr = "0";
						}
						double jxCurValue = Double.parseDouble(jxHqRatioStr);

						rmbValue = jxCurValue
								* (rmbHqSourceBean != null
										&& rmbHqSourceBean.mHqSourceBean.firstSource == 1 ? Double.parseDouble(moneyInfoBeanTemp.totalMoneySum)
										: rmbGsValue);
					}
				}
				zzcValue = rmbValue + gtValue;
			}
		}
		double totalMoneyValue = 0.0;
		// For code 213 the own amount is always totalMoneySum; other codes use totalMoney, with an
		// empty value counting as 0.
		if(213==mQlApp.qsdm){// 此券商直接取totalMoneySum
			totalMoneyValue = Double.parseDouble(moneyInfoBean.totalMoneySum);
		}else{
			totalMoneyValue = moneyInfoBean.totalMoney.equals("") ? 0
					: Double.parseDouble(moneyInfoBean.totalMoney);
			if (mQlApp.qsdm != 108 && hqSourceBean != null
					&& hqSourceBean.mHqSourceBean.firstSource == 1) {
				totalMoneyValue = Double.parseDouble(moneyInfoBean.totalMoneySum);
			}
		}
		// The converted other currencies plus the own amount, rounded to two decimals for display.
		zzcValue = zzcValue + totalMoneyValue;
		setZZCNumInfo(twoDecimalFormat.format(zzcValue));
	}

	/**
	 * 按汇率表计算多币种的总资产
	 * @param moneyInfoBean
	 */
	private void showZZCInfo1(MoneyInfoBean moneyInfoBean) {
		// The title is set first, so it updates even when the return below leaves the amount
		// unchanged.
		setZZCTitle();

		MarketTagBean.TimeLinessBean moneyHqSourceBean = TradeHqMarketUtil
				.getHqSourceByMoneyType(Integer.parseInt(moneyType));

		double zzcValue = 0;
		// 多币种时按汇率折算其他币种的资产
		boolean isHKOrg = moneyTypes.size() > 1;

		if (isHKOrg) {
			// If no rate table has been built for the shown currency yet, the displayed total
			// keeps its old value.
			Map<String, Double> map = HLMap.get(moneyType);
			if (map == null)
				return;
			// Uses totalMoneySum of every other currency, and skips any currency without a rate.
			// With rates {"1": 1.08, "2": 7.8}, 500 in "1" and 10 in "2" give 540 + 78 = 618.
			for (MoneyInfoBean moneyInfoBeanTemp : mMoneyInfoList) {
				if (moneyInfoBeanTemp.moneyType.equals(moneyType)) {
					continue;
				}

				String totalMoneySum = moneyInfoBeanTemp.totalMoneySum;
				double gsValue = totalMoneySum.equals("") ? 0 : Double
						.parseDouble(totalMoneySum);  // 公式里面是totalMoneySum

				Double hl = map.get(moneyInfoBeanTemp.moneyType);
				if (hl != null) {
					zzcValue += gsValue
							* hl;
				}
			}
		}

		double totalMoneyValue = 0.0;

		if(213==mQlApp.qsdm){// 此券商直接取totalMoneySum
			totalMoneyValue = Double.parseDouble(moneyInfoBean.totalMoneySum);
		}else{
			totalMoneyValue = moneyInfoBean.totalMoney.equals("") ? 0
					: Double.parseDouble(moneyInfoBean.totalMoney);
			if (moneyHqSourceBean != null
					&& moneyHqSourceBean.mHqSourceBean.firstSource == 1) {
				totalMoneyValue = Double.parseDouble(moneyInfoBean.totalMoneySum);
			}
		}
		zzcValue = zzcValue + totalMoneyValue;
		setZZCNumInfo(twoDecimalFormat.format(zzcValue));
	}

	/**
	 * With no '.' in the string, zzcNum1 keeps whatever text it had before.
	 */
	private void setZZCNumInfo(String zzcStr) {
		// twoDecimalFormat always gives two decimals. The integer part goes to zzcNum and the
		// fraction goes to zzcNum1.
		if (zzcStr.indexOf(".") != -1) {
			String[] numArray = zzcStr.split("\\.");
			zzcNum.setText(DigitFormatUtil.getQianfeiwei(numArray[0], false));
			String subsection_0 = DigitFormatUtil.getDecimalValue(numArray[1],
					2);
			zzcNum1.setText(subsection_0.substring(1));
		} else {
			zzcNum.setText(DigitFormatUtil.getQianfeiwei(zzcStr, false));
		}
	}

	/**
	 * 如果当前显示的币种只有一个，显示“总资产”，否则遍历显示相应币种的名称
	 * */
	private void setZZCTitle() {
		// With more than one currency the title comes from the config entry for moneyType; if
		// there is no entry, the previous title stays.
		if (moneyTypes.size() == 1) {
			zzcTitle.setText("总资产");
		} else {
			HomePageConfigBean.TotalmoneytypesBean moneytypes = getTotalmoneytypesBean(moneyType);
			if (moneytypes != null) {
				zzcTitle.setText(moneytypes.getMoneytitle());
			}
		}
	}

	/**
	 * 按照币种返回相应的对象
	 * */
	private HomePageConfigBean.TotalmoneytypesBean getTotalmoneytypesBean(
			final String moneytype) {
		// Compares the config's currency code as a string, so totalmoneytypes must already have
		// been set by showMoneyInfo.
		for (HomePageConfigBean.TotalmoneytypesBean moneytypesBean : totalmoneytypes) {
			String mKey = String.valueOf(moneytypesBean.getMoneytype());
			if (TextUtils.equals(mKey, moneytype))
				return moneytypesBean;
		}
		return null;
	}

	/**
	 * 切换币种更新浮动盈亏等信息
	 * */
	public void showZFDYKInfo() {

		// Codes 106 and 109 first rebuild HLMap from the stored replies; these codes and those in
		// isQSDM then use the rate-table calculation instead of the tags.
		if (mQlApp.qsdm == 106 || mQlApp.qsdm == 109 ||
				isQSDM()) {
			if (mQlApp.qsdm == 106 || mQlApp.qsdm == 109 ){
				setHLMap_DongFang();
			}
			showZFDYKInfo1();
			return;
		}
		if (zfdykList == null || zfdykList.isEmpty()) {
			return;
		}
		String pxHlValue = ZERO_STR;
		String jxHlValue = ZERO_STR;
		if (huiLv1.getTag() != null) {
			pxHlValue = huiLv1.getTag().toString();
		}
		if (huiLv2.getTag() != null) {
			jxHlValue = huiLv2.getTag().toString();
		}
		double rmbZcb = 0;// 港币资产成本
		double rmbSz = 0;// 港币资产市值

		double gtZcb = 0;// 人民币资产成本
		double gtSz = 0;// 人民币资产市值

		double jxZcb = 0;// 美元资产成本
		double jxSz = 0;// 美元资产市值

		double zcb = 0;// 当前币种资产成本
		double sz = 0;// 当前币种资产市值

		double zfdyk = 0;// 浮动盈亏
		double zfdykbl = 0;// 浮动盈亏比例

		// Adds up cost (zcb) and market value (zsz) per currency; codes other than "4", "1" and
		// "2" are ignored.
		for (ZFDYKBean zfdykBean : zfdykList) {
			if (TextUtils.equals(zfdykBean.bz, "4")) {
				rmbZcb += zfdykBean.zcb;// 总的港币成本
				rmbSz += zfdykBean.zsz;// 港币总市值
			} else if (TextUtils.equals(zfdykBean.bz, "1")) {
				gtZcb += zfdykBean.zcb;// 总的人民币成本
				gtSz += zfdykBean.zsz;// 人民币总市值
			} else if (TextUtils.equals(zfdykBean.bz, "2")) {
				jxZcb += zfdykBean.zcb;// 总的美元成本
				jxSz += zfdykBean.zsz;// 美元总市值
			}
		}

		// A tag that is empty or "0" skips the conversion. Example with "4" shown: 1000 cost in
		// "1" at 1.1 plus 500 own cost gives zcb 1600.
		if (TextUtils.equals(moneyType, "4")) {
			if (!TextUtils.isEmpty(pxHlValue) && !TextUtils.equals(pxHlValue, ZERO_STR)) {
				zcb = gtZcb
						* Double.parseDouble(pxHlValue) + zcb;
				sz = gtSz
						* Double.parseDouble(pxHlValue) + sz;
			}
			if (!TextUtils.isEmpty(jxHlValue) && !TextUtils.equals(jxHlValue, ZERO_STR)) {
				zcb = jxZcb
						* Double.parseDouble(jxHlValue) + zcb;
				sz = jxSz
						* Double.parseDouble(jxHlValue) + sz;
			}
			zcb = zcb + rmbZcb;
			sz = sz + rmbSz;
		} else if (TextUtils.equals(moneyType, "1")) {
			if (!TextUtils.isEmpty(pxHlValue) && !TextUtils.equals(pxHlValue, ZERO_STR)) {
				zcb = rmbZcb
						* Double.parseDouble(pxHlValue) + zcb;
				sz = rmbSz
						* Double.parseDouble(pxHlValue) + sz;
			}
			if (!TextUtils.isEmpty(jxHlValue) && !TextUtils.equals(jxHlValue, ZERO_STR)) {
				zcb = jxZcb
						* Double.parseDouble(jxHlValue) + zcb;
				sz = jxSz
						* Double.parseDouble(jxHlValue) + sz;
			}
			zcb = zcb + gtZcb;
			sz = sz + gtSz;
		} else if (TextUtils.equals(moneyType, "2")) {
			if (!TextUtils.isEmpty(pxHlValue) && !TextUtils.equals(pxHlValue, ZERO_STR)) {
				zcb = gtZcb
						* Double.parseDouble(pxHlValue) + zcb;
				sz = gtSz
						* Double.parseDouble(pxHlValue) + sz;
			}
			if (!TextUtils.isEmpty(jxHlValue) && !TextUtils.equals(jxHlValue, ZERO_STR)) {
				zcb = rmbZcb
						* Double.parseDouble(jxHlValue) + zcb;
				sz = rmbSz
						* Double.parseDouble(jxHlValue) + sz;
			}
			zcb = zcb + jxZcb;
			sz = sz + jxSz;
		}

		// The cost is rounded to two decimals before the subtraction. With sz 1700 and zcb 1600,
		// P/L is 100 and the ratio 6.25%; a cost that is not positive gives ratio 0 and avoids
		// dividing by zero.
		zcb = Double.parseDouble(twoDecimalFormat.format(zcb));
		zfdyk = sz - zcb;
		zfdykbl = (zcb > 0 ? ((zfdyk / zcb) * 100) : 0);
		setZFDYKInfo(zfdyk, zfdykbl);
	}


	/**
	 * 按汇率表计算浮动盈亏
	 * */
	public void showZFDYKInfo1() {
		// 无数据时不处理
		if (zfdykList == null || zfdykList.isEmpty()) {
			return;
		}

		// This local list hides the field of the same name: it holds the distinct codes found in
		// zfdykList, in the order they first appear.
		List<String> moneyTypes = new ArrayList<String>();
		Map<String, Double> zcbMap = new HashMap<String, Double>();
		Map<String, Double> szMap = new HashMap<String, Double>();
		Map<String, Double> zfdykMap = new HashMap<String, Double>();
		for (ZFDYKBean zfdykBean : zfdykList) {
			if (moneyTypes.contains(zfdykBean.bz)) {
				continue;
			} else {
				moneyTypes.add(zfdykBean.bz);
			}
		}

		// Each distinct code is handled once, so every map ends up holding one total per currency.
		for (String moneyTypeStr : moneyTypes) {

			for (ZFDYKBean zfdykBean : zfdykList) {
				if (TextUtils.equals(zfdykBean.bz, moneyTypeStr)) {
					{
						if (zcbMap.get(zfdykBean.bz) == null) {
							zcbMap.put(zfdykBean.bz, zfdykBean.zcb);
						} else {
							zcbMap.put(zfdykBean.bz,
									zcbMap.get(zfdykBean.bz) + zfdykBean.zcb);
						}
					}
					{
						if (szMap.get(zfdykBean.bz) == null) {
							szMap.put(zfdykBean.bz, zfdykBean.zsz);
						} else {
							szMap.put(zfdykBean.bz,
									szMap.get(zfdykBean.bz) + zfdykBean.zsz);
						}
					}
					if (mQlApp.qsdm == 103) {
						if (zfdykMap.get(zfdykBean.bz) == null) {
							zfdykMap.put(zfdykBean.bz, zfdykBean.zfdyk);
						} else {
							zfdykMap.put(zfdykBean.bz,
									zfdykMap.get(zfdykBean.bz)
											+ zfdykBean.zfdyk);
						}
					}
				}
			}
		}
		// The shown currency must have an entry in HLMap whenever positions exist in another
		// currency, because hlMap is read for every other key.
		Map<String, Double> hlMap = HLMap.get(moneyType);

		double zcb = 0;// 当前币种资产成本
		double sz = 0;// 当前币种资产市值

		double zfdyk = 0;// 浮动盈亏

		for (Map.Entry<String, Double> mapPair : zcbMap.entrySet()) {
			String key = mapPair.getKey();
			double value = mapPair.getValue();
			if (TextUtils.equals(key, moneyType)) {
				zcb += value;
			} else {
				Double hl = hlMap.get(key);
				if (hl != null) {
					zcb += value * hl;
				}
			}
		}
		for (Map.Entry<String, Double> mapPair : szMap.entrySet()) {
			String key = mapPair.getKey();
			double value = mapPair.getValue();
			if (TextUtils.equals(key, moneyType)) {
				sz += value;
			} else {
				Double hl = hlMap.get(key);
				if (hl != null) {
					sz += value * hl;
				}
			}
		}
		// Code 103 converts and adds the reported zfdyk values; the other codes work out P/L as
		// market value minus rounded cost.
		if (mQlApp.qsdm == 103) {
			for (Map.Entry<String, Double> mapPair : zfdykMap.entrySet()) {
				String key = mapPair.getKey();
				double value = mapPair.getValue();
				if (TextUtils.equals(key, moneyType)) {
					zfdyk += value;
				} else {
					Double hl = hlMap.get(key);
					if (hl != null) {
						zfdyk += value * hl;
					}
				}
			}
		}

		zcb = Double.parseDouble(twoDecimalFormat.format(zcb));

		if (mQlApp.qsdm != 103) {
			zfdyk = sz - zcb;
		}
		double zfdykbl = (zcb > 0 ? ((zfdyk / zcb) * 100) : 0);
		setZFDYKInfo(zfdyk, zfdykbl);
	}
	/**
	 * 设置总浮动盈亏和百分比
	 * */
	public void setZFDYKInfo(double zfdyk, double zfdykbl) {
		// Reads its title from the page config, so mHomePageConfigBean must be set first.
		zfdykTitle.setText(mHomePageConfigBean.getYk_baseinfn().getTitle());
		String zfdykStr = twoDecimalFormat.format(zfdyk);
		String zfdykblStr = twoDecimalFormat.format(zfdykbl);
		// The sign test uses the rounded string, so for example 0.004 shows as zero with the main
		// text color.
		if (Double.parseDouble(zfdykStr) > 0) {
			zfdykNum.setText("+" + DigitFormatUtil.getQianfeiwei(zfdykStr, true));
			zfdykNum.setTextColor(getResources().getColor(
					R.color.qlColorUp));

			zfdykBl.setText("+" + zfdykblStr + "%");
			zfdykBl.setTextColor(getResources().getColor(
					R.color.qlColorUp));
		} else if (Double.parseDouble(zfdykStr) == 0) {
			zfdykNum.setText(ZERO_STR);
			zfdykNum.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));

		} else {
			zfdykNum.setText(DigitFormatUtil.getQianfeiwei(zfdykStr, true));
			zfdykBl.setText(zfdykblStr + "%");

			zfdykNum.setTextColor(getResources().getColor(
					R.color.qlColorDown));

			zfdykBl.setTextColor(getResources().getColor(
					R.color.qlColorDown));
		}
		// A ratio that rounds to zero always shows "0%", whichever branch ran above.
		if (Double.parseDouble(zfdykblStr) == 0) {
			zfdykBl.setText("0%");
			zfdykBl.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
		}
	}

	/**
	 * 展示汇率信息
	 * */
	private void showExChangeRateInfo() {
		// The rates come from the exChangeRate of the "1" and "2" entries. With "1" shown and
		// rates 0.9 and 7.8: pxHl = 1/0.9 = 1.1111 and jxHl = 7.8 × 1.1111 = 8.6667; with "2"
		// shown, pxHl = 0.9/7.8 = 0.1154.
		MoneyInfoBean pxExChangeRateInfoBean = getMoneyExChangeRateInfo("1");
		MoneyInfoBean jxExChangeRateInfoBean = getMoneyExChangeRateInfo("2");
		double pxHl = 0;
		double jxHl = 0;
		if (TextUtils.equals(moneyType, "4")) { // 港币
			if (pxExChangeRateInfoBean != null) {
				// An empty rate is written back into the shared bean as "0"; only the "4" branch
				// does this.
				if (TextUtils.isEmpty(pxExChangeRateInfoBean.exChangeRate)) {
					pxExChangeRateInfoBean.exChangeRate = ZERO_STR;
				}
				pxHl = Double.parseDouble(pxExChangeRateInfoBean.exChangeRate) / 1;
			}

			if (jxExChangeRateInfoBean != null) {
				if (TextUtils.isEmpty(jxExChangeRateInfoBean.exChangeRate)) {
					jxExChangeRateInfoBean.exChangeRate = ZERO_STR;
				}
				jxHl = Double.parseDouble(jxExChangeRateInfoBean.exChangeRate) / 1;
			}

		} else if (TextUtils.equals(moneyType, "1")) {// 人民币
			if (pxExChangeRateInfoBean != null) {
				pxHl = 1
						/ Double.parseDouble(pxExChangeRateInfoBean.exChangeRate);
			}

			if (jxExChangeRateInfoBean != null) {
				jxHl = 1
						/ (1 / Double
								.parseDouble(jxExChangeRateInfoBean.exChangeRate))
						* pxHl;
			}
		} else if (TextUtils.equals(moneyType, "2")) {// 美元
			if (jxExChangeRateInfoBean != null) {
				jxHl = 1
						/ Double.parseDouble(jxExChangeRateInfoBean.exChangeRate);
			}

			if (pxExChangeRateInfoBean != null) {
				pxHl = 1
						/ (1 / Double
								.parseDouble(pxExChangeRateInfoBean.exChangeRate))
						* jxHl;
			}
		}
		setMoneyExChangeRateInfo(moneyType, String.valueOf(pxHl),
				String.valueOf(jxHl));
	}

	/**
	 * 展示汇率信息 <br>
	 * 以币种4的汇率为基准，换算其他币种对当前币种的汇率
	 */
	private void showExChangeRateInfo1() {
		// Every factor reduces to rate(other) / rate(current), with the "4" rate cancelling out.
		// With rates "4"=1, "1"=1.1, "2"=7.8 and "1" shown: "2" gives 7.0909 and "4" gives 0.9091.
		MoneyInfoBean pxExChangeRateInfoBean = getMoneyExChangeRateInfo("4");
		MoneyInfoBean jxExChangeRateInfoBean = getMoneyExChangeRateInfo(moneyType);

		double qieyuanExchageRate = Double.parseDouble(pxExChangeRateInfoBean.exChangeRate);// 基准币种的汇率

		Map<String, Double> map = new ConcurrentHashMap<String, Double>();
		for (MoneyInfoBean moneyTypeBean : mMoneyInfoList) {
			if (TextUtils.equals(moneyType, moneyTypeBean.moneyType)) {
				continue;
			}

			double hl = 0;
			// An empty rate, or one containing '-', stores 0 for that currency; it is still put
			// into the map.
			if (!TextUtils.isEmpty(moneyTypeBean.exChangeRate)
					&& !moneyTypeBean.exChangeRate.contains("-")) {
				if (TextUtils.equals(moneyType, "4")) { // 港币
					hl = Double.parseDouble(moneyTypeBean.exChangeRate)
							/ qieyuanExchageRate;
				} else {
					hl = qieyuanExchageRate
							/ Double.parseDouble(jxExChangeRateInfoBean.exChangeRate)
							* (qieyuanExchageRate
							/ (qieyuanExchageRate / Double.parseDouble(moneyTypeBean.exChangeRate) * qieyuanExchageRate));
				}
			}

			// Rounded to four decimals and read back, so HLMap holds the same values that are
			// displayed.
			map.put(moneyTypeBean.moneyType,
					Double.parseDouble(fourDecimalFormat.format(hl)));
		}
		HLMap.put(moneyType, map);
		setMoneyExChangeRateInfo1(map);
	}


	/**
	 * 获取指定的汇率对象
	 * */
	private MoneyInfoBean getMoneyExChangeRateInfo(final String moneytype) {
		// Linear search returning the first bean with the code, or null when the code is not
		// listed.
		for (MoneyInfoBean exChangeRateInfoBean : mMoneyInfoList) {
			if (TextUtils.equals(exChangeRateInfoBean.moneyType, moneytype)) {
				return exChangeRateInfoBean;
			}
		}
		return null;
	}

	/**
	 * 设置汇率
	 * */
	private void setMoneyExChangeRateInfo(final String moneyType,
			final String pxExchangeRate, final String jxExChanageRate) {
		// The label prefixes are set only for partner currencies the user holds; otherwise the
		// rate shows with no prefix.
		String pxExChangeRateKey = "";
		String jxExChangeRateKey = "";

		if (TextUtils.equals(moneyType, "4")) {
			if (moneyTypes.contains("1")) {
				pxExChangeRateKey = "CNY/HKD: ";
			}
			if (moneyTypes.contains("2")) {
				jxExChangeRateKey = "USD/HKD: ";
			}
		} else if (TextUtils.equals(moneyType, "1")) {
			if (moneyTypes.contains("4")) {
				pxExChangeRateKey = "HKD/CNY: ";
			}
			if (moneyTypes.contains("2")) {
				jxExChangeRateKey = "USD/CNY: ";
			}
		} else if (TextUtils.equals(moneyType, "2")) {
			if (moneyTypes.contains("1")) {
				pxExChangeRateKey = "CNY/USD: ";
			}
			if (moneyTypes.contains("4")) {
				jxExChangeRateKey = "HKD/USD: ";
			}
		}
		// The unformatted rate string goes into the tag that showZZCInfo and showZFDYKInfo read. A
		// rate that is not positive leaves huiLv1's old text and tag in place and does not notify
		// the listener.
		if (Double.parseDouble(pxExchangeRate) > 0) {
			huiLv1.setText(pxExChangeRateKey
					+ fourDecimalFormat.format(Double.parseDouble(pxExchangeRate)));
			huiLv1.setTag(pxExchangeRate);
			if (listener != null) {
				listener.ratioChanged();
			}
		}

		if (Double.parseDouble(jxExChanageRate) > 0) {
			huiLv2.setVisibility(View.VISIBLE);
			huiLv2.setText(jxExChangeRateKey
					+ fourDecimalFormat.format(Double.parseDouble(jxExChanageRate)));
			huiLv2.setTag(jxExChanageRate);
		} else {
			// A hidden huiLv2 keeps its old tag, which the tag-based totals still read.
			huiLv2.setVisibility(View.GONE);
		}
	}

	private void setMoneyExChangeRateInfo1(Map<String, Double> map) {
		StringBuilder sb = new StringBuilder();
		// If the shown currency is not in the configured list, the method returns before any view
		// visibility changes.
		MaximumSupportMoneytypesBean bean1 = getMaximumSupportMoneytypesBean(moneyType);
		if (bean1 == null)
			return;
		for (Map.Entry<String, Double> entry : map.entrySet()) {
			MaximumSupportMoneytypesBean bean2 = getMaximumSupportMoneytypesBean(entry.getKey());
			if (bean2 == null)
				continue;
			String key = bean2.getSimplified() + "/"
					+ bean1.getSimplified() + ": ";
			// Values are added with Double's default text form, not fourDecimalFormat, so 7.09
			// shows as "7.09".
			sb.append(key + entry.getValue() + " ");
		}
		huiLvView.setVisibility(View.GONE);
		huilv_guoyuan.setVisibility(View.VISIBLE);
		huilv_guoyuan.setText(sb.toString());
	}

	private MaximumSupportMoneytypesBean getMaximumSupportMoneytypesBean(String moneytype) {
		for (MaximumSupportMoneytypesBean bean : maximumSupportMoneytypesBeans) {
			// Currency codes must be numeric strings, since Integer.parseInt throws on anything
			// else.
			if (Integer.parseInt(moneytype) == (bean.getMoneytype())) {
				return bean;
			}
		}
		return null;
	}


	/**
	 * These broker codes use showExChangeRateInfo1 and the rate-table totals.
	 */
	private boolean isQSDM(){
			return mQlApp.qsdm == 101 ||
					mQlApp.qsdm == 103 ||
					mQlApp.qsdm == 108 ||
					mQlApp.qsdm == 209;
	}

	/**
	 * 按汇率表设置汇率显示
	 */
	public void setHuiLv_DongFang() {
		// Lists only the stored pairs whose source is the shown currency, as "target/source:
		// rate"; a reply that has not arrived shows 0.0000.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, MoneyInfoBean> entry : moneyTypeRateMap
				.entrySet()) {
			MoneyInfoBean bean = entry.getValue();
			if (TextUtils.equals(moneyType, bean.fromMoneyType)) {
				MaximumSupportMoneytypesBean toBean = HkTradeGlobalUtil
						.getMoneyTypesBeanByMoneyType(bean.toMoneyType);
				MaximumSupportMoneytypesBean fromBean = HkTradeGlobalUtil
						.getMoneyTypesBeanByMoneyType(moneyType);
				String rate = bean.exChangeRate;
				if (TextUtils.isEmpty(rate)) {
					rate = ZERO_STR;
				}
				String key = toBean.getSimplified() + "/"
						+ fromBean.getSimplified() + ": ";
				sb.append(key + fourDecimalFormat.format(Double.parseDouble(rate)) + " ");
			}
		}
		huiLvView.setVisibility(View.GONE);
		huilv_dongfang.setVisibility(View.VISIBLE);
		huilv_dongfang.setText(sb.toString());
		if (listener != null) {
			listener.ratioChanged();
		}
	}

	/**
	 * 清空数据
	 * */
	public void clearData() {
		// Only the total-asset text is reset; the profit-and-loss views keep their values.
		zzcNum.setText("----");
		zzcNum1.setText("--");
	}

	/**
	 * 汇率请求返回的回调
	 * */
	@Override
	public void showTrade0X2503Info(MoneyInfoBean bean, int pageId) {

		// Sign 0 takes exch_rate as it is; sign 1 divides it by exch_rate_reverse when that is
		// positive, so 7.8 with reverse 2 gives 3.9.
		if (Double.parseDouble(bean.sign) == 0.0) {
			exch_rate = bean.exch_rate;
		} else if (Double.parseDouble(bean.sign) == 1.0) {
			double exch_rateReverse = Double.parseDouble(bean.exch_rate_reverse);
			if (exch_rateReverse > 0) {
				exch_rate = String.valueOf(Double.parseDouble(bean.exch_rate)
						/ exch_rateReverse);
			}
		}
		// The reply's page ID selects the currency pair stored when the request was sent.
		moneyTypeRateMap.get(pageId).exChangeRate = fourDecimalFormat.format(Double
				.parseDouble(exch_rate));

		// The refresh runs when the last-issued page ID arrives, whatever order the other replies
		// come in.
		int lsatPageId = TradeNew0X2503Presenter.pageIdList.get(TradeNew0X2503Presenter.pageIdList.size()-1);
		if(lsatPageId == pageId) {
			setHuiLv_DongFang();
			showZFDYKInfo();
			if (109 == mQlApp.qsdm) {
				showZZCInfo1(getMoneyExChangeRateInfo(moneyType));
			}
		}
	}

	/**
	 * Errors are ignored, so a failed pair keeps an empty rate and is shown as zero.
	 */
	@Override
	public void showError(String errorMsg) {

	}


	/**
	 * Called after the rate text changes in setMoneyExChangeRateInfo or setHuiLv_DongFang.
	 */
	public interface RatioUpdateListener {
		void ratioChanged();
	}

	public void setRatioUpdateListener(RatioUpdateListener listener) {
		this.listener = listener;
	}

	private void setHuiLvTextSize(float size) {
		huiLv1.setTextSize(size);
		huiLv2.setTextSize(size);
		huiLv3.setTextSize(size);
		huiLv4.setTextSize(size);
	}

	/**
	 * Rebuilds HLMap from the stored replies: for each owned currency, maps each target code to
	 * its rate, skips pairs with no rate yet, and replaces earlier tables.
	 */
	private void setHLMap_DongFang(){
		for(String key:moneyTypes){
			Map<String,Double> map=new HashMap<String,Double>();
			for (Map.Entry<Integer, MoneyInfoBean> entry : moneyTypeRateMap
					.entrySet()) {
				MoneyInfoBean bean = entry.getValue();
				if (TextUtils.equals(bean.fromMoneyType, key) && !TextUtils.isEmpty(bean.exChangeRate)) {
					map.put(bean.toMoneyType,Double.parseDouble(bean.exChangeRate));
				}
			}
			HLMap.put(key,map);
		}
	}


}
