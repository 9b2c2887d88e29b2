/*
 * Bottom sheet that confirms leaving: confirm dismisses and then calls the listener, while cancel
 * only dismisses.
 */
package cn.dalberex.feparks.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.dialog.base.BaseDasBottomDialog;

public class ExitDialog extends BaseDasBottomDialog {
    private ExitListener listener;

    public ExitDialog(Context context) {
        super(context);
    }

    /**
     * The confirm handler calls the listener without a null check, so setListener must run before
     * the user can tap confirm.
     */
    private void bindClicks() {
        TextView confirmBtn = findViewById(R.id.qstv_confirm);
        TextView cancelBtn = findViewById(R.id.qstv_cancel);
        confirmBtn.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        cancelBtn.setOnClickListener(v -> dismiss());
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level_select);
        bindClicks();
    }

    public interface ExitListener {
        void onConfirm();
    }
}
