/*
 * Event value that holds an int type and an error type, both set once in the constructor; the
 * class defines three constants for the type.
 */
package com.obnonia.wealth.base;

public class DisconnectEvent {

	public static final int TYPE_STOCK = 1;
	public static final int TYPE_OPTION = 2;
	public static final int TYPE_RZRQ = 3;
	
	private int type;
	
	private int errorType;
	
	public DisconnectEvent(int type,int errorType) {
		this.type = type;
		this.errorType = errorType;
	}

	public int getType() {
		return type;
	}
	
	public int getErrorType() {
		return errorType;
	}
}
