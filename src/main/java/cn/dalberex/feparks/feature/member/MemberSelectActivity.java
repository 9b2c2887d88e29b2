/*
 * Lets the user pick people from either the phone's contacts or the company user list, depending
 * on the "system_contact" extra, and returns the picks as a serializable list under
 * "member_select". The full list is kept in allMembers, and each MemberBean carries its own select
 * flag. After each tap, selectedMembers is rebuilt from those flags. refreshList points the
 * adapter, index bar and index decoration at one shared list. Typing in the search box swaps in a
 * filtered list and hides the index, and clearing the box restores the full list. The count row
 * opens MemberEditActivity, and its result overwrites the selection, which is then reapplied to
 * allMembers by user id.
 */
package cn.dalberex.feparks.feature.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.feature.member.adapter.MemberSelectAdapter;
import cn.dalberex.feparks.feature.member.index.decoration.MemberIndexDecoration;
import cn.dalberex.feparks.feature.member.indexlib.IndexBar.widget.IndexBar;
import cn.dalberex.feparks.model.req.CompanyUserReq;
import cn.dalberex.feparks.model.res.CompanyUserRes;
import cn.dalberex.feparks.utils.PhoneUtil;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员
 */
public class MemberSelectActivity extends BaseMvpActivity<CompanyUserPresenter> implements CompanyUserView<CompanyUserRes> {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.recycler_view)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_side_bar)
    TextView mTvSideBar;
    @BindView(R.id.et_search)
    CustomEditText mEtSearch;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.iv_arrow_up)
    ImageView mIvArrowUp;

    private MemberSelectAdapter adapter;

    /**
     * Never reassigned, only cleared and refilled in place, so every holder of this reference sees
     * the new contents.
     */
    private List<MemberBean> allMembers = new ArrayList<>();
    private List<MemberBean> searchResults = new ArrayList<>();
    /**
     * In company mode, initParams replaces this with the list the caller passed under
     * "member_select". In contact mode it starts empty.
     */
    private List<MemberBean> selectedMembers = new ArrayList<>();
    private MemberIndexDecoration itemDecoration;

    private boolean isSystemContact;

    @Override
    protected CompanyUserPresenter createPresenter() {
        return new CompanyUserPresenter();
    }

    @Override
    protected void initStatusView() {
        mMvLoad.showLoading();
    }

    @Override
    protected void initToolbar() {
        mToolbar.setTitle("选择人员");
    }

    @Override
    protected void initData() {
        super.initData();

        // initView must run first because it creates the adapter and itemDecoration that
        // refreshList uses during either load.
        initView();
        if (isSystemContact) {
            loadSystemContacts();
        } else {
            presenter.loadCompanyUsers(new CompanyUserReq());
        }
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);

        // Defaults to false, so the company list is loaded unless the caller sets the extra.
        isSystemContact = getIntent().getBooleanExtra("system_contact", false);
        if (!isSystemContact) {
            selectedMembers = (List<MemberBean>) getIntent().getSerializableExtra("member_select");
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {

        mTvSelectNum.setText("已选择：" + selectedMembers.size() + "人");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        adapter = new MemberSelectAdapter(allMembers);
        mRv.setAdapter(adapter);

        // Kept in a field so the search handler can clear its data and refreshList can reset it.
        mRv.addItemDecoration(itemDecoration = new MemberIndexDecoration(mContext, allMembers));
        mRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        // 配置右侧索引栏
        mIndexBar
                .setHintTextView(mTvSideBar)
                .setIndexEnabled(true)
                .setLayoutManager(manager);
        // The tapped bean comes from the adapter's current data, which may be a search result.
        // Search results hold the same objects as allMembers, so the flag change shows up there
        // too. selectedMembers is then rebuilt in allMembers order. For example, with five members
        // where only the 4th is selected, tapping the 2nd gives [2nd, 4th].
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (view.getId() == R.id.cb || view.getId() == R.id.ll_item) {
                MemberBean memberBean = (MemberBean) baseQuickAdapter.getData().get(position);
                memberBean.setSelect(!memberBean.isSelect());
                adapter.notifyDataSetChanged();
                selectedMembers.clear();
                for (int i = 0; i < allMembers.size(); i++) {
                    if (allMembers.get(i).isSelect()) {
                        selectedMembers.add(allMembers.get(i));
                    }
                }
                mTvSelectNum.setText("已选择：" + selectedMembers.size() + "人");
                // The arrow to the editor is shown only while at least one member is selected.
                mIvArrowUp.setVisibility(selectedMembers.size() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    String content = charSequence.toString();
                    // A non-empty query filters by case-sensitive substring on the true name; for
                    // example, "张" matches both "张三" and "小张".
                    if (!TextUtils.isEmpty(content)) {
                        searchResults.clear();
                        for (int j = 0; j < allMembers.size(); j++) {
                            MemberBean memberBean = allMembers.get(j);
                            if (memberBean.getTrueName().contains(content)) {
                                searchResults.add(memberBean);
                            }
                        }
                        adapter.setShowIndex(false);
                        adapter.setKeyword(content);
                        adapter.setNewData(searchResults);
                        // Passing null to the index bar and decoration removes the index letters
                        // and section headers while a filter is shown.
                        mIndexBar.setSourceData(null).invalidate();
                        itemDecoration.setData(null);

                        mIndexBar.setVisibility(View.INVISIBLE);
                        // With no matches, the empty layout shows the query text in its message.
                        if (searchResults.size() == 0) {
                            mMvLoad.showEmpty(R.layout.view_no_search_result);
                            TextView tvNoResult = mMvLoad.findViewById(R.id.tv_no_result);
                            tvNoResult.setText(String.format("找不到匹配“%s”的结果", mEtSearch.getText().toString()));
                        } else {
                            mMvLoad.showContent();
                        }
                    } else {
                        // Empty text restores the full list along with the index bar and section
                        // headers.
                        adapter.setShowIndex(true);
                        refreshList(allMembers);
                        mIndexBar.setVisibility(View.VISIBLE);
                        mMvLoad.showContent();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        refreshList(allMembers);
    }

    /**
     * Reads the contacts synchronously on the thread that calls initData, then shows them all.
     */
    private void loadSystemContacts() {
        allMembers.clear();
        PhoneUtil phoneUtil = new PhoneUtil(mContext);
        List<MemberBean> contacts = phoneUtil.getContacts();
        allMembers.addAll(contacts);
        mMvLoad.showContent();
        refreshList(allMembers);
    }

    private void refreshList(List<MemberBean> list) {
        adapter.setNewData(list);
        mIndexBar.setSourceData(list).invalidate();
        itemDecoration.setData(list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result that carries data is handled, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Clearing the search box fires the text watcher, so the full list and index come back
            // before the selection is reapplied.
            mEtSearch.setText(null);
            mMvLoad.showContent();
            List<MemberBean> newSelected = (List<MemberBean>) data.getSerializableExtra("select_members");
            selectedMembers.clear();
            selectedMembers.addAll(newSelected);
            mTvSelectNum.setText("已选择：" + selectedMembers.size() + "人");
            mIvArrowUp.setVisibility(selectedMembers.size() == 0 ? View.INVISIBLE : View.VISIBLE);
            // Each member's flag is recomputed from scratch by userId. For example, if the members
            // are a, b and c and the editor returns [c], only c ends up flagged.
            for (MemberBean wholeMember : allMembers) {
                boolean isSelected = false;
                for (MemberBean selectMember : selectedMembers) {
                    if (TextUtils.equals(wholeMember.getUserId(), selectMember.getUserId())) {
                        isSelected = true;
                    }
                }
                wholeMember.setSelect(isSelected);
            }
            refreshList(allMembers);
        }
    }

    @OnClick({R.id.ll_select_num, R.id.tv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_num:
                // The editor opens only when the selection is non-empty.
                if (selectedMembers.size() > 0) {
                    Intent intent = new Intent(mContext, MemberEditActivity.class);
                    intent.putExtra("select_members", (Serializable) selectedMembers);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent();
                // Confirm returns the current selection even if it is empty.
                intent.putExtra("member_select", (Serializable) selectedMembers);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(String error) {
        // The error message is ignored; only the error state is shown.
        mMvLoad.showError();
    }

    @Override
    public void showData(CompanyUserRes companyUserRes) {
        mMvLoad.showContent();
        // A null result list leaves the previously shown members untouched.
        if (companyUserRes.getResultList() != null) {
            allMembers.clear();
            for (CompanyUserRes.ResultListBean userBean : companyUserRes.getResultList()) {
                // Users with an empty true name are skipped, so they never appear or get indexed.
                if (!TextUtils.isEmpty(userBean.getTrueName())) {
                    MemberBean memberBean = new MemberBean(userBean.getUserId(), userBean.getTrueName(), userBean.getPhone());
                    // Keeps the caller's preselection by marking users whose userId is already in
                    // selectedMembers.
                    for (MemberBean selectedMember : selectedMembers) {
                        if (TextUtils.equals(userBean.getUserId(), selectedMember.getUserId())) {
                            memberBean.setSelect(true);
                        }
                    }
                    allMembers.add(memberBean);
                }
            }
            refreshList(allMembers);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_select;
    }
}
