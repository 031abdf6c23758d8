/*
 * Static helpers that read custom view attributes from an AttributeSet under one fixed namespace
 * URI. The string, integer, float and boolean getters pass straight through to the AttributeSet,
 * using defaults of 0 or true. getColor resolves a resource reference to a color value and falls
 * back to 0.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.gallenor.base.logger.QlgLog;

public class AttrsTool {

	public static String getString(AttributeSet attrs, String at_name){
		return attrs.getAttributeValue("http://schemas.android.com/android/qlres",at_name);
	}
	
	public static int getInteger(AttributeSet attrs,String at_name){
		return getInteger(attrs,at_name, 0);
	}
	
	public static int getInteger(AttributeSet attrs,String at_name, int def_value){
		return attrs.getAttributeIntValue("http://schemas.android.com/android/qlres",at_name, def_value);
	}
	
	public static float getFloat(AttributeSet attrs,String at_name, float def_value){
		return attrs.getAttributeFloatValue("http://schemas.android.com/android/qlres",at_name, def_value);
	}
	
	/**
	 * With no attribute present this returns true, not false.
	 */
	public static boolean getBoolean(AttributeSet attrs,String at_name){
		return getBoolean(attrs,at_name, true);
	}
	
	public static boolean getBoolean(AttributeSet attrs,String at_name, boolean def_value){
		return attrs.getAttributeBooleanValue("http://schemas.android.com/android/qlres",at_name, def_value);
	}
	
	public static int getColor(Context context,AttributeSet attrs,String at_name)
	{
		return getColor(context,attrs,at_name, 0);
	}

	public static int getColor(Context context,AttributeSet attrs,String at_name,int def_value)
	{
        int textColor = 0;
        try{
			// def_value is used as a default resource id, not as a color, so a nonzero default is
			// looked up as a resource.
			int textColorId = attrs.getAttributeResourceValue("http://schemas.android.com/android/qlres",at_name, def_value);
			// An id of 0 means there is no reference, so the color stays 0.
			if (textColorId != 0) 
			{ 
				textColor = context.getResources().getColor(textColorId); 
			}	 
        }catch(Exception e){
        	QlgLog.e("TAG", "Exception------->getColor:"+e.toString());
        }
        return textColor;
	}
	
	public static int getResId(AttributeSet attrs,String at_name, int def_value){
		return attrs.getAttributeResourceValue("http://schemas.android.com/android/qlres",at_name,def_value);
	}
	
	public static int getResId(AttributeSet attrs,String at_name){
		return getResId(attrs,at_name, 0);
	}
		
}
