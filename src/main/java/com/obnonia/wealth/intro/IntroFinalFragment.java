/*
 * Guide page that lets the user choose a black or white skin and then enter the home page. The
 * choice is kept in the "skin_style" preference. Black asks for storage permissions, copies the
 * black.skin asset into the app's files directory and loads it through SkinManager. White restores
 * the default theme. The ButterKnife binding in onCreateView wires the views and clicks, and
 * onDestroyView releases them together with pending permission requests.
 */
package com.obnonia.wealth.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.common.utils.FileUtils;
import com.gallenor.R;
import com.gallenor.base.utils.QLSpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 引导页最后一页,可在黑色与白色风格之间切换
 */
@Deprecated
public class IntroFinalFragment extends Fragment {

    @BindView(R.mipmap.hk_dollar_market_icon)
    ImageView ivBlack;

    @BindView(com.obnonia.wealth.R.mipmap.ic_cdr_tag)
    ImageView ivWhite;

    @BindView(R.mipmap.holding_b_r)
    ImageView ivIntroSkin;

    private Unbinder unbinder;

    /**
     * Holds permission requests so they can be dropped when the view is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.obnonia.wealth.R.layout.ql_fragment_intro_final, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbind, so a late permission result is dropped rather than reaching image
        // views that unbind sets to null.
        disposables.clear();
        unbinder.unbind();
    }

    /**
     * If black was saved, the page shows black as chosen and runs selectedBlack again, which
     * repeats the permission request and reloads the skin. Otherwise the layout's own images stay.
     */
    private void initView() {
        //当前为黑色模式，设为选择状态
        if (QLSpUtils.getInstance().getBoolean("skin_style")) {
            ivBlack.setImageResource(com.obnonia.wealth.R.mipmap.intro_skin_black_selected);
            ivWhite.setImageResource(com.obnonia.wealth.R.mipmap.intro_skin_white_normal);
            ivIntroSkin.setImageResource(com.obnonia.wealth.R.mipmap.intro_4_black);
            //重新申请权限并加载黑色皮肤
            selectedBlack();
        }
    }

    @OnClick(com.obnonia.wealth.R.id.iv_black)
    public void selectedBlack() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        disposables.add(rxPermission
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // True only when both storage permissions are granted.
                        if (aBoolean) {
                            ivBlack.setImageResource(com.obnonia.wealth.R.mipmap.intro_skin_black_selected);
                            ivWhite.setImageResource(com.obnonia.wealth.R.mipmap.intro_skin_white_normal);
                            ivIntroSkin.setImageResource(com.obnonia.wealth.R.mipmap.intro_4_black);
                            // The style is saved before the skin file is copied and loaded.
                            QLSpUtils.getInstance().putBoolean("skin_style", true);
                            //皮肤包的存放路径
                            String apkPath = getActivity().getFilesDir().getPath() + File.separator + "black.skin";
                            // Copies the asset to a fixed path under the app's files directory on
                            // every call. SkinManager then loads that file with no callback.
                            FileUtils.copyApkFromAssets(getActivity(), "black.skin", apkPath);
                            File file = new File(apkPath);
                            SkinManager.getInstance().load(file.getAbsolutePath(), null);
                        } else {
                            Toast.makeText(getActivity(), "请前往权限管理授权存储权限,否则不支持黑色换肤!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @OnClick(com.obnonia.wealth.R.id.iv_white)
    public void selectedWhite() {
        ivBlack.setImageResource(com.obnonia.wealth.R.mipmap.intro_skin_black_normal);
        ivWhite.setImageResource(com.obnonia.wealth.R.mipmap.intro_skin_white_selected);
        ivIntroSkin.setImageResource(com.obnonia.wealth.R.mipmap.intro_4_white);
        // White needs no permission: it only saves false and restores the default theme.
        QLSpUtils.getInstance().putBoolean("skin_style", false);
        SkinManager.getInstance().restoreDefaultTheme();
    }

    @OnClick(com.obnonia.wealth.R.id.btn_entry)
    public void entryHomePage() {
        // PageManager picks the advert or main screen and finishes this activity.
        PageManager.entryHome(getActivity());
    }


}
