/*
 * Shows the app version on an about screen, offers a manual update check, and keeps a radio group
 * for switching the stored build type. Tapping the version row more than three times reveals that
 * group, but only when the app is debuggable or debugMode is non-zero. initData checks the radio
 * button that matches AppPrefs.getBuildType() before it attaches the change listener. Picking a
 * new button saves its number, then after one second clears all user records and restarts the
 * activity stack.
 */
package cn.dalberex.feparks.feature.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.MyApplication;
import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.ActivityStack;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.feature.appupdate.AppUpdateManager;
import cn.dalberex.feparks.utils.AppPrefs;
import cn.dalberex.feparks.utils.SystemUtil;
import cn.dalberex.feparks.view.CustomToolbar;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.rb_release)
    AppCompatRadioButton mRbRelease;
    @BindView(R.id.rb_test)
    AppCompatRadioButton mRbTest;
    @BindView(R.id.rb_debug)
    AppCompatRadioButton mRbDebug;
    @BindView(R.id.rb_pre_release)
    AppCompatRadioButton mRbPreRelease;

    // Non-zero shows the build time and always allows revealing the environment switch
    private int debugMode = 0;

    public static void startAbout(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("关于我们");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();
        if (debugMode == 0) {
            mTvVersionName.setText(MyApplication.getVersionName());
        } else {
            mTvVersionName.setText(MyApplication.getVersionName() + " (202105190900)");
        }
        // 0 release, 1 test, 2 debug, anything else pre-release
        int buildType = AppPrefs.getBuildType();
        if (buildType == 0) {
            mRbRelease.setChecked(true);
        } else if (buildType == 1) {
            mRbTest.setChecked(true);
        } else if (buildType == 2) {
            mRbDebug.setChecked(true);
        } else {
            mRbPreRelease.setChecked(true);
        }

        // The listener is attached after the initial setChecked above, so restoring the saved
        // choice neither writes it back nor triggers a restart. Only later checked-state changes
        // reach it.
        mRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_release:
                    AppPrefs.setBuildType(0);
                    break;
                case R.id.rb_test:
                    AppPrefs.setBuildType(1);
                    break;
                case R.id.rb_debug:
                    AppPrefs.setBuildType(2);
                    break;
                case R.id.rb_pre_release:
                    AppPrefs.setBuildType(3);
                    break;
                // An unrecognised id saves nothing, but it still schedules the delayed clear and
                // restart below.
                default:
                    break;
            }
            // This runs one second after the choice. For example, picking rb_test stores 1, then
            // deletes every user record and restarts through ActivityStack. The Handler takes the
            // looper of the UI thread that runs this callback.
            new Handler().postDelayed(() -> {
                UserDbManager.getInstance().deleteAll();
                ActivityStack.restart(this);
            }, 1000);
        });
    }

    /**
     * Counts taps on the version row. It is never reset, so the taps add up for the whole life of
     * this activity instance.
     */
    private int clickCount = 0;

    @OnClick({R.id.tv_check_update, R.id.ll_version})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check_update:
                AppUpdateManager.getInstance().checkUpdate(AboutActivity.this, false, true);
                break;
            case R.id.ll_version:
                // In a non-debuggable build with debugMode at 0, taps return early and are not
                // counted.
                if (!SystemUtil.isDebuggable(mContext) && debugMode == 0) {
                    return;
                }
                // Pre-increment: taps one to three only raise the count. The fourth tap (count 4)
                // shows the group, and later taps leave it visible.
                if (++clickCount > 3) {
                    mRg.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
