/*
 * Turns one-letter status codes on a stock into short Chinese hint strings joined by spaces.
 * getSHCDRInfo fetches a JSON list over HTTP and keeps it in the static shCDRinfo, which
 * getSHCDRTopTis later searches by stock code. getSZCDRTopTis builds the same three labels from
 * data already held on the StockInfo. getTopTis joins several code-to-label lookups into one line.
 * Until a fetch has succeeded, getSHCDRTopTis returns "".
 */
package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.wealth.hq.bean.jsonbean.ShCDRInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;

public class GZTisInfoManager {

    /**
     * Set only when a response is non-empty and parses. An empty body, a failed request or a parse
     * error leaves the previous value, which starts as null.
     */
    public static ShCDRInfo shCDRinfo;

    private static String getGFZRFC(StockInfo info) {
        // String.valueOf turns the field into text so it can be compared with the one-letter
        // codes. Any other code gives "", which adds nothing to the joined line.
        String shareReform = String.valueOf(info.gzType);
        if ("B".equals(shareReform)) {
            return "基础 ";
        } else if ("A".equals(shareReform)) {
            return "创新 ";
        }
        return "";
    }

    public static void getSHCDRInfo() {
        // The call is asynchronous, so shCDRinfo is filled later on success. onFailure does
        // nothing, so an earlier value stays in use.
        RequestFactory.getRequestManager().get("http://203.0.113.1:22002/cdr.ashx", new IRequestCallback() {
            @Override
            public void onSuccess(String content) {
                if(!TextUtils.isEmpty(content)) {
                    try {
                        // Parse exceptions are swallowed, so malformed content keeps the old
                        // shCDRinfo.
                        shCDRinfo = new Gson().fromJson(content, ShCDRInfo.class);
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public static String getSHCDRTopTis(StockInfo info) {
        if(info == null || shCDRinfo == null)
            return "";

        StringBuffer sb = new StringBuffer();
        for (ShCDRInfo.CDR cdr : shCDRinfo.list) {
            // Only entries with m equal to "0" and c equal to info.zqdm match. The first match
            // returns at once, so later duplicates are ignored. For example, t="C", p="1", v="0"
            // gives "CDR 是否盈利:尚未盈利 投票权:无差异 ".
            if(TextUtils.equals(cdr.m, "0") && TextUtils.equals(cdr.c, info.zqdm)) {
                if (TextUtils.equals(cdr.t, "C")) {
                    sb.append("CDR ");
                } else if (TextUtils.equals(cdr.t, "A")) {
                    sb.append("创新股票 ");
                }

                if (TextUtils.equals(cdr.p, "0")) {
                    sb.append("是否盈利:已盈利 ");
                } else if (TextUtils.equals(cdr.p, "1")) {
                    sb.append("是否盈利:尚未盈利 ");
                }

                if (TextUtils.equals(cdr.v, "0")) {
                    sb.append("投票权:无差异 ");
                } else if (TextUtils.equals(cdr.v, "1")) {
                    sb.append("投票权:存在差异 ");
                }
                return sb.toString();
            }
        }
        // Reached only when no entry matched, and then sb is still empty, so the result is "".
        return sb.toString();
    }

    public static String getSZCDRTopTis(StockInfo info) {
        StringBuffer sb = new StringBuffer();
        // info and info.mPhCDRInfo are read without null checks, so callers must pass both
        // non-null. Codes outside the listed ones add nothing.
        String isCdr = String.valueOf(info.mPhCDRInfo.cType);
        if(TextUtils.equals(isCdr,"C")) {
            sb.append("CDR ");
        } else if(TextUtils.equals(isCdr,"A")) {
            sb.append("创新股票 ");
        }

        String isKY = String.valueOf(info.mPhCDRInfo.cNoProfit);
        if(TextUtils.equals(isKY,"0")) {
            sb.append("是否盈利:已盈利 ");
        } else if(TextUtils.equals(isKY,"1")) {
            sb.append("是否盈利:尚未盈利 ");
        }

        String isTP = String.valueOf(info.mPhCDRInfo.cWvr);
        if(TextUtils.equals(isTP,"0")) {
            sb.append("投票权:无差异 ");
        } else if(TextUtils.equals(isTP,"1")) {
            sb.append("投票权:存在差异 ");
        }

        return sb.toString();
    }

    public static String getTopTis(StockInfo info) {
        StringBuffer sb = new StringBuffer();
        sb.append(getGFZRFC(info));
        sb.append(getZQJBString(String.valueOf(info.gzzrClass)));
        sb.append(getZRLXString(String.valueOf(info.gzzrType), info.zzzsl));
        sb.append(getZRZTString(String.valueOf(info.gzzrState)));
        // State "N" maps to "正常交易 " in both getZRZTString and getCQCXString, so the second is
        // skipped when the two labels match. Two empty labels are also equal, which only skips
        // appending "".
        if (!TextUtils.equals(getZRZTString(String.valueOf(info.gzzrState)), getCQCXString(String.valueOf(info.gzqqFlag)))) {
            sb.append(getCQCXString(String.valueOf(info.gzqqFlag)));
        }
        // The suspension label is added only if it differs from both earlier labels. For example,
        // gzzrState 'N', gzqqFlag 'N' and gztpFlag 'F' all map to "正常交易 ", which is appended once.
        if (!TextUtils.equals(getZRZTString(String.valueOf(info.gzzrState)), getTPBZString(String.valueOf(info.gztpFlag)))
                && !TextUtils.equals(getCQCXString(String.valueOf(info.gzqqFlag)), getTPBZString(String.valueOf(info.gztpFlag)))) {
            sb.append(getTPBZString(String.valueOf(info.gztpFlag)));
        }
        sb.append(getFLAGString(info.gzFlag));
        return sb.toString();
    }


    /*********************************************************************************************************************
     ** 以下为详情股转文字提示转换规则
     *********************************************************************************************************************/

    private static String getZQJBString(String level) {
        if ("T".equals(level)) {
            return "挂牌 ";
        } else if ("B".equals(level)) {
            return "退市 ";
        } else if ("O".equals(level)) {
            return "期权 ";
        } else if ("P".equals(level)) {
            return "股东数受限 ";
        }

        return "";
    }

    private static String getZRLXString(String type, int zzzsl) {
        if ("T".equals(type)) {
            return "协议转让 ";
        } else if ("M".equals(type)) {
            // The market-making label appends the count zzzsl with no trailing space. For example,
            // 5 gives "做市转让 个数5".
            return "做市转让 个数" + zzzsl;
        } else if ("H".equals(type)) {
            return "停牌接受申报 ";
        } else if ("C".equals(type)) {
            return "集合竞价转让 ";
        } else if ("O".equals(type)) {
            return "其他 ";
        }

        return "";
    }

    private static String getZRZTString(String state) {
        if ("N".equals(state)) {
            return "正常交易 ";
        } else if ("Y".equals(state)) {
            return "首日挂牌 ";
        } else if ("D".equals(state)) {
            return "新增交易 ";
        }
        return "";
    }

    private static String getCQCXString(String state) {
        if ("N".equals(state)) {
            return "正常交易 ";
        } else if ("E".equals(state)) {
            return "除权 ";
        } else if ("D".equals(state)) {
            return "除息 ";
        } else if ("A".equals(state)) {
            return "除权除息 ";
        }
        return "";
    }

    private static String getTPBZString(String state) {
        if ("F".equals(state)) {
            return "正常交易 ";
        } else if ("T".equals(state)) {
            return "停牌无申报 ";
        } else if ("H".equals(state)) {
            return "停牌可申报 ";
        }
        return "";
    }

    private static String getFLAGString(char flag) {
        // The comparison is with the raw char values 0x01 and 0x00, not the digits '1' and '0'.
        // These labels have no trailing space because they always come last in getTopTis.
        if (flag == 0x01) {
            return "允许协议";
        }else if (flag == 0x00) {
            return "不允许协议";
        }
        return "";
    }
}
