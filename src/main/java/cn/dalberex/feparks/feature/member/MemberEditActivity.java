/*
 * Shows the members passed in under select_members, lets the user delete any of them, and returns
 * the remaining list under the same key when confirm is tapped. initParams replaces the empty
 * default list with the incoming one before initData builds the list view and the count label.
 * Deletions edit that same list, so the result reflects every removal.
 */
package cn.dalberex.feparks.feature.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.feature.member.adapter.MemberEditAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 成员编辑（队员已选择）
 */
public class MemberEditActivity extends BaseActivity {

    @BindView(R.id.tv_select_num)
    TextView mSelectedNum;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Replaced in initParams by the deserialized extra; the adapter, the delete handler and the
     * result all use this one list.
     */
    private List<MemberBean> members = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();

        mSelectedNum.setText("已选择：" + members.size() + "人");

        BaseQuickAdapter adapter = new MemberEditAdapter(members);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // Removing by adapter position keeps the list and the rows aligned; setNewData
                // redraws and the label is recounted, so 3 members minus one shows 已选择：2人.
                members.remove(position);
                baseQuickAdapter.setNewData(members);
                mSelectedNum.setText("已选择：" + members.size() + "人");
            }
        });
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);

        members = (List<MemberBean>) getIntent().getSerializableExtra("select_members");
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                Intent intent = new Intent();
                // The cast picks the Serializable overload of putExtra, since List itself is not
                // declared Serializable.
                intent.putExtra("select_members", (Serializable) members);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_edit;
    }
}
