package com.obnonia.wealth.hq.bean.jsonbean;

import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.ArrayList;
import java.util.List;

/**
 * [145,26] 期权标的菜单, one TypeTmenu per underlying with its expiry dates.
 */
public class TMenu {
    public List<TypeTmenu> menuList = new ArrayList<>();
}
