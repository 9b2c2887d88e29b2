/*
 * Phone-number registration screen. The phone field's watcher enables the send-code control only
 * for a valid number while no countdown runs. Codes are sent through a separate VerifyPresenter,
 * and a sent code starts a 60-second countdown. Submit validates the inputs and the agreement
 * checkbox, then asks VerifyPresenter to check the code; only onVerifySuccess calls
 * RegisterPresenter.register, so registration is a two-step chain that shares one loading dialog.
 * The countdown timer is keyed by TAG and cancelled in onDestroy.
 */
package cn.dalberex.feparks.feature.login.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.feature.login.VerifyPresenter;
import cn.dalberex.feparks.feature.login.VerifyView;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.model.req.RegisterReq;
import cn.dalberex.feparks.net.ApiConfig;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.TimerUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;

/**
 * 注册
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterView,
        VerifyView {

    /**
     * Key under which TimerUtils tracks this screen's countdown; the start call and both cancels
     * use it.
     */
    private static final String TAG = RegisterActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_account)
    CustomEditText mEtAccount;
    @BindView(R.id.et_pwd)
    CustomEditText mEtPwd;
    @BindView(R.id.tv_verify)
    TextView mTvVerify;
    @BindView(R.id.cb)
    AppCompatCheckBox mCb;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Second presenter that sends and checks codes; it is attached in initPresenter and detached
     * in onDestroy.
     */
    private VerifyPresenter registerHelper;
    /**
     * Seconds left before another code may be requested; 0 means no countdown is running.
     */
    private int countdownSeconds;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtAccount.getText().toString())
                        && !TextUtils.isEmpty(mEtPwd.getText().toString()));

                // Uses s, the account text, and also requires countdownSeconds == 0, so editing
                // the number during a countdown does not re-enable the control early.
                mTvVerify.setEnabled(StringUtils.isValidPhone(s.toString())
                        && countdownSeconds == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtAccount.getText().toString())
                        && !TextUtils.isEmpty(mEtPwd.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSendCodeFailed(String msg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onVerifyFailed(String msg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSendCodeSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("验证码发送成功");
        startCountdown();
    }

    /**
     * Second step of submit: the code check passed, so register with the same account and mEtPwd
     * text. The loading dialog from attemptRegister is not closed here; it stays up until
     * onRegisterSuccess or showError.
     */
    @Override
    public void onVerifySuccess() {
        presenter.register(new RegisterReq(mEtAccount.getText().toString(), mEtPwd.getText().toString()));
    }

    @Override
    public void showError(String message) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(message);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("手机号注册");
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    @Override
    protected void initPresenter(Bundle state) {
        super.initPresenter(state);
        registerHelper = new VerifyPresenter();
        // Attached to this activity, which implements VerifyView to receive the send and check
        // callbacks.
        registerHelper.attachView(this);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against initPresenter never having run; the timer is cancelled so that countdown
        // ticks stop along with the screen.
        if (registerHelper != null) {
            registerHelper.detachView();
        }
        TimerUtils.cancel(TAG);
    }

    @OnClick({R.id.tv_verify, R.id.tv_agree, R.id.btn_submit, R.id.tv_agreement})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verify:
                sendVerifyCode();
                break;
            case R.id.tv_agree:
                mCb.setChecked(!mCb.isChecked());
                break;
            case R.id.btn_submit:
                attemptRegister();
                break;
            case R.id.tv_agreement:
                DasWebViewActivity.start(mContext, ApiConfig.REGISTER_AGREEMENT_URL, "注册协议");
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        String account = mEtAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isValidPhone(account)) {
            ToastUtil.showToast("手机号码无效");
            return;
        }
        // The same "1" is passed to checkVerifyCode in attemptRegister, so sending and checking
        // use matching arguments.
        registerHelper.sendVerifyCode(account, "1");
        LoadingDialog.create(mContext).showDialog();
    }

    /**
     * Checks stop at the first failure: empty phone, invalid phone, empty mEtPwd (its toast asks
     * for the verification code), then an unticked agreement. Only after that is the code sent for
     * checking; registration itself waits for onVerifySuccess.
     */
    private void attemptRegister() {
        String account = mEtAccount.getText().toString();
        String pwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isValidPhone(account)) {
            ToastUtil.showToast("手机号码无效");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        if (!mCb.isChecked()) {
            ToastUtil.showToast("请先勾选注册协议");
            return;
        }
        registerHelper.checkVerifyCode(account, pwd, "1");
        LoadingDialog.create(mContext).showDialog();
    }

    @Override
    public void onRegisterSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("注册成功");
        finish();
    }

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        countdownSeconds = 60;
        // Each tick prints the value and then decrements it. The first tick shows "60S" and leaves
        // 59, the sixtieth shows "1S" and leaves 0, and the next switches to the resend text,
        // re-enables the control and cancels the timer.
        TimerUtils.start(0L, 1000L, TAG, aLong -> {
            if (countdownSeconds > 0) {
                mTvVerify.setEnabled(false);
                mTvVerify.setText(countdownSeconds-- + "S");
            } else {
                mTvVerify.setText("重新发送");
                mTvVerify.setEnabled(true);
                TimerUtils.cancel(TAG);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
}
