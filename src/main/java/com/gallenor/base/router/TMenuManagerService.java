/*
 * ARouter provider contract with a single void request method that takes an ITypeTmenu.
 */
package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.router.hqimpl.ITypeTmenu;

/**
 * TMenu 管理。
 */
public interface TMenuManagerService extends IProvider {
    public void requestIndexAndBd(ITypeTmenu iTypeTmenu);
}
