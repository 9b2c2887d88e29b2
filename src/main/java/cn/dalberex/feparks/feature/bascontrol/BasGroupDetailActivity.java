/*
 * Opens a group detail screen from three extras that start writes and initViews reads back under
 * the same keys; the group name becomes the toolbar title and, only for the "lamp" device type, a
 * LampGroupDetailFragment built from the group id fills fl_container.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.feature.bascontrol.fragment.LampGroupDetailFragment;
import cn.dalberex.feparks.view.CustomToolbar;

public class BasGroupDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    public static void start(Context context, String groupId, String deviceType, String groupName) {
        Intent intent = new Intent(context, BasGroupDetailActivity.class);
        // The group id travels under the key "system_id", so initViews must read that key to get
        // it back.
        intent.putExtra("system_id", groupId);
        intent.putExtra("device_type", deviceType);
        intent.putExtra("group_name", groupName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bas_g_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        String groupName = getIntent().getStringExtra("group_name");
        String groupId = getIntent().getStringExtra("system_id");
        String deviceType = getIntent().getStringExtra("device_type");
        mToolbar.setTitle(groupName);

        // TextUtils.equals returns false for null against "lamp", so a missing extra or any other
        // type leaves the container empty.
        if (TextUtils.equals(deviceType, "lamp")) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();

            LampGroupDetailFragment basControlFragment = LampGroupDetailFragment.newInstance(groupId);
            fragmentTransaction.replace(R.id.fl_container, basControlFragment);
            fragmentTransaction.commit();
        }

    }
}
