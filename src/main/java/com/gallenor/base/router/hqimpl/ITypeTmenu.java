/*
 * Callback that hands a list of TypeTmenu entries back to its caller.
 */
package com.gallenor.base.router.hqimpl;

import java.util.List;

public interface ITypeTmenu {
    public void returnTmenu(List<TypeTmenu> tmenuList);
}
