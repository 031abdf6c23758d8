/*
 * Returns the single SqlStockDictManager as the IStockDictManager that callers use.
 */
package com.obnonia.wealth.hq.dict;

/**
 * 字典工厂类
 */
public class StockDictFactory {

	public static IStockDictManager getDictManager(){
		return SqlStockDictManager.getInstance();
	}

}
