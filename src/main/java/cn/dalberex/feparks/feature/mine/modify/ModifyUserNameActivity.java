/*
 * Lets the user edit either the nickname or the real name of the current user. An int extra picks
 * which one: 0 means nickname, 1 means real name, and 0 is used when the extra is absent.
 * initPresenter reads the user from UserSession and reads the type. initToolbar and initViews both
 * depend on those values, so initPresenter must have run before them. Tapping the toolbar's right
 * text writes the typed text into that UserInfo and sends it through UserInfoPresenter. On success
 * the returned user is stored in the local database and the screen closes.
 */
package cn.dalberex.feparks.feature.mine.modify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;

/**
 * 修改昵称或真实姓名
 */
public class ModifyUserNameActivity extends BaseMvpActivity<UserInfoPresenter> implements UserInfoView {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_name)
    CustomEditText mEtName;
    private UserInfo userInfo;
    /**
     * 0 昵称
     * 1 真实姓名
     */
    private int modifyType;

    private void initView() {
        // Any modifyType other than 0 or 1 leaves the field empty and without a hint.
        if (modifyType == 0) {
            mEtName.setText(StringUtils.nullToEmpty(userInfo.getNickName()));
            mEtName.setHint("请输入昵称");
        } else if (modifyType == 1) {
            mEtName.setText(StringUtils.nullToEmpty(userInfo.getTrue_name()));
            mEtName.setHint("请输入真实姓名");
        }
    }

    /**
     * Pass 0 or 1. With any other value no title is set, yet the done button still sends the user
     * unchanged.
     */
    public static void start(Context context, int modifyType) {
        Intent intent = new Intent(context, ModifyUserNameActivity.class);
        intent.putExtra("modify_type", modifyType);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (modifyType == 0) {
            mToolbar.setTitle("修改昵称");
        } else if (modifyType == 1) {
            mToolbar.setTitle("修改真实姓名");
        }
        mToolbar.setTvRight1Visible(true);
        mToolbar.setTvRight1Text("完成", getResources().getColor(R.color.color99));
        mToolbar.getTvRight1().setOnClickListener(view -> {
            String name = mEtName.getText().toString();
            // Only an empty string is rejected here, so text made only of spaces is still sent.
            if (!TextUtils.isEmpty(name)) {
                if (modifyType == 0) {
                    userInfo.setNickName(name);
                } else if (modifyType == 1) {
                    userInfo.setTrue_name(name);
                }
                presenter.updateUserInfo(userInfo);
                // This dialog is dismissed by onUpdateFailed or onUpdateSuccess once the presenter
                // reports back.
                LoadingDialog.create(mContext).showDialog();
            } else {
                ToastUtil.showToast(modifyType == 1 ? "请输入真实姓名" : "请输入昵称");
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_name;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        userInfo = UserSession.getInstance().getCurrentUser();
        // If the extra is missing, the default of 0 opens the nickname editor.
        modifyType = getIntent().getIntExtra("modify_type", 0);
    }

    @Override
    public void onUpdateFailed(String error) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(error);

    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onUpdateSuccess(UserInfo userInfo) {
        LoadingDialog.create(mContext).dismissDialog();
        // Stores the user object the server returned, not the locally edited one.
        UserDbManager.getInstance().update(userInfo);
        ToastUtil.showToast("修改成功");
        finish();
    }
}
