// Stand-in for the skin library's base activity: a support FragmentActivity whose layouts' marked views
// (skin:enable="true") take their background and text colours from SkinManager, now and on each skin change.
package cn.feng.skin.manager.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.LayoutInflaterCompat;

import cn.feng.skin.manager.loader.SkinInflaterFactory;
import cn.feng.skin.manager.loader.SkinManager;

public class SkinBaseFragmentActivity extends FragmentActivity {
    private final SkinInflaterFactory skinFactory = new SkinInflaterFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), skinFactory);
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(skinFactory);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(skinFactory);
        skinFactory.clean();
        super.onDestroy();
    }
}
