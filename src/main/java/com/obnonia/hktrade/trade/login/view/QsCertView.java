/*
 * Tells a view whether digital certificate checking passed, or failed with an error message.
 */
package com.obnonia.hktrade.trade.login.view;

public interface QsCertView {

	/**
	 * 数字证书校验成功
	 */
	public void CertSuccess();

	/**
	 * 数字证书校验失败
	 */
	public void CertFailed(String errMsg);

}
