/*
 * Screen that asks for the current password before allowing a password change. Typing shows or
 * hides a visibility toggle icon. Submitting checks that the field is not empty, Base64-encodes
 * the text as UTF-8 without line wraps, hands a CheckPwdReq to CheckPwdPresenter and shows a
 * loading dialog. The presenter answers through showError or onCheckPassed, and both dismiss that
 * dialog; on success it opens ModifyPwdActivity and finishes this screen. The passwordShown flag
 * is the only state kept between toggle clicks.
 */
package cn.dalberex.feparks.feature.login.pwd.check;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.feature.login.pwd.modify.ModifyPwdActivity;
import cn.dalberex.feparks.model.req.CheckPwdReq;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;

import java.nio.charset.StandardCharsets;

public class CheckPwdActivity extends BaseMvpActivity<CheckPwdPresenter> implements CheckPwdView {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.mEtAccount)
    CustomEditText mEtAccount;

    @BindView(R.id.mIvShowHide)
    ImageView mIvShowHide;

    /**
     * Whether the field currently shows plain text; it starts false, so the first toggle click
     * reveals the text, and it is flipped after every toggle click.
     */
    private boolean passwordShown;

    private void initView() {
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = charSequence.toString();
                // The icon is INVISIBLE rather than GONE, so it keeps its space; it disappears
                // again when the last character is deleted, leaving nothing to show or mask.
                mIvShowHide.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void submitCheck() {
        String pwdOne = mEtAccount.getText().toString();
        // Empty input stops here with a toast, so no request is sent and no loading dialog is
        // opened.
        if (TextUtils.isEmpty(pwdOne)) {
            ToastUtil.showToast("请输入原密码");
            return;
        }
        // The password is sent Base64-encoded
        String encodedPwd = Base64.encodeToString(pwdOne.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        // The request is started before the dialog is shown; either view callback (showError or
        // onCheckPassed) dismisses it again.
        presenter.checkPwd(new CheckPwdReq(encodedPwd));
        LoadingDialog.create(mContext).showDialog();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CheckPwdActivity.class);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_check_pwd;
    }

    @Override
    public void showError(String message) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(message);
    }


    @Override
    public void onCheckPassed() {
        LoadingDialog.create(mContext).dismissDialog();
        ModifyPwdActivity.start(mContext);
        // Finishing removes this screen from the back stack, so leaving ModifyPwdActivity does not
        // return to the check step.
        finish();
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("修改密码");
    }

    @Override
    protected void initViews() {
        super.initViews();

        initView();
    }

    @Override
    protected CheckPwdPresenter createPresenter() {
        return new CheckPwdPresenter();
    }

    @OnClick({R.id.mBtnSubmit, R.id.mIvShowHide})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnSubmit:
                submitCheck();
                break;
            case R.id.mIvShowHide:
                // The current state chooses the branch: if the text is shown, the password
                // transformation masks it again; otherwise HideReturnsTransformationMethod
                // displays it as plain text.
                if (passwordShown) {
                    mEtAccount.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvShowHide.setImageResource(R.drawable.das_pwd_invisible);
                } else {
                    mEtAccount.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvShowHide.setImageResource(R.drawable.das_pwd_visible);
                }
                passwordShown = !passwordShown;
                // Places the cursor after the last character, e.g. index 3 for "abc", so typing
                // continues at the end after a toggle.
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
        }
    }
}
