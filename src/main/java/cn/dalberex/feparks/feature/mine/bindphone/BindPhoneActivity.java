/*
 * Binds a phone number by two chained server calls. The verify link sends an SMS code through
 * VerifyPresenter and starts a 60-second countdown. Submit first checks the code through
 * VerifyPresenter; only onVerifySuccess then asks BindPhonePresenter to bind, and success writes
 * the new phone into the session user and the local database before closing. A loading dialog is
 * shown after each request and dismissed by the matching callbacks.
 */
package cn.dalberex.feparks.feature.mine.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.feature.login.VerifyPresenter;
import cn.dalberex.feparks.feature.login.VerifyView;
import cn.dalberex.feparks.model.req.BindPhoneReq;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.TimerUtils;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;

public class BindPhoneActivity extends BaseMvpActivity<BindPhonePresenter> implements BindPhoneView, VerifyView {
    private static final String TAG = BindPhoneActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.iv_account_del)
    ImageView mIvAccountDel;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_pwd_del)
    ImageView mIvPwdDel;
    @BindView(R.id.tv_verify)
    TextView mTvVerify;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Zero means no countdown is running. The account watcher reads it so typing cannot re-enable
     * the verify link mid-countdown.
     */
    private int countdownSeconds;
    /**
     * 获取短信验证码
     */
    private VerifyPresenter smsPresenter;

    /**
     * 初始化界面
     */
    private void initView() {
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvAccountDel.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // Either field can change which fields are empty, so this same check is repeated
                // in the password watcher.
                mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtAccount.getText().toString()) && !TextUtils.isEmpty(mEtPwd.getText().toString()));
                // The verify link is enabled only for a valid phone while no countdown runs.
                mTvVerify.setEnabled(StringUtils.isValidPhone(s.toString()) && countdownSeconds == 0);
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
                mIvPwdDel.setVisibility(TextUtils.isEmpty(s.toString())?View.GONE:View.VISIBLE);
                mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtAccount.getText().toString()) && !TextUtils.isEmpty(mEtPwd.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 绑定手机号
     */
    private void submitBind() {
        String phone = mEtAccount.getText().toString();
        String code = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isValidPhone(phone)) {
            ToastUtil.showToast("手机号码无效");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        // The same type argument "5" is used in requestVerifyCode, so the code is checked under
        // the type it was sent with.
        smsPresenter.checkVerifyCode(phone, code, "5");
        // The dialog stays up through the bind request when verification succeeds. It is dismissed
        // by onVerifyFailed, onBindSuccess or onBindError.
        LoadingDialog.create(mContext).showDialog();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, BindPhoneActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("绑定手机号");
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // This second presenter is not the one from createPresenter, so it is attached here and
        // must be detached in onDestroy.
        smsPresenter = new VerifyPresenter();
        smsPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        smsPresenter.detachView();
        // Cancelling by TAG stops countdown ticks from updating views after the activity is gone.
        TimerUtils.cancel(TAG);
    }

    @OnClick({R.id.iv_account_del, R.id.iv_pwd_del, R.id.tv_verify, R.id.btn_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_account_del:
                mEtAccount.setText(null);
                break;
            case R.id.iv_pwd_del:
                mEtPwd.setText(null);
                break;
            case R.id.tv_verify:
                requestVerifyCode();
                break;
            case R.id.btn_submit:
                submitBind();
                break;
            default:
                break;
        }
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void onBindSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("绑定成功");
        // 更新本地数据
        UserInfo user = UserSession.getInstance().getCurrentUser();
        // The cached session user and its stored copy both get the new phone, so other screens see
        // it without refetching.
        user.setPhone(mEtAccount.getText().toString());
        UserDbManager.getInstance().update(user);
        finish();
    }

    private void startCountdown() {
        countdownSeconds = 60;
        // The first tick fires immediately with a 1000 ms period. Ticks show "60S" down to "1S"
        // while decrementing. The next tick finds 0, restores the resend label, re-enables the
        // link and cancels the timer.
        TimerUtils.start(0, 1000L, TAG, aLong -> {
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

    @Override
    public void onBindError(String errorMsg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onSendCodeSuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("验证码发送成功");
        startCountdown();
    }

    @Override
    public void onVerifySuccess() {
        // 成功验证验证码
        presenter.bindPhone(new BindPhoneReq(mEtAccount.getText().toString(), mEtPwd.getText().toString()));
    }

    @Override
    public void onSendCodeFailed(String errMsg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errMsg);
    }

    private void requestVerifyCode() {
        String phone = mEtAccount.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isValidPhone(phone)) {
            ToastUtil.showToast("手机号码无效");
            return;
        }
        smsPresenter.sendVerifyCode(phone, "5");
        LoadingDialog.create(mContext).showDialog();
    }

    @Override
    public void onVerifyFailed(String errorMsg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errorMsg);
    }
}
