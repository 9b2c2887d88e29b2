package cn.dalberex.feparks.feature.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;

/**
 * 登录失效（token 变更）提示，以对话框样式显示；本地用户已由 UserSession.handleAuthError 清除，确定后重新登录
 */
public class TokenChangeTipDialogActivity extends BaseActivity {

    private static final String EXTRA_MSG = "msg";

    public static void start(Context context, String msg) {
        Intent intent = new Intent(context, TokenChangeTipDialogActivity.class);
        intent.putExtra(EXTRA_MSG, msg);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_token_change_tip;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setFinishOnTouchOutside(false);
        String msg = getIntent().getStringExtra(EXTRA_MSG);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(TextUtils.isEmpty(msg) ? "登录已失效，请重新登录" : msg);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            LoginActivity.start(mContext);
            finish();
        });
    }
}
