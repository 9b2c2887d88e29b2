/*
 * Guide screen with a titled toolbar. Its only action, tapping the QR code image, finishes the
 * activity and returns to the screen that started it.
 */
package cn.dalberex.feparks.feature.card.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.view.CustomToolbar;

/**
 * 一卡通支付指引：说明如何出示一卡通二维码完成通行与支付
 */
public class PaymentGuideActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PaymentGuideActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_guide;
    }

    @Override
    protected void initToolbar() {
        // initToolbar runs after ButterKnife binding in onCreate, so mToolbar is already set here.
        super.initToolbar();
        mToolbar.setTitle("支付指引");
    }

    /**
     * 点击二维码：回到一卡通页面出示二维码
     */
    @OnClick({R.id.iv_qr_code})
    public void onViewClick(View view) {
        // The id check keeps other ids from finishing the screen if more are added to the OnClick
        // list.
        if (view.getId() == R.id.iv_qr_code) {
            finish();
        }
    }
}
