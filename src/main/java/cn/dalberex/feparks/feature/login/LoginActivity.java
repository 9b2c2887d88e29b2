/*
 * Login screen that switches between account plus password and phone plus SMS code on one pair of
 * fields. Text watchers keep the clear icons, the send-code button and the submit button in step
 * with the input. attemptLogin validates the fields, builds a LoginReq and passes it to
 * LoginPresenter. A second presenter, VerifyPresenter, sends codes, and success starts a countdown
 * run by TimerUtils under TAG. LoginView and VerifyView callbacks close the loading dialog; a
 * successful login saves the user, posts OnLoginSuccessEvent and finishes.
 */
package cn.dalberex.feparks.feature.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.event.OnLoginSuccessEvent;
import cn.dalberex.feparks.feature.login.pwd.forget.ForgetPwdActivity;
import cn.dalberex.feparks.feature.login.register.RegisterActivity;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.model.req.LoginReq;
import cn.dalberex.feparks.net.ApiConfig;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.TimerUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;

import java.nio.charset.StandardCharsets;

/**
 * 登录：账号密码登录 / 手机验证码登录
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView, VerifyView {

    /**
     * Also used as the key that starts and cancels the countdown timer.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * 登录方式：1 账号密码，2 短信验证码
     */
    public static final String MODE_PASSWORD = "1";
    public static final String MODE_SMS = "2";
    /**
     * 验证码登录的验证码类型
     */
    public static final String VERIFY_TYPE_LOGIN = "3";

    private CustomToolbar mToolbar;
    private TextView mTvAccountTip;
    private CustomEditText mEtAccount;
    private ImageView mIvClearAccount;
    private TextView mTvPwdTip;
    private CustomEditText mEtPwd;
    private ImageView mIvClearPwd;
    private ImageView mIvHideShowPwd;
    private TextView mTvGetVerify;
    private Button mBtnSubmit;
    private AppCompatCheckBox mCb;

    private VerifyPresenter verifyPresenter;
    /**
     * Starts in password mode; switchMode at the end of initViews sets it again and updates the
     * views to match.
     */
    private String loginMode = MODE_PASSWORD;
    /**
     * Whether the password is currently shown as plain text; reset to false on every mode switch.
     */
    private boolean passwordShown;
    /**
     * Zero means no countdown is running. The send-code button stays disabled while this is above
     * zero.
     */
    private int countdownSeconds;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // Created here because BaseMvpActivity holds only one presenter. It is attached with this
        // activity as its VerifyView and detached in onDestroy.
        verifyPresenter = new VerifyPresenter();
        verifyPresenter.attachView(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Found by id rather than bound. initToolbar runs before initViews, so switchMode can use
        // mToolbar.
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("登录");
        mToolbar.setTvRight1Visible(true);
        // The right-hand text flips the mode each tap, and switchMode relabels it.
        mToolbar.getTvRight1().setOnClickListener(v -> switchMode(MODE_PASSWORD.equals(loginMode) ? MODE_SMS : MODE_PASSWORD));
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvAccountTip = findViewById(R.id.tv_account_tip);
        mEtAccount = findViewById(R.id.et_account);
        mIvClearAccount = findViewById(R.id.iv_clear_account);
        mTvPwdTip = findViewById(R.id.tv_pwd_tip);
        mEtPwd = findViewById(R.id.et_pwd);
        mIvClearPwd = findViewById(R.id.iv_clear_pwd);
        mIvHideShowPwd = findViewById(R.id.ic_hide_show_pwd);
        mTvGetVerify = findViewById(R.id.tv_get_verify);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mCb = findViewById(R.id.cb);

        mEtAccount.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvClearAccount.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // The button is enabled only for a valid phone while no countdown is running. This
                // check also runs in password mode, where the button is hidden.
                mTvGetVerify.setEnabled(StringUtils.isValidPhone(s.toString()) && countdownSeconds == 0);
                updateSubmit();
            }
        });
        mEtPwd.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvClearPwd.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                updateSubmit();
            }
        });
        // Clearing the text fires the watcher, which hides the icon and disables submit.
        mIvClearAccount.setOnClickListener(v -> mEtAccount.setText(null));
        mIvClearPwd.setOnClickListener(v -> mEtPwd.setText(null));
        mIvHideShowPwd.setOnClickListener(v -> togglePassword());
        mTvGetVerify.setOnClickListener(v -> sendVerifyCode());
        mBtnSubmit.setOnClickListener(v -> attemptLogin());
        // Tapping the agreement text toggles the checkbox as well.
        findViewById(R.id.tv_agree).setOnClickListener(v -> mCb.setChecked(!mCb.isChecked()));
        findViewById(R.id.tv_link).setOnClickListener(v ->
                DasWebViewActivity.start(mContext, ApiConfig.AGREEMENT_URL, "服务协议条款及隐私政策"));
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> ForgetPwdActivity.start(mContext));
        findViewById(R.id.tv_register).setOnClickListener(v -> RegisterActivity.start(mContext));
        // Called last because it uses every view found above, plus mToolbar from initToolbar.
        switchMode(MODE_PASSWORD);
    }

    /**
     * 切换登录方式
     */
    private void switchMode(String mode) {
        loginMode = mode;
        boolean sms = MODE_SMS.equals(mode);
        mToolbar.setTvRight1Text(sms ? "密码登录" : "验证码登录");
        mTvAccountTip.setText(sms ? "手机号" : "账号");
        mEtAccount.setHint(sms ? "请输入手机号" : "请输入账号/手机号");
        mTvPwdTip.setText(sms ? "验证码" : "密码");
        mEtPwd.setHint(sms ? "请输入验证码" : "请输入密码");
        // Clearing stops a typed password from being sent as a code, or the reverse. The countdown
        // is kept across switches.
        mEtPwd.setText(null);
        // SMS codes are shown as plain text.
        mEtPwd.setTransformationMethod(sms ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        passwordShown = false;
        mIvHideShowPwd.setImageResource(R.drawable.das_pwd_invisible);
        mIvHideShowPwd.setVisibility(sms ? View.GONE : View.VISIBLE);
        mTvGetVerify.setVisibility(sms ? View.VISIBLE : View.GONE);
        // Recomputed here because the account field has not changed, so its watcher does not run.
        mTvGetVerify.setEnabled(StringUtils.isValidPhone(mEtAccount.getText().toString()) && countdownSeconds == 0);
        updateSubmit();
    }

    private void updateSubmit() {
        // Checks only that both fields are non-empty; phone validity and the agreement are checked
        // in attemptLogin.
        mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtAccount.getText().toString())
                && !TextUtils.isEmpty(mEtPwd.getText().toString()));
    }

    private void togglePassword() {
        if (passwordShown) {
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvHideShowPwd.setImageResource(R.drawable.das_pwd_invisible);
        } else {
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvHideShowPwd.setImageResource(R.drawable.das_pwd_visible);
        }
        passwordShown = !passwordShown;
        // Moves the cursor back to the end of the text after the transformation change.
        mEtPwd.setSelection(mEtPwd.getText().toString().length());
    }

    private void sendVerifyCode() {
        String phone = mEtAccount.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isValidPhone(phone)) {
            ToastUtil.showToast("手机号码无效");
            return;
        }
        // The dialog is closed by onSendCodeSuccess or onSendCodeFailed.
        verifyPresenter.sendVerifyCode(phone, VERIFY_TYPE_LOGIN);
        LoadingDialog.create(mContext).showDialog();
    }

    private void attemptLogin() {
        // The account is trimmed but the password is not. An account of only spaces enables
        // submit, then fails here with the empty-account toast.
        String account = mEtAccount.getText().toString().trim();
        String pwd = mEtPwd.getText().toString();
        boolean sms = MODE_SMS.equals(loginMode);
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(sms ? "请输入手机号" : "请输入账号");
            return;
        }
        // Phone validation applies only in SMS mode; password mode accepts any account.
        if (sms && !StringUtils.isValidPhone(account)) {
            ToastUtil.showToast("手机号码无效");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(sms ? "请输入验证码" : "请输入密码");
            return;
        }
        // The agreement is checked last, after all field checks pass.
        if (!mCb.isChecked()) {
            ToastUtil.showToast("请先勾选服务协议");
            return;
        }
        // Only one of smsCode or password is set. For example, the password abc becomes YWJj, and
        // NO_WRAP keeps any line break out of the result.
        LoginReq req = new LoginReq();
        req.setLoginMode(loginMode);
        req.setUsername(account);
        if (sms) {
            req.setSmsCode(pwd);
        } else {
            // 密码以 Base64 发送
            req.setPlainPassword(Base64.encodeToString(pwd.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        presenter.login(req);
        LoadingDialog.create(mContext).showDialog();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        LoadingDialog.create(mContext).dismissDialog();
        // The user is saved before the event is posted, so listeners that read UserDbManager see
        // the new user.
        UserDbManager.getInstance().update(userInfo);
        ToastUtil.showToast("登录成功");
        RxBus.getInstance().post(new OnLoginSuccessEvent());
        finish();
    }

    @Override
    public void showError(String msg) {
        // Failure path for login: closes the dialog and shows the message, and the screen stays
        // open.
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSendCodeSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("验证码发送成功");
        // Starts the countdown only after the code has been sent.
        startCountdown();
    }

    @Override
    public void onSendCodeFailed(String msg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onVerifySuccess() {
    }

    @Override
    public void onVerifyFailed(String msg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }

    /**
     * Trace: the first tick shows 60S, because the post-decrement shows the value before lowering
     * it. Tick 60 shows 1S and leaves the count at 0. Tick 61 shows the resend text, re-enables
     * the button for a valid phone and cancels the timer by TAG.
     */
    private void startCountdown() {
        countdownSeconds = 60;
        TimerUtils.start(0L, 1000L, TAG, aLong -> {
            if (countdownSeconds > 0) {
                mTvGetVerify.setEnabled(false);
                mTvGetVerify.setText((countdownSeconds--) + "S");
            } else {
                mTvGetVerify.setText("重新发送");
                // The account may have been edited during the countdown, so the phone is checked
                // again.
                mTvGetVerify.setEnabled(StringUtils.isValidPhone(mEtAccount.getText().toString()));
                TimerUtils.cancel(TAG);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        verifyPresenter.detachView();
        // Cancelling stops later ticks from touching this destroyed screen's views.
        // super.onDestroy has already detached the main presenter.
        TimerUtils.cancel(TAG);
    }

    /**
     * Empty before and after methods, so each watcher only overrides onTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
