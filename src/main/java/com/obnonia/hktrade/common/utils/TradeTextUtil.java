/*
 * Builds coloured text for trade-screen TextViews. Three methods assemble an HTML string of
 * font-colour segments separated by non-breaking spaces and pass it to the view through
 * Html.fromHtml. The last method colours two parts with spans instead. The HTML methods read their
 * colours from SkinManager on every call, so the current skin applies. They format numbers with
 * DigitFormatUtil.getQianfeiwei and append the currency suffix from
 * HkTradeGlobalUtil.getSubNameByMoneyType.
 */
package com.obnonia.hktrade.common.utils;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.hktrade.R;

/**
 * 交易界面TextView资源设置
 */

public class TradeTextUtil {

    /**
     * Shows the amount plus unit in blue text, then the currency suffix. When mIsRzrq is true, it
     * also adds the fixed Chinese note in the main text colour.
     */
    public static void setOrderTotalData(TextView tv, String entrust_amount, String moneyType, String unit_name,boolean mIsRzrq){
        StringBuilder htmlText=new StringBuilder();
        // Masking with 0xFFFFFF drops the alpha byte, so the tag always gets six hex digits. For
        // example, 0xFF1A2B3C becomes "#1A2B3C".
        String main_color1=String.format("#%06X", 0xFFFFFF& SkinManager.getInstance().getColor(R.color.color_blue_text));
        htmlText.append("<font color='").append(main_color1+"'>");
        htmlText.append(DigitFormatUtil.getQianfeiwei(entrust_amount,true)+unit_name);
        htmlText.append("</font>");
        htmlText.append("&nbsp;");
		String main_color2=String.format("#%06X", 0xFFFFFF& SkinManager.getInstance().getColor(R.color.color_second_main_text_1));
        htmlText.append("<font color='").append(main_color2+"'>");
        htmlText.append(HkTradeGlobalUtil.getSubNameByMoneyType(moneyType));
        htmlText.append("</font>");
        if (mIsRzrq){
            htmlText.append("&nbsp;");
            String htmlStr = String.format("#%06X", 0xFFFFFF & SkinManager.getInstance().getColor(R.color.color_main_text));
            htmlText.append("<font color='").append(htmlStr + "'>");
            htmlText.append("(将使用融资)");
            htmlText.append("</font>");
        }
        // Html.fromHtml turns each font tag into a foreground colour span, so the view shows
        // styled text rather than the markup.
        tv.setText(Html.fromHtml(htmlText.toString()));
    }

    /**
     * Shows the label, the value and the currency suffix. The value is blue when isStrong is true
     * and in the main text colour otherwise, and thousands separators are used only when
     * isUseThousandSeparat is true. unit_name is appended directly after the formatted number.
     */
    public static void setRelatedData(TextView tv, String label, String data, boolean isStrong, String moneyType, boolean isUseThousandSeparat, String unit_name){
        StringBuilder htmlText=new StringBuilder();
        int color_second_main_text= SkinManager.getInstance().getColor(R.color.color_second_main_text);
        int color_data_text = isStrong ? SkinManager.getInstance().getColor(R.color.color_blue_text) : SkinManager.getInstance().getColor(R.color.color_main_text);
        String main_color=String.format("#%06X", 0xFFFFFF& color_second_main_text);
        htmlText.append("<font color='").append(main_color+"'>");
        htmlText.append(label);
        htmlText.append("</font>");
        htmlText.append("&nbsp;");
		String data_color=String.format("#%06X", 0xFFFFFF& color_data_text);
        htmlText.append("<font color='").append(data_color+"'>");
        htmlText.append(DigitFormatUtil.getQianfeiwei(data,isUseThousandSeparat)+unit_name);
        htmlText.append("</font>");
        htmlText.append("&nbsp;");
        String money_color=String.format("#%06X", 0xFFFFFF& SkinManager.getInstance().getColor(R.color.color_second_main_text_1));
        htmlText.append("<font color='").append(money_color+"'>");
        htmlText.append(HkTradeGlobalUtil.getSubNameByMoneyType(moneyType));
        htmlText.append("</font>");
        tv.setText(Html.fromHtml(htmlText.toString()));
    }

    public static void setStrategyStatus(TextView tv, String timeInfo, String statusInfo){
        int color_second_main_text = SkinManager.getInstance().getColor(R.color.color_second_main_text);
        int color_data_text = SkinManager.getInstance().getColor(R.color.qlColorTextRed);

        // Each colour string already ends with "'>", which closes the colour attribute and the
        // opening tag. That is why the append chains below follow the colour directly with the
        // text.
        String timeString = String.format("#%06X", 0xFFFFFF& color_second_main_text)+"'>";
        String statusString = String.format("#%06X", 0xFFFFFF& color_data_text)+"'>";

        StringBuilder htmlText = new StringBuilder();
        htmlText.append("<font color='").append(timeString).append(timeInfo).append("</font>").append("&nbsp;");
        htmlText.append("<font color='").append(statusString).append(statusInfo).append("</font>").append("&nbsp;");
        tv.setText(Html.fromHtml(htmlText.toString()));
    }

    /**
     * Shows content1 in color1 and content2 in color2, and only content1 when content2 is null or
     * empty.
     */
    public static void setListTextView(TextView textView, String content1, int color1, String content2, int color2){
        if (TextUtils.isEmpty(content2)){
            // In this branch the colour comes from setTextColor on the whole view, not from a
            // span.
            textView.setText(content1);
            textView.setTextColor(color1);
        }else {
            // content1 must be non-null here because its length marks where the spans split. For
            // "Buy" and "Filled", the text becomes "Buy Filled" and first is 3.
            String content = content1 + " " + content2;
            int first = content1.length();
            SpannableString spanSb = new SpannableString(content);
            // The spans cover [0,3) and [4,10) in that example. The joining space at index 3 gets
            // no span and keeps the view's own text colour.
            spanSb.setSpan(new ForegroundColorSpan(color1), 0, first, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanSb.setSpan(new ForegroundColorSpan(color2),first+1,content.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanSb);
        }
    }
}
