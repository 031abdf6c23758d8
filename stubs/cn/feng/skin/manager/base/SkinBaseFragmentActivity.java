// Stand-in for the skin library's base activity: a support FragmentActivity; colours come from SkinManager.
package cn.feng.skin.manager.base;

import android.support.v4.app.FragmentActivity;

public class SkinBaseFragmentActivity extends FragmentActivity {
}
