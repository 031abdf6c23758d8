/*
 * Screen where the user enters a phone number to get a password. initData shows the back arrow and
 * title, then creates and registers a GetPwdPresenter with this activity as its IGetPwdView. The
 * Next button calls the presenter's getPwd, and onDestroy unregisters the presenter. The presenter
 * reaches back into the screen through getPhone, showTip, showLoading and hideLoading.
 */
package com.obnonia.wealth.hq.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.presenter.GetPwdPresenter;
import com.obnonia.wealth.hq.view.IGetPwdView;
import com.gallenor.R;

public class QLGetPwdActivity extends BaseActivity implements IGetPwdView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private GetPwdPresenter mPresenter;

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_get_pwd;
    }

    @Override
    protected void initData() {

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("密码获取");
        // The presenter must exist before register is called, and ClickNext depends on it.
        mPresenter = new GetPwdPresenter(this, mContext);
        mPresenter.register();
    }

    @OnClick(R.id.btn_next)
    public void ClickNext() {
        mPresenter.getPwd();
    }


    @OnClick(R.id.iv_back)
    public void ClickBack() {
        finish();
    }


    @Override
    public String getPhone() {
        // Trimming drops leading and trailing spaces, so a field holding only spaces gives "".
        return etPhone.getText().toString().trim();
    }

    @Override
    public void showTip(String str) {
        showShortText(str);
    }

    @Override
    public void showLoading() {
        showProgressDialog(mContext, "密码获取中...");
    }

    @Override
    public void hideLoading() {
        closeProgressDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in initData, so this check skips unregistering when it was never
        // created.
        if (mPresenter != null) {
            mPresenter.unregister();
        }
    }
}
