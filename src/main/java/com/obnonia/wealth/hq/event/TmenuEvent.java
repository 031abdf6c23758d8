/*
 * Carries a list of TypeTmenu items, which starts empty rather than null.
 */
package com.obnonia.wealth.hq.event;

import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：菜单配置项
 */

public class TmenuEvent {

    public List<TypeTmenu> menuList = new ArrayList<>();


}
