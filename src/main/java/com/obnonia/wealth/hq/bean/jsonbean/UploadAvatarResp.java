package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * 头像上传应答 (UpdateUserProfile): Code 100 = 成功, ImgUrl 新头像地址.
 */
public class UploadAvatarResp {
    public int Code;
    public String ImgUrl;
}
