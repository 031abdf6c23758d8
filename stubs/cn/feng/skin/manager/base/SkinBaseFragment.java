// Stand-in for the skin library's base fragment: a support Fragment whose layout's marked views
// (skin:enable="true") take their background and text colours from SkinManager, now and on each skin change.
package cn.feng.skin.manager.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.LayoutInflaterCompat;
import android.view.LayoutInflater;

import cn.feng.skin.manager.loader.SkinInflaterFactory;
import cn.feng.skin.manager.loader.SkinManager;

public class SkinBaseFragment extends Fragment {
    private final SkinInflaterFactory skinFactory = new SkinInflaterFactory();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(skinFactory);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The host's inflater already has its factories set; a copy takes this fragment's in front of them.
        LayoutInflater host = super.onGetLayoutInflater(savedInstanceState);
        LayoutInflater inflater = host.cloneInContext(host.getContext());
        LayoutInflaterCompat.setFactory2(inflater, skinFactory);
        return inflater;
    }

    @Override
    public void onDestroyView() {
        skinFactory.clean();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        SkinManager.getInstance().detach(skinFactory);
        super.onDestroy();
    }
}
