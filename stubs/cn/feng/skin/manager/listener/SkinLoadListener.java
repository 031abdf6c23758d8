// Stand-in for the skin library's load callback: told when a skin file starts loading, loaded, or failed.
package cn.feng.skin.manager.listener;

public interface SkinLoadListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
