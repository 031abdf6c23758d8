/*
 * Runs the quote-login screen. It fills the inputs from stored credentials and a saved username
 * list, checks what the user typed, and hands the login to CertLoginPresenter. Results come back
 * through LoginSuccess, certFail or HqLoginFail. mUserInfo is the shared state: ClickLogin,
 * backReCertNoUser, passUserToCert, restoreData and the sticky AutoLoginEvent handler each write
 * it before a presenter login, and getUserInfo hands it out. The presenter is created and
 * registered in initData and unregistered in onDestroy, which also drops any pending delayed
 * auto-login. Intent extras decide what back does: finish, exit the app, or log in again with
 * blank credentials.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.event.AutoLoginEvent;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.login.UserInfoUtils;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.main.IThirdLoginView;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.ARouterFragmentUtils;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.QLSpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情登录
 */
public class QLHqLoginActivity extends BaseActivity implements ICertView, IThirdLoginView {
    private static final String TAG = QLHqLoginActivity.class.getSimpleName();
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.et_user)
    EditText etUser;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.tv_register)
    TextView tvRegister;
    @BindView(R2.id.tv_error)
    TextView tvError;
    @BindView(R2.id.iv_clear)
    ImageView ivClear;
    @BindView(R2.id.iv_user)
    ImageView ivUser;
    @BindView(R2.id.lv_user)
    ListView lvUser;
    @BindView(R2.id.iv_clearPwd)
    ImageView ivClearPwd;
    @BindView(R2.id.iv_seePwd)
    ImageView ivSeePwd;
    @BindView(R2.id.imageView)
    ImageView mIvUser;
    @BindView(R2.id.imageView2)
    ImageView mIvPwd;

    /**
     * True while etPwd shows plain text. Only clickSeePwd flips it, and its value picks both the
     * eye icon and the transformation method.
     */
    private boolean isVisiblePwd = false;
    /**
     * Mirrors whether lvUser is visible. ClickHistoryUserList toggles it, and picking a row or
     * pressing the IME next key resets it to false, so the flag and the list visibility stay in
     * step.
     */
    private boolean isShowHistoryUser = false;
    /**
     * Built on the first opening of the history list, so its row and item listeners are attached
     * once. Later openings only refresh its data.
     */
    private Adapter<String> mAdapter = null;

    /**
     * The credentials object returned by getUserInfo. passUserToCert and restoreData replace it
     * outright, while the other paths only overwrite its phone and password.
     */
    private UserInfo mUserInfo = new UserInfo();

    private CertLoginPresenter mCertPresenter;

    /**
     * Runs the delayed auto-login. onEvent posts what code 898 with a 5000 ms delay, and only a
     * message with that code calls mCertPresenter.login(). onDestroy removes every pending
     * message, so a queued login does not fire after the screen is destroyed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 898)
                mCertPresenter.login();
        }
    };

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_hq_login;
    }

    @Override
    protected void initData() {
        //根据是否暂后台 显示隐藏返回键
        if (!backExitApp())
            ivBack.setVisibility(View.VISIBLE);

        tvTitle.setText(R.string.ql_login);
        //初始化三方登录
        if (!qlApp.isNeedHkTrade) {
            Fragment thirdLoginFragment = ARouterFragmentUtils.getFragmentByRouter("/social/login");
            if (thirdLoginFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_third_login, thirdLoginFragment);
                fragmentTransaction.commit();
            }
        }

        // The presenter has to exist before any login path can call it. register here pairs with
        // unregister in onDestroy.
        mCertPresenter = new CertLoginPresenter(this);
        mCertPresenter.register();

        String username  = SecurePrefManager.getInstance().getString("username");
        // A null or empty stored username becomes an empty field.
        etUser.setText(TextUtils.isEmpty(username) ? "" : username);
        if (username.contains("QQ") || username.contains("WX") || username.contains("WB")) {
            String password  = SecurePrefManager.getInstance().getString("userpwd");
        }

        // The history dropdown icon stays hidden while the stored userlist is empty.
        ivUser.setVisibility(QLSpUtils.getInstance().getArray("userlist").size() == 0 ? View.GONE : View.VISIBLE);

        // Colours characters 4 to 7 of the register text in the skin's blue. The end index 8 is
        // exclusive, and the text must be at least 8 characters long or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(tvRegister.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.qlColorTextBlue));
        builder.setSpan(foregroundColorSpan, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegister.setText(builder);

        // The IME next action collapses an open history list. Returning false lets the default
        // focus move to the next field still happen.
        etUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (isShowHistoryUser) {
                        isShowHistoryUser = false;
                        lvUser.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        // The first saved history entry, when one exists, overwrites the username taken from
        // secure storage a few lines above.
        List<String> userList = QLSpUtils.getInstance().getArray("userlist");
        if(userList != null && userList.size() != 0){
            etUser.setText(userList.get(0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the icons match the skin that is active when the screen returns
        // to the foreground.
        initSkin();
    }

    /**
     * Chooses between the light and dark icon sets by whether the default skin is active.
     */
    private void initSkin() {
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        mIvUser.setImageResource(isDefaultSkin ? R.mipmap.hq_login_user : R.mipmap.hq_login_user_black);
        mIvPwd.setImageResource(isDefaultSkin ? R.mipmap.hq_login_pwd : R.mipmap.hq_login_pwd_black);
        ivClearPwd.setImageResource(isDefaultSkin ? R.mipmap.clear : R.mipmap.clear_black);
        ivClear.setImageResource(isDefaultSkin ? R.mipmap.clear : R.mipmap.clear_black);
        ivSeePwd.setImageResource(isDefaultSkin ? R.mipmap.hq_login_hidepwd : R.mipmap.hq_login_hidepwd_black);
    }

    @OnClick(R2.id.iv_back)
    public void ClickBack() {
        backReCertNoUser();
    }

    @Override
    public void onBackPressed() {
        // With back_exitapp set, back closes this screen and then exits the whole app. Otherwise
        // it takes the same path as the back arrow.
        if (backExitApp()) {
            finish();
            QlgHqApp.getInstance().ExitApp();
        } else
            backReCertNoUser();
    }

    private void backReCertNoUser() {
        // A re_login extra equal to 1 blanks both credentials and runs a presenter login instead
        // of closing, so the previous user is not restored. Any other value, including the default
        // -1 when the extra is missing, just finishes.
        if (getIntent().getIntExtra("re_login", -1) == 1)//重新登录 不恢复之前的用户信息
        {
            mUserInfo.phone = "";
            mUserInfo.password = "";
            mCertPresenter.login();
        } else finish();
    }

    //输入框文本改变
    @OnTextChanged(value = R2.id.et_user, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showClear(Editable s) {
        // Any change to the username clears the error line. The clear icon is visible only while
        // the field holds text.
        tvError.setText("");
        ivClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R2.id.iv_clear)
    public void clearInput() {
        etUser.setText("");
    }

    @OnTextChanged(value = R2.id.et_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showClearPwd(Editable s) {
        ivClearPwd.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R2.id.iv_clearPwd)
    public void clearPwdInput() {
        etPwd.setText("");
    }

    /**
     * Bound to the same password field as showClearPwd and runs right after it. It only clears the
     * error line whenever the password changes.
     */
    @OnTextChanged(value = R2.id.et_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showSeePwd(Editable s) {
        tvError.setText("");
    }

    @OnClick(R2.id.iv_seePwd)
    public void clickSeePwd() {
        // HideReturnsTransformationMethod shows the password characters, and
        // PasswordTransformationMethod masks them again.
        isVisiblePwd = !isVisiblePwd;
        ivSeePwd.setImageResource(isVisiblePwd ? R.mipmap.hq_login_visiblepwd : R.mipmap.hq_login_hidepwd);
        if (isVisiblePwd) {//密码可见
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R2.id.iv_user)
    public void ClickHistoryUserList() {
        // Each tap flips the list open or closed. Opening it always reloads the adapter from the
        // stored userlist.
        isShowHistoryUser = !isShowHistoryUser;
        lvUser.setVisibility(isShowHistoryUser ? View.VISIBLE : View.GONE);
        if (isShowHistoryUser) {
            if (mAdapter == null) {
                mAdapter = new Adapter<String>(mContext, new int[]{R.layout.ql_item_recyclerview_textview}) {
                    @Override
                    protected void convert(final AdapterHelper helper, String item) {
                        helper.setText(R.id.tv_label, item);
                        helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deleting by position depends on the adapter order matching the
                                // stored list order. That holds because the adapter is only ever
                                // filled from that list.
                                UserInfoUtils.delHistoryUserList(helper.getPosition());
                                List<String> list = QLSpUtils.getInstance().getArray("userlist");
                                mAdapter.replaceAll(list);
                                // When the last entry is removed, the dropdown icon hides and the
                                // username field is emptied.
                                if (list.size() == 0) {
                                    ivUser.setVisibility(View.GONE);
                                    etUser.setText("");
                                }
                            }
                        });
                    }
                };
                lvUser.setAdapter(mAdapter);
                lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a row closes the list and copies that username into the field.
                        isShowHistoryUser = false;
                        lvUser.setVisibility(View.GONE);
                        String s = mAdapter.getItem(position);
                        etUser.setText(s);
                    }
                });
            }
            mAdapter.replaceAll(QLSpUtils.getInstance().getArray("userlist"));
        }
    }

    @OnClick(R2.id.btn_login)
    public void ClickLogin() {
        // The checks run in order: username, password, network. The first failure shows its
        // message and returns before any request is made. Values are trimmed, so input of only
        // spaces counts as empty.
        mUserInfo.phone = etUser.getText().toString().trim();
        if (TextUtils.isEmpty(mUserInfo.phone)) {
            tvError.setText("请输入用户名");
            return;
        }
        mUserInfo.password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(mUserInfo.password)) {
            tvError.setText("请输入密码");
            return;
        }
        if (!NetUtils.isNetWorkConnected(mContext)) {
            tvError.setText("请检查网络状态");
            return;
        }
        // The progress dialog opened here is closed by LoginSuccess, certFail or HqLoginFail.
        showProgressDialog(mContext, "正在加载...");
        mCertPresenter.login();
        // The stored search_history string is cleared each time a login request starts.
        QLSpUtils.getInstance().putString("search_history", "");
    }

    @OnClick(R2.id.tv_register)
    public void Register() {
        // Both links open the app's web page at a hash route, with a fixed title and false as the
        // last argument.
        PageUtils.openUrlPage(mContext, "注册", "#/register", false);
    }

    @OnClick(R2.id.tv_getPwd)
    public void GetPwd() {
        PageUtils.openUrlPage(mContext, "忘记密码", "#/findPwd", false);
    }


    @Override
    public UserInfo getUserInfo() {
        //版本号
        mUserInfo.version = getResources().getString(R.string.ql_version);
        return mUserInfo;
    }

    @Override
    public void LoginSuccess(HqLoginResponse response) {
        closeProgressDialog();
        // When the intent carries hq_child with any value other than -1, a sticky BackPreEvent
        // with that value is posted before finishing, so a subscriber that registers later still
        // receives it.
        if (getIntent() != null && getIntent().getIntExtra("hq_child", -1) != -1)
            EventBus.getDefault().postSticky(new BackPreEvent(getIntent().getIntExtra("hq_child", -1)));
        finish();
    }

    @Override
    public void certFail(String message) {
        closeProgressDialog();
        // An empty message leaves the previous error text on screen.
        if (!TextUtils.isEmpty(message))
            tvError.setText(message);
    }

    @Override
    public void HqLoginFail(String error) {
        closeProgressDialog();
        // An empty error falls back to the default wrong username or password message.
        tvError.setText(TextUtils.isEmpty(error) ? "用户名或密码错误" : error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData has created the presenter.
        if (mCertPresenter != null)
            mCertPresenter.unregister();
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void passUserToCert(UserInfo userInfo) {
        // A null user changes nothing. Otherwise both inputs are filled from it and it becomes
        // mUserInfo.
        if (userInfo == null)
            return;
        etUser.setText(userInfo.phone);
        etPwd.setText(userInfo.password);
        mUserInfo = userInfo;
    }

    @Override
    public CertLoginPresenter getCertPresenter() {
        return mCertPresenter;
    }

    @Override
    public void showToast(String toast) {
        showShortText(toast);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current credentials are saved under username and userpwd so restoreData can refill
        // the fields after the activity is recreated.
        outState.putString("username", mUserInfo.phone);
        outState.putString("userpwd", mUserInfo.password);
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        super.restoreData(savedInstanceState);
        // A fresh object carrying only the saved username and password replaces mUserInfo, and
        // then both inputs are refilled from it.
        mUserInfo = new UserInfo();
        mUserInfo.phone = savedInstanceState.getString("username");
        mUserInfo.password = savedInstanceState.getString("userpwd");

        etUser.setText(mUserInfo.phone);
        etPwd.setText(mUserInfo.password);
    }

    /**
     * Sticky, so an AutoLoginEvent posted earlier is still delivered on the main thread once this
     * object is registered. A missing or empty username leaves everything untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AutoLoginEvent autoLoginEvent) {
        if (autoLoginEvent != null && !TextUtils.isEmpty(autoLoginEvent.username)) {
            QlgLog.i(TAG, "autoLoginEvent--->user:" + autoLoginEvent.username);
            etUser.setText(autoLoginEvent.username);
            etPwd.setText(autoLoginEvent.userPwd);
            showProgressDialog(mContext, "正在登录中....");
            mUserInfo.phone = autoLoginEvent.username;
            mUserInfo.password = autoLoginEvent.userPwd;
            // Removing the sticky event stops it from being delivered again and starting a second
            // login.
            EventBus.getDefault().removeStickyEvent(AutoLoginEvent.class);
            Message message = new Message();
            message.what = 898;
            // The login runs 5000 ms later through mHandler, with the credentials already written
            // into mUserInfo.
            mHandler.sendMessageDelayed(message, 5000);
        }
    }

    //返回键是否退出应用
    private boolean backExitApp() {
        // False when there is no intent or no back_exitapp extra.
        return getIntent() != null && getIntent().getBooleanExtra("back_exitapp", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each activity result on to every non-null fragment attached here, such as the
        // embedded social login fragment, so their own result handling runs.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
