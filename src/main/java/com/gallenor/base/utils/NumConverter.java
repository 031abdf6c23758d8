/*
 * Performs decimal arithmetic and number formatting with BigDecimal, mostly with half-up rounding
 * to a chosen number of decimals: scaling fixed-point integers by powers of ten, adding,
 * subtracting, dividing and multiplying, parsing text, formatting with DecimalFormat patterns, and
 * unpacking bit-packed date and time ints. All methods are static and keep no state between calls.
 * Some build on others: wtPriceAdd uses Int2Decimal, and divideScale passes through divide. Most
 * division helpers return "" or 0 for a zero divisor instead of throwing.
 */
package com.gallenor.base.utils;

import android.text.TextUtils;

import com.gallenor.base.logger.QlgLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumConverter {

	/**
	 * Shared pattern that always prints exactly two decimals, so 3.4 formats as "3.40".
	 */
	public static DecimalFormat df2PointLen = new DecimalFormat("0.00");

	/**
	 * Treats num as a fixed-point integer with pointLen implied decimals and rounds half up to
	 * scale digits, e.g. (1234, 2, 3) gives 1234/100 = "12.340".
	 */
	public static String Int2Decimal(int num, int pointLen, int scale){
		
		BigDecimal a1 = new BigDecimal(num);
		BigDecimal b1 = new BigDecimal(Math.pow(10, pointLen));
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();
		 
	}
	
	/**
	 * Divides exactly, so the text keeps only the digits the quotient needs: 1234 with pointLen 2
	 * gives "12.34", while 1200 gives "12".
	 */
	public static String Int2Decimal(int num, int pointLen){
		
		 BigDecimal a1 = new BigDecimal(num);
		 BigDecimal b1 = new BigDecimal(Math.pow(10, pointLen));
		 return a1.divide(b1).toString();
		
	}	
	
	/**
	 * Dividing by one leaves the value unchanged, so this only rounds num to scale digits; the
	 * Double is taken at its exact binary value, and a null num throws NullPointerException on
	 * unboxing.
	 */
	public static String Int2Decimal2(Double num, int pointLen, int scale){
		 
		BigDecimal a1 = new BigDecimal(num);
		BigDecimal b1 = new BigDecimal("1");
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();
		 
	}	
	
	public static String Long2Decimal(long num, int pointLen, int scale){
		 
		BigDecimal a1 = new BigDecimal(num);
		BigDecimal b1 = new BigDecimal(Math.pow(10, pointLen));
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();
		
	}
	
	/**
	 * pointLen here is the divisor itself, not a power of ten; String.valueOf keeps the float's
	 * short decimal text, so 0.1f enters as 0.1, and (0.1f, 3, 2) gives "0.03".
	 */
	public static String Float2Decimal(float num, long pointLen, int scale){
		 
		BigDecimal a1 = new BigDecimal(String.valueOf(num));
		BigDecimal b1 = new BigDecimal(pointLen);		  
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();
		
	}

	/**
	 * Parses the double's text like Float2Decimal but divides by 10^pointLen: (1234.5, 2, 1) gives
	 * 12.345, rounded half up to "12.3".
	 */
	public static String Double2Decimal(double num, int pointLen, int scale){
		BigDecimal a1 = new BigDecimal(String.valueOf(num));
		BigDecimal b1 = new BigDecimal(Math.pow(10, pointLen));
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();

	}

	/**
	 * intValue keeps the low 32 bits, so a sum outside int range wraps just as plain int addition
	 * would.
	 */
	public static int add(int num1, int num2){

		 BigDecimal a1 = new BigDecimal(num1);
		 BigDecimal b1 = new BigDecimal(num2);
		
		return a1.add(b1).intValue();
		
	}
	
	/**
	 * Rounds the decimal sum to a whole number half away from zero: "1.2" + "1.3" = 2.5 gives 3,
	 * and "-2.5" + "0" gives -3; empty or non-numeric text throws NumberFormatException.
	 */
	public static int add(String num1, String num2){	  		  
		 BigDecimal a1 = new BigDecimal(num1);
		 BigDecimal b1 = new BigDecimal(num2);
		 BigDecimal c = a1.add(b1);
		return c.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}
	
	/**
	 * For example "1.234" + "2.1" at scale 2 is 3.334, printed as "3.33".
	 */
	public static String add(String num1, String num2, int scale){	  		  
		 BigDecimal a1 = new BigDecimal(num1);
		 BigDecimal b1 = new BigDecimal(num2);
		 BigDecimal c = a1.add(b1);
		return c.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}
	
	public static int sub(int num1, int num2){
		 BigDecimal a1 = new BigDecimal(num1);
		 BigDecimal b1 = new BigDecimal(num2);
		return a1.subtract(b1).intValue();
	}

	/**
	 * A zero divisor returns "" instead of throwing; otherwise (2, 3, 2) gives "0.67".
	 */
	public static String divide(int a, int b, int scale){
		if(b==0) return "";

		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);

		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();

		 
	}	
	
	public static String divide(String num1, String num2, int scale){

		// Only null or empty text is guarded: a divisor of "0" throws ArithmeticException and
		// non-numeric text throws NumberFormatException.
		if(TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2)) return "";
		 
		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);
		
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();
		 
	}	
	
	public static String divideLong(long a, int b, int scale){
		
		if(b==0) return "";
		 
		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();
		
	}
	
	/**
	 * Unlike Double2Decimal, new BigDecimal(a) takes the double's exact binary value, so 2.675,
	 * stored just below that value, divided by 1 at scale 2 gives 2.67.
	 */
	public static double divide(double a, int b, int scale){
		if(b==0) return 0;
		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static float divide(double a, double b, int scale){
		if(b==0) return 0;
		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public static String divideStr(double a, double b, int scale){
		if(b==0) return "";
		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * Rounds to a whole number half up: 7/2 = 3.5 gives 4 and -7/2 gives -4; a zero divisor gives
	 * 0.
	 */
	public static int divide(int a, int b){
		if(b==0) return 0;

		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, 0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	public static int divide(int a, float b){
		if(b==0) return 0;

		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, 0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	/**
	 * The quotient keeps a's scale of zero and rounds toward positive infinity, so 7/2 gives 4 and
	 * -7/2 gives -3.
	 */
	public static int divideCeil(int a, int b){
		if(b==0) return 0;

		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, BigDecimal.ROUND_CEILING).intValue();
	}
	/**
	 * The float divisor is taken exactly, so 7 / 2.5f = 2.8 rounds up to 3.
	 */
	public static int divideCeil(int a, float b){
		if(b==0) return 0;

		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, BigDecimal.ROUND_CEILING).intValue();
	}

	public static int divide(long a, int b){
		if(b==0) return 0;
		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1,0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	public static int divide(long a, double b){
		if(b==0) return 0;
		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, 0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	public static int divide(int a, double b){
		if(b==0) return 0;

		BigDecimal a1 = new BigDecimal(a);
		BigDecimal b1 = new BigDecimal(b);
		return a1.divide(b1, 0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	public static float divide(int num1, double num2, int scale){
		if(num2==0) return 0;

		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);
		return a1.divide(b1,scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * For example (12345, 2, 1) gives 123.45, rounded half up to 123.5 and returned as a float.
	 */
	public static float divide(long num, int ptLen,int scale){
		BigDecimal a1 = new BigDecimal(num);
		BigDecimal b1 = new BigDecimal(Math.pow(10, ptLen));
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).floatValue();		
	}
	
	public static String divide(float num1, float num2, int scale){
		if(num2 ==0) return "";
		
		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);
		
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).toString();
		
	}

	public static float divide(float num1, int num2, int scale){
		if(num2 ==0) return 0;

		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);

		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).floatValue();

	}

	public static float divideF(float num1, float num2, int scale){
		if(num2 ==0) return 0;
		
		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);
		
		return a1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).floatValue();
		
	}

	/**
	 * The float widens to double and resolves to divide(double, double, int), so (1234f, 2, 2)
	 * gives 12.34 as a float.
	 */
	public static float divideScale(float a, int ptLen, int scale){
		return divide(a, Math.pow(10, ptLen), scale);
	}
	public static String divideScaleStr(float a, int ptLen, int scale){
		return divideStr(a, Math.pow(10, ptLen), scale);
	}

	public static String divideScaleStr(double a, int ptLen, int scale){
		return divideStr(a, Math.pow(10, ptLen), scale);
	}

	/**
	 * Steps the price up by one unit of its last decimal: Int2Decimal(1, scale, scale) is "0.01"
	 * for scale 2, so "12.34" becomes "12.35"; a price with more decimals is rounded afterwards,
	 * so "12.345" gives 12.355, printed as "12.36".
	 */
	public static String wtPriceAdd(String pri,int scale){
		if(TextUtils.isEmpty(pri)){
			return "";
		}
		BigDecimal a1 = new BigDecimal(pri);
		BigDecimal b1 = new BigDecimal(Int2Decimal(1,scale,scale));
		return a1.add(b1).setScale(scale,BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * Steps down by the same unit, so "12.30" at scale 2 becomes "12.29"; empty text returns "".
	 */
	public static String wtPriceDel(String pri,int scale){
		if(TextUtils.isEmpty(pri)){
			return "";
		}
		BigDecimal a1 = new BigDecimal(pri);
		BigDecimal b1 = new BigDecimal(Int2Decimal(1,scale,scale));
		return a1.subtract(b1).setScale(scale,BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * Divides num1 by 10^num2 and keeps num3 decimals: (12345, 2, 1) gives 123.5.
	 */
	public static Double DoubleDecimal(int num1, int num2, int num3){

		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(Math.pow(10, num2));
		
		return  a1.divide(b1,num3, BigDecimal.ROUND_HALF_UP).doubleValue();
		
	}

	/**
	 * Here num2 is the divisor itself, and returning it on zero yields 0; (7, 3, 2) gives 2.33.
	 */
	public static float FloatDecimal(int num1, int num2, int num3){
		if(num2 ==0) return num2;
		
		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);
		
		return  a1.divide(b1,num3, BigDecimal.ROUND_HALF_UP).floatValue();
		
	}

	public static float FloatDecimal(float num1, float num2, int num3){
		if(num2 ==0) return num2;

		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);

		return  a1.divide(b1,num3, BigDecimal.ROUND_HALF_UP).floatValue();

	}
	
	/**
	 * Rounds to a whole number, so (7, 2) gives "4"; a zero num2 throws ArithmeticException.
	 */
	public static String FloatDecimal(int num1, int num2){
		
		 BigDecimal a1 = new BigDecimal(num1);
		 BigDecimal b1 = new BigDecimal(num2);
		
		return a1.divide(b1, 0, BigDecimal.ROUND_HALF_UP).toString();
		
	}
	
	/**
	 * For example 2.5f × 3f = 7.5 rounds half up to 8.
	 */
	public static int multiply(float num1, float num2){

		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);
		return  a1.multiply(b1).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
	}

	public static float multiply(double num1, float num2){
		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);
		return  a1.multiply(b1).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Turns a decimal into a fixed-point integer: 12.34f is stored as 12.340000152…, times 100 is
	 * 1234.0000152…, which rounds to 1234.
	 */
	public static int multiply(float num1, int ptLen){
		return multiply(num1 , (float)Math.pow(10, ptLen));
	}

	/**
	 * Parsing text keeps the value exact, so "12.345" with ptLen 2 gives 1234.5, rounded half up
	 * to 1235.
	 */
	public static int multiply(String num1, int ptLen){
		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(Math.pow(10, ptLen));
		return  a1.multiply(b1).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	/**
	 * Rounding to ptLen happens before trimming, so "1.005" times "1" with ptLen 2 gives "1.01";
	 * toPlainString keeps "10" times "100" as "1000" instead of the "1E+3" that toString shows
	 * once zeros are stripped.
	 */
	public static String multiply(String num1, String num2, int ptLen){
		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);
		// The text keeps every digit and drops trailing zeros, so
		// "2" times "0.75" gives "1.5".
		return  a1.multiply(b1).setScale(ptLen, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}

	/**
	 * The text comes from Float.toString, which uses exponent form outside 10^-3 to 10^7, e.g.
	 * "1.0E7".
	 */
	public static String multiply(float num1, float num2, int ptLen){
		BigDecimal a1 = new BigDecimal(num1);
		BigDecimal b1 = new BigDecimal(num2);
		return  a1.multiply(b1).setScale(ptLen,BigDecimal.ROUND_HALF_UP).floatValue()+"";
	}
	
	/**
	 * Null or empty text gives 0; other text rounds half up, so "2.5" gives 3, and non-numeric
	 * text throws NumberFormatException.
	 */
	public static int getInt(String n){
		int s = 0;
		if(TextUtils.isEmpty(n)) return s;
		else s = new BigDecimal(n).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		
		return s;
	}
	
	/**
	 * Null or empty text gives 0, and getFloat follows the same rule; any other text must parse as
	 * a number, or NumberFormatException is thrown.
	 */
	public static double getDoble(String s){
		double t = 0;
		if(TextUtils.isEmpty(s)) return t;
		else t = new BigDecimal(s).doubleValue();
		return t;	
	}
	
	public static float getFloat(String s){
		float t = 0;
		if(TextUtils.isEmpty(s)) return t;
		else t = new BigDecimal(s).floatValue();
		return t;	
	}
	
	/**
	 * The pattern prints at most two decimals, drops trailing zeros and requires no integer digit,
	 * so 3.456 gives "3.46", 2.5 gives "2.5" and 0.46 gives ".46".
	 */
	public static String convertNumberToString(Number no) {
        return convertNumberToString(no, "############.##");
	}
	
    /**
     * Any exception, such as a malformed pattern, is logged with the pattern and turned into a
     * null result, so callers must handle null.
     */
    public static String convertNumberToString(Number item, String pattern) {
        try {
            DecimalFormat df = new DecimalFormat(pattern);
            return df.format(item);
        } catch (Exception e) {
            QlgLog.i("pattern=="+pattern);
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * 格式化BigDecimal
	 * @param fractionDigit 保留几位小数点
	 */
	public static float scaleValue(float q, int fractionDigit) {
		// new BigDecimal(q) takes the float's exact binary value before rounding half up; 1.25f is
		// exact, so one decimal gives 1.3.
		return new BigDecimal(q).setScale(fractionDigit, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public static double scaleValue(double q, int fractionDigit) {
		return new BigDecimal(q).setScale(fractionDigit, BigDecimal.ROUND_HALF_UP).doubleValue();
	}


	/**
	 * Only precision 3 or 4 changes the pattern, and any other value, 0 or 5 included, prints two
	 * decimals; the leading 0 keeps one integer digit and trailing zeros stay, so 0.5 at precision
	 * 4 gives "0.5000".
	 */
	public static String formatNumber(Number item, int precision) {
		String pattern = "###########0.00";
		if (precision == 3) {
			pattern = "###########0.000";
		} else if (precision == 4) {
			pattern = "###########0.0000";
		}
		return convertNumberToString(item, pattern);
	}

	/**
	 * 格式化港股经纪商编号
	 * */
	public static String formatHkBrokerCodeNumber(Short brokercode) {

		// Codes 1 to 999 are padded to four digits, so 12 gives "0012"; zero, negative codes and
		// codes of 1000 or more print unpadded, and a null code throws NullPointerException when
		// unboxed for the comparison.
		return (brokercode > 0 && brokercode < 1000) ? convertNumberToString(brokercode, "0000")
				: String.valueOf(brokercode);
	}

	/**
	 * The strings are subtracted exactly before conversion, so "0.3" minus "0.1" gives 0.2.
	 */
	public static double sub2(String num1, String num2) {
		BigDecimal bigNum1 = new BigDecimal(num1);
		BigDecimal bigNum2 = new BigDecimal(num2);
		BigDecimal c = bigNum1.subtract(bigNum2);
		return c.doubleValue();
	}
	
	/**
	 * 从QL压缩时间中取日期，返回 yyyyMMdd 形式的整数
	 * （年占第20-31位，月占第16-19位，日占第11-15位）
	 */
	public static int getDateFromQLTime(int btThTime) {
		// Each field is shifted down and masked to its width, and the mask also clears the sign
		// bits that >> copies in when bit 31 is set; multiplying by 10000 and 100 places the
		// fields in separate decimal digits, so month 12 and day 31 contribute 1231.
		int year = (btThTime>>20) & 0x0fff;
		int month = (btThTime>>16) & 0x0f;
		int day = (btThTime >>11) & 0x1f;
		int iYmd = year * 10000 + month * 100 + day;
		return iYmd;
	}

	/**
	 * 从QL压缩时间中取时分，返回 HHmm00 形式的整数
	 * （时占第6-10位，分占第0-5位）
	 */
	public static int getTimeFromQLTime(int btThTime) {
		// Seconds are always 00 and there is no leading zero, so hour 9 and minute 30 give 93000;
		// the masks drop the date bits above bit 10.
		int hour = (btThTime>>6) & 0x1f;
		int minute = (btThTime>>0) & 0x3f;
		int iHm = hour * 10000 + minute * 100;
		return iHm;
	}
}
