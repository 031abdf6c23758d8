package com.obnonia.hktrade.trade.bean;

/**
 * description: 账号管理数据类
 */

public class GroupAccountInfo {

    /**
     * The sizes and numbers in these comments describe the reply layout. The Java fields
     * themselves are plain Strings and ints with no length check.
     */
    public String ZJZH; // 信息组, 32字节121(ZJZH),(11)
    public String ZJZHMM; // 信息组, 16字节122(ZJZHMM),(12)
    public String YHJYXX; // 信息组, 128字节(LG_INFO),一户通简易信息组(13)
    public String ZZHXX; // 信息组, 128字节(LG_INFO),账折合信息组(14)
    public String ZHMC; // 信息组, 8字节(LG_DWJSJE2),账户名称组(15)
    //0 和户通 1 普通账号
    public int DZHBZ;//对帐号标志(16),
    public int VERIFYTYPE;//验证类型(18)(无契约账户验证方式，0：密码验证，1：短信验证码验证)
    public int SFSYMM;// 是否使用密码(19)(配苹果指静脉专用字段，0：应用程序使用密码，1：应用程序使用指静脉)
    /**
     * subTitle and isSelect are display state and are not among the numbered reply fields.
     */
    public String subTitle;
    public boolean isSelect;


}
