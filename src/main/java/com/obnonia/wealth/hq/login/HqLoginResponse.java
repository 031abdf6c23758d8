package com.obnonia.wealth.hq.login;

/**
 * 登录返回数据
 */
public class HqLoginResponse {
   /**
    * Passed to ICertView.LoginSuccess; LoginManager's own listener does not read these fields.
    */
   public String loginStatus;//登录状态
   public String pwdProtQuest1;//密码保护问题
   public String upgradeInfo;//版本升级信息
   public String upgradeUrl;//版本升级对外下载地址
}
