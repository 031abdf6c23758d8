/*
 * Returns the drawable resource id of a toolbar icon selector for an integer id, with 0 meaning no
 * mapping. The one-argument form covers only ids 0 to 4 with the standard selectors. The
 * two-argument form adds ids 5, 13, 14, 15 and 20. Its boolean picks between the standard set and
 * the set whose names end in "_balck".
 */
package com.obnonia.wealth.common.utils;

import com.obnonia.wealth.R;

/**
 * Maps bottom tab ids to their toolbar icon selectors.
 */
public class ResIDUtils {


    /**
     * Gives the same result as the two-argument form with isDefaultSkin true for ids 0 to 4, but
     * ids 5, 13, 14, 15 and 20 fall to the default and return 0 here.
     */
    public static int getResIDByID(int resourseID){
        switch (resourseID){
            case 0:
                return R.drawable.toolbar_home_selector;
            case 1:
                return R.drawable.toolbar_selfcode_selector;
            case 2:
                return R.drawable.toolbar_hangqing_selector;
            case 3:
                return R.drawable.toolbar_news_selector;
            case 4:
                return R.drawable.toolbar_mine_selector;
            // Any unlisted id, negative ones included, returns 0 instead of throwing, so callers
            // must check for 0 before using it as a resource.
            default:
                return  0;
        }

    }

    public static int getResIDByID(int resourseID,boolean isDefaultSkin){
        if (isDefaultSkin){
            switch (resourseID){
                case 0:
                    return R.drawable.toolbar_home_selector;
                case 1:
                    return R.drawable.toolbar_selfcode_selector;
                case 2:
                    return R.drawable.toolbar_hangqing_selector;
                case 3:
                    return R.drawable.toolbar_news_selector;
                case 4:
                    return R.drawable.toolbar_mine_selector;
                // Ids 5, 13 and 20 all share the trade selector, 15 reuses the mine selector and
                // 14 reuses the hangqing selector, so different ids can yield the same icon.
                case 5:
                    return R.drawable.toolbar_trade_selector;
                case 13:
                    return R.drawable.toolbar_trade_selector;
                case 20:
                    return R.drawable.toolbar_trade_selector;
                case 15:
                    return R.drawable.toolbar_mine_selector;
                case 14:
                    return R.drawable.toolbar_hangqing_selector;
                default:
                    return  0;
            }
        }else {
            // Covers the same id set as the branch above, in a different case order, but resolves
            // every id to its "_balck" drawable.
            switch (resourseID){
                case 0:
                    return R.drawable.toolbar_home_selector_balck;
                case 1:
                    return R.drawable.toolbar_selfcode_selector_balck;
                case 2:
                    return R.drawable.toolbar_hangqing_selector_balck;
                case 3:
                    return R.drawable.toolbar_news_selector_balck;
                case 4:
                    return R.drawable.toolbar_mine_selector_balck;
                case 13:
                    return R.drawable.toolbar_trade_selector_balck;
                case 20:
                    return R.drawable.toolbar_trade_selector_balck;
                case 5:
                    return R.drawable.toolbar_trade_selector_balck;
                case 15:
                    return R.drawable.toolbar_mine_selector_balck;
                case 14:
                    return R.drawable.toolbar_hangqing_selector_balck;
                default:
                    return  0;
            }
        }
    }

}
