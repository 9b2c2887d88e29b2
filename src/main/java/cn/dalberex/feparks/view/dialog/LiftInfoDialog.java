/*
 * Shows a given message and, when the lift data has recommendations, a second line listing them.
 * Both values come in through the constructor and are bound once in onCreate, and the close icon
 * dismisses the dialog.
 */
package cn.dalberex.feparks.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.LiftInfoRes;
import cn.dalberex.feparks.view.dialog.base.BaseDasDialog;

import java.util.List;

/**
 * 电梯信息
 */
public class LiftInfoDialog extends BaseDasDialog {

    private LiftInfoRes liftInfo;
    private String text;

    public LiftInfoDialog(Context context, String text, LiftInfoRes liftInfo) {
        super(context);
        this.text = text;
        this.liftInfo = liftInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lift_info);
        TextView infoTv = findViewById(R.id.tv_info);
        TextView recommendTv = findViewById(R.id.tv_recommend);
        infoTv.setText(text);
        // The recommendation line is hidden when liftInfo is null, its list is null, or the list
        // is empty.
        if (liftInfo != null && liftInfo.getRecommend() != null && liftInfo.getRecommend().size() > 0) {
            recommendTv.setVisibility(View.VISIBLE);
            List<String> recommend = liftInfo.getRecommend();
            // For recommend ["3", "5"] the text becomes 也可乘坐：电梯3、5; the separator goes between
            // entries but not after the last.
            StringBuilder sb = new StringBuilder("也可乘坐：电梯");
            for (int i = 0; i < recommend.size(); i++) {
                sb.append(recommend.get(i));
                if (i < recommend.size() - 1) {
                    sb.append("、");
                }
            }
            recommendTv.setText(sb.toString());
        } else {
            recommendTv.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
