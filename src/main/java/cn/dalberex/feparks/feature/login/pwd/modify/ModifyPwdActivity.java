/*
 * Screen where the user sets a new password by typing it twice. Two text watchers keep the submit
 * button enabled only while both fields hold text. A tap on submit runs local checks,
 * Base64-encodes the password and passes a ModifyPwdReq to ModifyPwdPresenter while a loading
 * dialog shows. The result comes back through showError or onModifySuccess, and both close that
 * dialog. Success also clears the stored user records and opens LoginActivity, and an icon toggles
 * both fields between masked and plain text.
 */
package cn.dalberex.feparks.feature.login.pwd.modify;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.ActivityStack;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.feature.login.LoginActivity;
import cn.dalberex.feparks.feature.setting.SettingActivity;
import cn.dalberex.feparks.model.req.ModifyPwdReq;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;

import java.nio.charset.StandardCharsets;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseMvpActivity<ModifyPwdPresenter> implements ModifyPwdView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_pwd_one)
    CustomEditText mEtPwdOne;
    @BindView(R.id.et_pwd_two)
    CustomEditText mEtPwdTwo;
    @BindView(R.id.iv_hide_show_pwd_one)
    ImageView mIvHideShowPwdOne;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * True while both fields show plain text; it starts false, so the first tap on the toggle icon
     * unmasks them.
     */
    private boolean passwordShown;

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("重置密码");
    }

    /**
     * View callback for a failed request; it closes the loading dialog opened by attemptModifyPwd
     * before showing the message.
     */
    @Override
    public void showError(String message) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(message);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    private void initView() {
        //密码一
        mEtPwdOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher reads both fields rather than only its own text, so an edit in
                // either field checks the same rule: clearing one field disables submit even if
                // the other is filled.
                mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtPwdOne.getText().toString())
                        && !TextUtils.isEmpty(mEtPwdTwo.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //密码二
        mEtPwdTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnSubmit.setEnabled(!TextUtils.isEmpty(mEtPwdOne.getText().toString())
                        && !TextUtils.isEmpty(mEtPwdTwo.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks stop at the first failure with a toast: first field empty, second field empty, either
     * shorter than 6 characters, then the two differ. For example "abc123" and "abc124" pass the
     * length check and fail only at the equality test.
     */
    private void attemptModifyPwd() {
        String pwd1 = mEtPwdOne.getText().toString();
        String pwd2 = mEtPwdTwo.getText().toString();
        if (TextUtils.isEmpty(pwd1)) {
            ToastUtil.showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(pwd2)) {
            ToastUtil.showToast("请再次输入新密码");
            return;
        }
        if (mEtPwdOne.getText().toString().length() < 6 || mEtPwdTwo.getText().toString().length() < 6) {
            ToastUtil.showToast("密码格式错误，必须为6-12位数字、字母或符号");
            return;
        }
        if (!TextUtils.equals(pwd1, pwd2)) {
            ToastUtil.showToast("密码输入不一致");
            return;
        }
        // The password is sent as Base64 of its UTF-8 bytes; NO_WRAP keeps the result on one line
        // with no trailing newline, e.g. "abc123" becomes "YWJjMTIz".
        String encryptedPwd = Base64.encodeToString(pwd1.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP);
        presenter.modifyPwd(new ModifyPwdReq(encryptedPwd));
        LoadingDialog.create(mContext).showDialog();
    }

    @Override
    public void onModifySuccess() {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast("修改成功");

        // 密码修改成功后清除登录信息并跳转回登录界面
        UserDbManager.getInstance().deleteAll();
        // Finishes open SettingActivity instances through ActivityStack; this screen finishes
        // itself only after LoginActivity has been started.
        ActivityStack.finishActivitiesOf(SettingActivity.class);
        LoginActivity.start(mContext);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected ModifyPwdPresenter createPresenter() {
        return new ModifyPwdPresenter();
    }

    /**
     * The submit button and the visibility icon both reach this handler through the generated
     * binding, which tells them apart by view id.
     */
    @OnClick({R.id.btn_submit, R.id.iv_hide_show_pwd_one})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                attemptModifyPwd();
                break;
            case R.id.iv_hide_show_pwd_one:
                // Masked fields get PasswordTransformationMethod and plain ones get
                // HideReturnsTransformationMethod. The icon shows the opposite of the new state,
                // e.g. ic_pwd_show while text is hidden. Both fields change together in each
                // branch, so they stay in the same state.
                if (passwordShown) {
                    mEtPwdOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPwdTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvHideShowPwdOne.setImageResource(R.mipmap.ic_pwd_show);
                } else {
                    mEtPwdOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPwdTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvHideShowPwdOne.setImageResource(R.mipmap.ic_pwd_hide);
                }
                passwordShown = !passwordShown;
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of each field's text.
                mEtPwdOne.setSelection(mEtPwdOne.getText().toString().length());
                mEtPwdTwo.setSelection(mEtPwdTwo.getText().toString().length());
                break;
            default:
                break;
        }
    }
}
