/*
 * Shows a bottom share sheet with a horizontal list of two share targets and a cancel label.
 * Choosing the first entry shares the constructor's ShareBean to WeChat through ShareUtil and
 * closes the dialog. Choosing the second only shows a toast.
 */
package cn.dalberex.feparks.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.ShareBean;
import cn.dalberex.feparks.model.ShareListBean;
import cn.dalberex.feparks.utils.ShareUtil;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.dialog.base.BaseDasBottomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDasBottomDialog {
    private ShareBean shareBean;

    public ShareDialog(Context context, ShareBean shareBean) {
        super(context);
        this.shareBean = shareBean;
    }

    /**
     * Needs the content view to be set already, because it finds the list and cancel views by id.
     */
    private void setupShareList() {
        RecyclerView rv = findViewById(R.id.rv_share_list);
        TextView tvCancel = findViewById(R.id.share_cancel);
        List<ShareListBean> data = new ArrayList<>();
        ShareListBean model1 = new ShareListBean("微信", R.mipmap.icon_share_wcht);
        ShareListBean model2 = new ShareListBean("敬请期待", R.mipmap.icon_share_freewifi);

        data.add(model1);
        data.add(model2);

        BaseQuickAdapter adapter = new ShareAdapter(data);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Positions follow the order in which entries are added above, so position 0 is the
            // WeChat entry. Reordering the list changes which tap shares.
            if (position == 0) {
                ShareUtil shareUtil = new ShareUtil(context);
                shareUtil.share(shareBean, SHARE_MEDIA.WEIXIN);
                dismiss();
            } else {
                ToastUtil.showToast("敬请期待");
            }
        });
        // Cancel closes the dialog without sharing anything.
        tvCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_dialog);
        setupShareList();
    }
}
