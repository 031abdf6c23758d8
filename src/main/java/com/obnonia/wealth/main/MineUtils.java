/*
 * Maps a settings item id to two things: the icon for the current skin, and the activity that a
 * tap on the item opens. MineItemView and QLgSettingActivity pass SetInfo.resId into these
 * lookups.
 */
package com.obnonia.wealth.main;

import com.obnonia.wealth.R;

public class MineUtils {

    public static final int MINE_CHANGESKIN = 0;
    public static final int MINE_MAINSTATION = 1;
    public static final int MINE_NETWORK = 2;
    public static final int MINE_VERSION = 3;
    public static final int MINE_MODIFYPWD = 4;
    public static final int MINE_ORDERCENTER = 5;
    public static final int MINE_SERVICE = 6;//在线客服
    public static final int MINE_INCRECENTER = 7;
    public static final int MINE_PANHOUFENSHI = 8;
    public static final int MINE_ZXGYJ = 9;


    /**
     * Returns the black icon when isDefaultSkin is true and the white one otherwise. Ids with no
     * case here, such as MINE_SERVICE or MINE_ZXGYJ, return 0; for example (9, true) gives 0.
     */
    public static final int getResIDByID(int ID, boolean isDefaultSkin) {
        switch (ID) {
            case MINE_CHANGESKIN:
                return isDefaultSkin ? R.mipmap.mine_skin_black : R.mipmap.mine_skin_white;
            case MINE_MAINSTATION:
                return isDefaultSkin ? R.mipmap.mine_setting_black : R.mipmap.mine_setting_white;
            case MINE_NETWORK:
                return isDefaultSkin ? R.mipmap.mine_net_black : R.mipmap.mine_net_white;
            case MINE_VERSION:
                return isDefaultSkin ? R.mipmap.mine_version_black : R.mipmap.mine_version_white;
            case MINE_MODIFYPWD:
                return isDefaultSkin ? R.mipmap.mine_pwd_black : R.mipmap.mine_pwd_white;
            case MINE_ORDERCENTER:
                return isDefaultSkin ? R.mipmap.mine_order_center_black : R.mipmap.mine_order_center_white;
            case MINE_PANHOUFENSHI:
                return isDefaultSkin ? R.mipmap.mine_fenshi_black : R.mipmap.mine_fenshi_white;
            default:
                break;
        }
        return 0;
    }

    /**
     * Any unmapped id, including MINE_MODIFYPWD and MINE_ORDERCENTER, falls through to
     * QlgVersionInfoActivity, so a caller never gets null.
     */
    public static Class<?> getActivityByID(int id) {
        switch (id) {
            case MINE_CHANGESKIN:
                return ChangeSkinActivity.class;
            case MINE_MAINSTATION:
                return QlgMainStationActivity.class;
            case MINE_NETWORK:
                return QlgNetWorkActivity.class;
            case MINE_VERSION:
                return QlgVersionInfoActivity.class;
            case MINE_ZXGYJ:
                return QlgZXGWarnActivity.class;
            default:
                break;
        }
        return QlgVersionInfoActivity.class;
    }

    /**
     * 是否为我的委托
     *
     * @param id
     * @return
     */
    public static boolean isOrderCenterItem(int id) {
        // Only MINE_ORDERCENTER, value 5, matches.
        return id == MINE_ORDERCENTER;
    }
}
