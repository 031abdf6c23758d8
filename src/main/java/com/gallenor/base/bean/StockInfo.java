/*
 * Extends StockBase with a quote snapshot for one security. It holds prices and volumes as integer
 * fields, order book arrays for five and ten levels, fund flow arrays and trading session times.
 * Nested records cover weighted prices, depositary receipt flags, Hong Kong VCM and CAS data,
 * queue totals and holding ratios. Fields are public and filled by callers; the class itself only
 * sets defaults and, through its constructors, the identity fields.
 */
package com.gallenor.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockInfo extends StockBase {


    public static class PHWeighed implements Serializable {
        public long ulNewBP;
        public int ulWARate;
        public long ulWABP;
        public int ulWAPreCloseRate;
    }

    public static class PhCDRInfo implements Serializable {
        public char cWvr;
        public char cType;
        public char cNoProfit;
    }

    /**
     * HKVCM, HKCAS, BuySellQueue and LHFLCCBL do not implement Serializable, unlike PHWeighed and
     * PhCDRInfo. A StockInfo serializes only while fields holding them are null or empty.
     */
    public static class HKVCM {
        public char VCMFlag; //波幅调节机制（VCM）标志
        public int ulRefPrice; //参考价格
        public int ulUpperPrice; //调节机制上限
        public int ulLowerPrice; //调节机制下限
        public int ulStartTime; //调节机制开始时间
        public int ulEndTime; //调节机制结束时间
    }

    public static class HKCAS {
        public char CASFlag; //收市竞价交易时段（CAS）标志
        public int ulRefPrice; //参考价格
        public int ulUpperPrice; //价格上限
        public int ulLowerPrice; //价格下限
        public char uchOrdImbDirection; //买卖失衡方向
        public long ulOrdImbQty; //买卖失衡数量
    }

    public static class BuySellQueue {
        public long price;
        public long volume;
    }

    public static class LHFLCCBL {
        public short ccbl;    //持仓比例
        public short jiac;
        public short jianc;
    }

    public long buy;
    public long sell;
    public long zsz;    //总市值
    public long zgb;    //总股本
    public long ltgb;   //流通股本
    public long zzcgb;
    public byte nwpFlag;        //内外盘标志
    public byte secondNo;
    public byte rzrqStatus;       //融资融券标志
    public long yesterday;
    public long upprice;        //涨停价
    public long downprice;        //跌停价
    public double qqb_lsbdl;
    public short fjz_short;
    public short fjz_mid;
    public short fjz_long;
    public float fdzltp;
    public long phSellNum;
    public long phBuyNum;
    public long phl;
    public double phe;
    public short jdqr;
    public short syjyr;
    public short jhbl;
    public int cwfy;
    public int cwfyn;
    public byte dq;
    public int dqDate;
    public long wpzl;          //外盘占比
    public long npzl;          //内盘占比
    public int zlzj;
    public long tgtq;
    public int jjjz;       //基金净值
    public int yjl;        //溢价率
    public long zrcc;       //昨日持仓量
    public long cc;         //持仓量
    public int phcjj;
    public int jnw;
    public byte priceTimes;
    public byte cq;
    public long jrjsj;
    public long ZRJSJ;
    public long KC;
    public long PC;
    public String status;
    public char priceDiff;
    public byte tp;
    public int day5zj;
    public int syl;            //市盈率
    public int shjl;
    public byte xsws;
    public long zf;
    public long zd;
    public int zf5;
    public int amplitude;
    public int hgbl;
    public int xsd;
    public int gg;
    public long fxzl;
    public long hltCcbg;
    public int llPrice;
    public int unit;
    public int hsl;             //换手率
    public int hqtime;
    public int ssr;
    public long average;
    /**
     * Each fund flow array has four slots and is allocated up front, so indexes 0 to 3 are
     * readable as zero before any data arrives.
     */
    public long flowIn[] = new long[4];
    public long flowOut[] = new long[4];
    public long flowDiff[] = new long[4];
    public long sellVol;
    public long buyVol;
    public long zllx;
    public long ltsz;   //流通市值
    public int inValue;
    public byte xg;
    public int mj;
    public int zllh;
    public int dhd;
    /**
     * Unlike the other numeric fields, VOLUNIT starts at 1, not 0.
     */
    public int VOLUNIT = 1;       //成交量单位
    public byte ldflag;
    public long fdje;
    public float fdzcjb;
    public int hqdate;
    public byte ccXz;
    public int MGJZC;
    public int clinchScale;
    public int qrd;
    public int yj;
    public int zhjyr;
    public int zsgg;
    public int zzzsl;

    public int index_up;
    public int index_same;
    public int index_down;

    public int endTimeInt;

    public String[] startTime;
    public String[] endTime;
    public int timeNum;// 交易时间段的个数
    public long open;
    public double titleNow = 0.0;
    public int minuteCount;

    public long low;
    public long high;
    public long now;
    public long volume;
    public long amount;
    public long realvol;
    public int buyTotalvol;
    public int sellTotalvol;
    public int pageId;

    /**
     * 开始时间的int值,startTime的转换值
     */
    public int startTimeInt;
    public int timeValue;
    public int buyVolrecord;
    public int sellVolrecord;
    /**
     * mPHWeighed and mPhCDRInfo are created eagerly and are never null on a new instance. mHKVCM
     * and mHKCAS start null and must be checked before use.
     */
    public PHWeighed mPHWeighed = new PHWeighed();
    public PhCDRInfo mPhCDRInfo = new PhCDRInfo();
    public HKVCM mHKVCM;
    public HKCAS mHKCAS;

    public boolean isPush = false;

    /**
     * buyManages and sellManages start as empty outer lists. Callers add the inner lists.
     */
    public List<List<Short>> buyManages = new ArrayList<List<Short>>();
    public List<List<Short>> sellManages = new ArrayList<List<Short>>();

    /**
     * Book arrays have fixed lengths of 5 and 10 and start at all zeros. Writing past those
     * lengths throws ArrayIndexOutOfBoundsException, so deeper data needs new arrays.
     */
    public long[] buyprice = new long[5];
    public long[] buyvolume = new long[5];
    public long[] sellprice = new long[5];
    public long[] sellvolume = new long[5];
    public long[] tenBuyprice = new long[10];
    public long[] tenBuyvolume = new long[10];
    public long[] tenSellprice = new long[10];
    public long[] tenSellvolume = new long[10];
    public List<StockItemData> mBuyQueue = new ArrayList<StockItemData>();//买盘队列
    public List<StockItemData> mSellQueue = new ArrayList<StockItemData>();//卖盘队列
    public List<LHFLCCBL> lhflccbls = new ArrayList<LHFLCCBL>();
    /**
     * buytotal and selltotal start null, unlike the queue lists above, which start empty.
     */
    public BuySellQueue buytotal; //买盘合计
    public BuySellQueue selltotal;//卖盘合计

    public String xqbl;
    public String zqmc_qq;
    public char fx;
    public String zqmc_w;
    public int mmq;

    public int ggbl;
    public int shjl2;
    public long jhl;
    public byte usMarket;

    public long wc;
    public int sj;                   //涨速
    public char isHighlightShow;
    public long kcbFX;
    public int kcbStatus;

    public int mnjz;

    public byte mainNo;//当前主力合约索引号
    public char gzFlag;
    public char gzqqFlag;
    public char gztpFlag;
    public char gzType;
    public char gzzrType;
    public char gzzrClass;
    public char gzzrState;
    public int priceScale;

    public int Delta;
    public int Theta;
    public int Gamma;
    public int Rho;
    public int Vega;

    public int day10nh;

    public int stockType;
    public int lb; //量比
    public int yb;
    public int wb; //委比
    public int shsp;

    public int zxj;//期权行情专用

    /**
     * Leaves market and zqlb at zero and the code and name null.
     */
    public StockInfo() {
    }

    /**
     * The int market is narrowed to a byte by keeping its low eight bits, so values above 127 wrap
     * to negative. For example, 200 is stored as -56.
     */
    public StockInfo(String zqmc, int market, String zqdm) {
        this.zqmc = zqmc;
        this.market = (byte) market;
        this.zqdm = zqdm;
    }

    public StockInfo(String zqmc, int market, String zqdm, int zqlb) {
        this.zqmc = zqmc;
        this.market = (byte) market;
        this.zqdm = zqdm;
        // zqlb is narrowed in the same way as market.
        this.zqlb = (byte) zqlb;
    }

    @Override
    public String toString() {
        // Joins only the code and name with their labels and no separator between them; all quote
        // fields are omitted.
        return "证券代码:" + zqdm + "证券名称:" + zqmc;
    }
}
