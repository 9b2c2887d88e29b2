/*
 * Drives a two-step password reset. In step one the user enters a phone number and a verification
 * code, and sendVerifyCode and submitVerify pass them to the VerifyPresenter. Its callbacks
 * dismiss the loading dialog and then either start the resend countdown or switch to step two. In
 * step two the new password is entered twice, and resetPassword sends the phone and the
 * Base64-encoded password through the ForgetPwdPresenter, finishing the activity on success. The
 * stepTwo flag decides which fields enable the submit button and what a submit click does, and
 * countdownSeconds gates the send-code link.
 */
package cn.dalberex.feparks.feature.login.pwd.forget;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.feature.login.VerifyPresenter;
import cn.dalberex.feparks.feature.login.VerifyView;
import cn.dalberex.feparks.model.req.ForgetPasswordReq;
import cn.dalberex.feparks.model.res.SystemConfigRes;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.TimerUtils;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.dialog.DasSingleConfirmDialog;

import java.nio.charset.StandardCharsets;

/**
 * Implements both view interfaces because two presenters report back to it: the base presenter and
 * the separately created verifyPresenter.
 */
public class ForgetPwdActivity extends BaseMvpActivity<ForgetPwdPresenter> implements VerifyView, ForgetPwdView {

    private static final String TAG = ForgetPwdActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.mClOne)
    ConstraintLayout mClOne;

    @BindView(R.id.mLlTwo)
    LinearLayout mLlTwo;

    @BindView(R.id.mTvStepOne)
    TextView mTvStepOne;

    @BindView(R.id.mTvStepTwo)
    TextView mTvStepTwo;

    @BindView(R.id.mViewStepTwo)
    View mViewStepTwo;

    /**
     * Bound to the R.id.mEtAccount view. resetPassword reads the phone from it again in step two,
     * so its text must still be there after the switch.
     */
    @BindView(R.id.mEtAccount)
    CustomEditText mEtPhone;

    @BindView(R.id.mEtVerify)
    CustomEditText mEtVerify;

    @BindView(R.id.mTvVerify)
    TextView mTvVerify;

    @BindView(R.id.mEtPwdOne)
    CustomEditText mEtPwdOne;

    @BindView(R.id.mEtPwdTwo)
    CustomEditText mEtPwdTwo;

    @BindView(R.id.mIvHideShowPwdOne)
    ImageView mIvHideShowPwdOne;

    @BindView(R.id.mBtnSubmit)
    Button mBtnSubmit;

    @BindView(R.id.mTvTips)
    TextView mTvTips;

    /**
     * Created and attached in initPresenter, separate from the base presenter, and detached in
     * onDestroy.
     */
    private VerifyPresenter verifyPresenter;

    /**
     * Seconds left before another code may be requested. A value of 0 means no countdown is
     * running, and the phone watcher requires that before it enables mTvVerify.
     */
    private int countdownSeconds;

    /**
     * Contact text from the system config. It stays null until onSystemConfigLoaded runs.
     */
    private String forgetEmail;

    /**
     * False while the phone and code are being entered. Only showStepTwo sets it true, and nothing
     * resets it. The watchers and onViewClick branch on it.
     */
    private boolean stepTwo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("忘记密码");
    }

    /**
     * Starts false, so the first toggle click reveals both password fields.
     */
    private boolean passwordShown;

    /**
     * Each watcher recomputes the submit button's enabled state on every edit, but only for the
     * fields of the current step. Edits in one step's fields therefore never change the button
     * during the other step.
     */
    private void initView() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!stepTwo)
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtPhone.getText().toString()) && !TextUtils.isEmpty(mEtVerify.getText().toString()));
                // This check runs in both steps. A valid phone alone is not enough: while
                // countdownSeconds is above 0 the link stays disabled, and only the countdown's
                // last tick re-enables it.
                mTvVerify.setEnabled(StringUtils.isValidPhone(charSequence.toString()) && countdownSeconds == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!stepTwo)
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtPhone.getText().toString()) && !TextUtils.isEmpty(mEtVerify.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPwdOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (stepTwo)
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtPwdOne.getText().toString()) && !TextUtils.isEmpty(mEtPwdTwo.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPwdTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (stepTwo)
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtPwdOne.getText().toString()) && !TextUtils.isEmpty(mEtPwdTwo.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void sendVerifyCode() {
        String phoneNumber = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isValidPhone(phoneNumber)) {
            ToastUtil.showToast("手机号码无效");
            return;
        }
        // The same "2" is passed to checkVerifyCode in submitVerify. The loading dialog opened
        // next is closed by onSendCodeSuccess or onSendCodeFailed.
        verifyPresenter.sendVerifyCode(phoneNumber, "2");
        LoadingDialog.create(mContext).showDialog();
    }

    private void showStepTwo() {
        // Setting the flag first hands the button over to the password watchers. The button is
        // then disabled until both password fields have text.
        stepTwo = true;
        mTvStepTwo.setTextColor(getResources().getColor(R.color.themeColor));
        mViewStepTwo.setBackgroundColor(getResources().getColor(R.color.themeColor));
        mClOne.setVisibility(View.GONE);
        mLlTwo.setVisibility(View.VISIBLE);
        mTvStepOne.setTextColor(getResources().getColor(R.color.greyTwo));
        mBtnSubmit.setText("确认");
        mBtnSubmit.setEnabled(false);
        mTvTips.setVisibility(View.GONE);
    }

    private void showContactDialog() {
        DasSingleConfirmDialog confirmDialog = new DasSingleConfirmDialog(mContext);
        confirmDialog.showWithWidth(0.9f);
        // forgetEmail may still be null if the config request failed or has not returned yet,
        // hence nullToEmpty.
        confirmDialog.setMessage(StringUtils.nullToEmpty(forgetEmail));
        confirmDialog.setListener(() -> {});
    }

    // Counts down once per second before another code may be requested
    private void startCountdown() {
        countdownSeconds = 60;
        TimerUtils.start(0L, 1000L, TAG, aLong -> {
            // Worked trace from 60: successive callbacks show 60S, 59S, down to 1S, decrementing
            // each time. The next callback finds 0, shows the resend text, re-enables the link and
            // cancels the timer registered under TAG. With the value back at 0, the phone watcher
            // may enable the link again.
            if (countdownSeconds > 0) {
                mTvVerify.setEnabled(false);
                mTvVerify.setText((countdownSeconds--) + "S");
            } else {
                mTvVerify.setText("重新发送");
                mTvVerify.setEnabled(true);
                TimerUtils.cancel(TAG);
            }
        });
    }

    /**
     * Launches with no extras, so the screen always opens fresh in step one.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(starter);
    }

    /**
     * Revalidates even though the button only enables for non-empty text, because the phone must
     * also pass isValidPhone. The dialog shown below is closed by onVerifySuccess or
     * onVerifyFailed.
     */
    private void submitVerify() {
        String phoneNumber = mEtPhone.getText().toString();
        String verifyCode = mEtVerify.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isValidPhone(phoneNumber)) {
            ToastUtil.showToast("手机号码无效");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        verifyPresenter.checkVerifyCode(phoneNumber, verifyCode, "2");
        LoadingDialog.create(mContext).showDialog();
    }

    private void resetPassword() {
        String pwdOne = mEtPwdOne.getText().toString();
        String pwdTwo = mEtPwdTwo.getText().toString();
        if (TextUtils.isEmpty(pwdOne)) {
            ToastUtil.showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(pwdTwo)) {
            ToastUtil.showToast("请再次输入新密码");
            return;
        }

        // Checks run in order: empty, then length, then match, so only the first failing rule's
        // toast appears. Each entry needs at least 6 characters; for example, "abc12" stops here
        // before the match check.
        if (!(mEtPwdOne.getText().toString().length() >= 6 && mEtPwdTwo.getText().toString().length() >= 6)){
            ToastUtil.showToast("密码格式错误，必须为6-12位数字、字母或符号");
            return;
        }

        if (!TextUtils.equals(pwdOne, pwdTwo)) {
            ToastUtil.showToast("密码输入不一致！");
            return;
        }
        // The password is sent Base64-encoded
        String pwd = Base64.encodeToString(pwdOne.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        // With NO_WRAP the encoded value has no line breaks; for example, "abc123" becomes
        // "YWJjMTIz". The phone is read from step one's field.
        presenter.resetPassword(new ForgetPasswordReq(mEtPhone.getText().toString(),pwd));
        LoadingDialog.create(mContext).showDialog();
    }


    @Override
    public void onSendCodeSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("验证码发送成功");
        // The countdown starts only after a successful send, so after a failed send the link's
        // state is left unchanged.
        startCountdown();
    }

    @Override
    public void onSendCodeFailed(String message) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(message);
    }

    @Override
    public void onVerifyFailed(String message) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(message);
    }

    @Override
    public void onVerifySuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        showStepTwo();
    }

    /**
     * Nothing is dismissed here, since loadSystemConfig in initViews is started without showing
     * the loading dialog.
     */
    @Override
    public void onConfigFailed(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onSystemConfigLoaded(SystemConfigRes res) {
        forgetEmail = res.getFogetPasswordEmail();
    }

    @Override
    protected void initViews() {
        super.initViews();

        initView();

        // Requested once per activity start. Its result fills forgetEmail for the contact dialog.
        presenter.loadSystemConfig();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        verifyPresenter = new VerifyPresenter();
        // Attached here so that send and check results reach this activity's VerifyView methods.
        verifyPresenter.attachView(this);
    }

    @Override
    public void onResetSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("修改成功");
        // Closes the reset screen once the new password is accepted.
        finish();
    }

    @Override
    public void onResetFailed(String message) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and cancelling the TAG timer stop late callbacks from touching views of the
        // destroyed activity.
        verifyPresenter.detachView();
        TimerUtils.cancel(TAG);
    }

    @Override
    protected ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter();
    }

    @OnClick({R.id.mTvTips, R.id.mTvVerify, R.id.mBtnSubmit, R.id.mIvHideShowPwdOne})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.mTvTips:
                showContactDialog();
                break;
            case R.id.mTvVerify:
                sendVerifyCode();
                break;
            case R.id.mBtnSubmit:
                // One button serves both steps. stepTwo decides whether a click checks the code or
                // submits the new password.
                if (stepTwo)
                    resetPassword();
                else
                    submitVerify();
                break;
            case R.id.mIvHideShowPwdOne:
                if (passwordShown) {
                    mEtPwdOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPwdTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    mIvHideShowPwdOne.setImageResource(R.drawable.das_pwd_invisible);
                } else {
                    mEtPwdOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPwdTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    mIvHideShowPwdOne.setImageResource(R.drawable.das_pwd_visible);
                }
                passwordShown = !passwordShown;
                // Puts the cursor back at the end of each field after the transformation change.
                mEtPwdOne.setSelection(mEtPwdOne.getText().toString().length());
                mEtPwdTwo.setSelection(mEtPwdTwo.getText().toString().length());

                break;
        }
    }
}
