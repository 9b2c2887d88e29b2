/*
 * Shows the settings screen: a list of four entries where the tapped position picks the action,
 * and a logout button that shows only while the user session is logged in. initData builds the
 * list and the confirmation dialog. Confirming logout deletes the stored user records, posts three
 * events over RxBus, closes the screen and then asks the presenter to log out.
 */
package cn.dalberex.feparks.feature.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.event.IndexRefreshEvent;
import cn.dalberex.feparks.event.OnLoginOutEvent;
import cn.dalberex.feparks.event.RefreshMsgNumEvent;
import cn.dalberex.feparks.feature.login.LoginActivity;
import cn.dalberex.feparks.feature.login.pwd.check.CheckPwdActivity;
import cn.dalberex.feparks.feature.setting.adapter.SettingAdapter;
import cn.dalberex.feparks.feature.webview.DasWebViewActivity;
import cn.dalberex.feparks.net.ApiConfig;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.CacheUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.dialog.ExitDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseMvpActivity<SettingPresenter> implements SettingView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rv_setting)
    RecyclerView mRvSetting;
    @BindView(R.id.btn_login_out)
    TextView mBtnLoginOut;

    private ExitDialog exitDialog;

    public static void startSettings(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("设置");
    }


    @Override
    protected void initData() {
        super.initData();
        // initView runs first, but its logout listener reads exitDialog only at tap time, so it is
        // enough to create the dialog right after.
        initView();
        showExitDialog();
    }

    private void initView() {
        mBtnLoginOut.setOnClickListener(view -> exitDialog.showDialog());
        // The order of these entries matters. The click switch below and SettingAdapter's
        // cache-size row both rely on these positions, with index 2 being clear cache, so
        // inserting an item shifts every action.
        List<String> list = new ArrayList<>();
        list.add("修改密码");
        list.add("服务条款及隐私协议");
        list.add("清除缓存");
        list.add("关于我们");
        final SettingAdapter adapter = new SettingAdapter(list);
        mRvSetting.setLayoutManager(new LinearLayoutManager(mContext));
        mRvSetting.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            switch (position) {
                case 0:
                    // Changing the password needs a session; without one, the tap opens login
                    // instead.
                    if (UserSession.getInstance().isLoggedIn()) {
                        CheckPwdActivity.start(mContext);
                    } else {
                        LoginActivity.start(mContext);
                    }
                    break;
                case 1:
                    DasWebViewActivity.start(mContext, ApiConfig.AGREEMENT_URL, "服务协议条款及隐私政策");
                    break;
                case 2:
                    CacheUtils.clearCache(mContext);
                    ToastUtil.showToast("清除成功");
                    // Rebinding every row makes SettingAdapter read the cache size again, so row
                    // 2's size label hides once it reports "0.00M".
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    AboutActivity.startAbout(mContext);
                    break;
                default:
                    break;
            }

        });

    }

    private void showExitDialog() {
        exitDialog = new ExitDialog(mContext);
        // This runs when the user confirms the exit dialog.
        exitDialog.setListener(() -> {
            // The local logout completes without waiting for the presenter call at the end. The
            // user records are removed and three events are posted for other subscribers to react
            // to.
            UserDbManager.getInstance().deleteAll();
            ToastUtil.showToast("退出成功");
            RxBus.getInstance().post(new OnLoginOutEvent());
            RxBus.getInstance().post(new IndexRefreshEvent());
            RxBus.getInstance().post(new RefreshMsgNumEvent());
            finish();
            presenter.logout();
        });
    }


    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume rather than once, so coming back from login shows the
        // button and a logged-out session hides it.
        mBtnLoginOut.setVisibility(UserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onLogoutError(String msg) {

    }
}
