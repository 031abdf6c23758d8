/*
 * Callbacks a login view gives its caller: show a toast, hand out its CertLoginPresenter, and pass
 * a UserInfo on.
 */
package com.obnonia.wealth.main;

import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;

public interface IThirdLoginView {

    void showToast(String str);

    /**
     * 获得 证书 Presenter
     */
    CertLoginPresenter getCertPresenter();


    void passUserToCert(UserInfo mUserInfo);

}
