/*
 * Builds a QLTranJsonBean with a fixed source and the type "forgetHkTradePwd", then hands it to
 * the HKTradeRouterForJiaYin singleton.
 */
package com.obnonia.hktrade.common.utils;

import com.fendarel.HKTradeRouterForJiaYin;
import com.fendarel.QLTranJsonBean;

public class ForgetPwdForJiaYinUtil {
    /**
     * @function 调用忘记密码接口
     */
    public static void forgetPwdForJiayin() {
        QLTranJsonBean bean = new QLTranJsonBean();
        bean.setFrom("obnonia");
        bean.setType("forgetHkTradePwd");
        HKTradeRouterForJiaYin.getInstance().sendDataSyncToJiayin(bean);
    }
}
