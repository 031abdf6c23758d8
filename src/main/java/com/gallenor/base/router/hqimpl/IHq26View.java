/*
 * Callback receiving the list of TypeTmenu entries from a menu request.
 */
package com.gallenor.base.router.hqimpl;

import java.util.List;

public interface IHq26View {
    public void showHq26Info(List<TypeTmenu> tmenu);
}
