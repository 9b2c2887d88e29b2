/*
 * Hosts a FloorFragment under a fixed-title toolbar: start launches the screen with no extras,
 * initToolbar sets the title, and initViews places a new FloorFragment into fl_container.
 */
package cn.dalberex.feparks.feature.bascontrol;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.feature.bascontrol.floor.FloorFragment;
import cn.dalberex.feparks.view.CustomToolbar;

public class ElevatorActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, ElevatorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The title is hard-coded text, not a string resource, so it does not follow the device
        // locale.
        mToolbar.setTitle("呼梯");
    }

    @Override
    protected void initViews() {
        super.initViews();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();

        FloorFragment floorFragment = FloorFragment.newInstance();
        // replace removes any fragment already in fl_container before adding the new one.
        fragmentTransaction.replace(R.id.fl_container, floorFragment);

        fragmentTransaction.commit();

    }
}
