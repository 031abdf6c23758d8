/*
 * Hands a menu list to a caller's ITypeTmenu. It uses the list TMenuManager already holds when the
 * first entry has a usable name, and otherwise requests a new menu. On the request path this
 * service registers with EventBus and waits, and onEvent delivers the arrived list on the main
 * thread and then unregisters. The isResgister flag and the bus check together keep the
 * registration single.
 */
package com.obnonia.wealth.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.hq.bean.jsonbean.TMenu;
import com.obnonia.wealth.hq.event.TmenuEvent;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.gallenor.base.router.TMenuManagerService;
import com.gallenor.base.router.hqimpl.ITypeTmenu;
import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/serviceopttrade/tmenumanager ")
public class TMenuManagerServiceImpl implements TMenuManagerService {
    private boolean isResgister;
    /**
     * Only the latest callback is kept, so a menu that arrives after a second call goes to the
     * second caller.
     */
    private ITypeTmenu iTypeTmenu;


    @Override
    public void requestIndexAndBd(ITypeTmenu iHqTmenu1) {
        iTypeTmenu = iHqTmenu1;
        TMenu tMenu = TMenuManager.getInstance().getTMenu();
        // A null menu, a null list or an empty list each start a fetch.
        if (tMenu == null || tMenu.menuList == null || tMenu.menuList.size() == 0) {
            register();
            TMenuManager.getInstance().requestTMenu();
        } else {
            // The list has at least one entry here. A null, empty or whitespace-only first name
            // also starts a fetch; for example, a name of "  " trims to empty.
            if ((tMenu.menuList.size() > 0 && TextUtils.isEmpty(tMenu.menuList.get(0).name)) || TextUtils.isEmpty(tMenu.menuList.get(0).name.trim())) {
                register();
                TMenuManager.getInstance().requestTMenu();
            } else {
                requestAll12(tMenu.menuList);
            }
        }
    }

    private void requestAll12(List<TypeTmenu> result) {
        iTypeTmenu.returnTmenu(result);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TmenuEvent tMenu) {
        requestAll12(tMenu.menuList);
        // Unregistering right after delivery means each fetch reaches the callback once.
        unregister();
    }

    public void register() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this) && !isResgister) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            isResgister = true;
        }
    }

    public void unregister() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this) && isResgister) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            isResgister = false;
        }
    }

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }
}
