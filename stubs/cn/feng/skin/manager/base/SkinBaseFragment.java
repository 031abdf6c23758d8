// Stand-in for the skin library's base fragment: a support Fragment; colours come from SkinManager.
package cn.feng.skin.manager.base;

import android.support.v4.app.Fragment;

public class SkinBaseFragment extends Fragment {
}
