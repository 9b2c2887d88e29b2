package cn.dalberex.feparks.feature.mine.enterprise;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.feature.mine.adapter.EnterpriseNamePopupAdapter;
import cn.dalberex.feparks.model.req.SaveCertificateReq;
import cn.dalberex.feparks.model.res.CertificateRes;
import cn.dalberex.feparks.model.res.EnterpriseListRes;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业认证：填写企业名称（联想选择）与真实姓名提交认证；已提交时显示认证状态，审核中可撤销
 */
public class EnterpriseActivity extends BaseMvpActivity<EnterprisePresenter> implements EnterpriseView {

    private LinearLayout mLlForm;
    private EditText mEtEnterpriseName;
    private RecyclerView mRvEnterprise;
    private EditText mEtUserName;
    private EditText mEtRemarks;
    private LinearLayout mLlState;
    private ImageView mIvCheck;
    private ImageView mIvSuccess;
    private ImageView mIvErr;
    private TextView mTvState;
    private TextView mTvEnterpriseCertName;
    private TextView mTvHintSuccess;
    private TextView mTvHintErr;
    private Button mBtnCancel;
    private Button mBtnReset;

    private final List<EnterpriseListRes.ListBean> enterpriseList = new ArrayList<>();
    private EnterpriseNamePopupAdapter enterpriseAdapter;
    /**
     * 从联想列表选中时填入名称，不再查询
     */
    private boolean fillingName;
    private CertificateRes certificate;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EnterpriseActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise;
    }

    @Override
    protected EnterprisePresenter createPresenter() {
        return new EnterprisePresenter();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("企业认证");
    }

    @Override
    protected void initViews() {
        super.initViews();
        mLlForm = findViewById(R.id.ll_container);
        mEtEnterpriseName = findViewById(R.id.et_enterprise_name);
        mRvEnterprise = findViewById(R.id.rv);
        mEtUserName = findViewById(R.id.et_user_name);
        mEtRemarks = findViewById(R.id.et_extra_info);
        mLlState = findViewById(R.id.ll_info);
        mIvCheck = findViewById(R.id.iv_enterprise_check);
        mIvSuccess = findViewById(R.id.iv_success);
        mIvErr = findViewById(R.id.iv_err);
        mTvState = findViewById(R.id.tv_state);
        mTvEnterpriseCertName = findViewById(R.id.tv_enterpriseCert_name);
        mTvHintSuccess = findViewById(R.id.tv_hint_success);
        mTvHintErr = findViewById(R.id.tv_hint_err);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnReset = findViewById(R.id.btn_reset);

        enterpriseAdapter = new EnterpriseNamePopupAdapter(enterpriseList);
        mRvEnterprise.setLayoutManager(new LinearLayoutManager(mContext));
        mRvEnterprise.setAdapter(enterpriseAdapter);
        enterpriseAdapter.setOnItemClickListener((adapter, view, position) -> {
            fillingName = true;
            mEtEnterpriseName.setText(enterpriseList.get(position).getEnterpriseName());
            mEtEnterpriseName.setSelection(mEtEnterpriseName.getText().length());
            fillingName = false;
            mRvEnterprise.setVisibility(View.GONE);
        });
        mEtEnterpriseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (fillingName) {
                    return;
                }
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    mRvEnterprise.setVisibility(View.GONE);
                } else {
                    presenter.loadEnterprises(keyword);
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        mBtnCancel.setOnClickListener(v -> {
            if (certificate != null) {
                presenter.cancelCheck(certificate.getId());
                LoadingDialog.create(mContext).showDialog();
            }
        });
        mBtnReset.setOnClickListener(v -> showForm());
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.loadCertificate();
        LoadingDialog.create(mContext).showDialog();
    }

    private void submit() {
        String name = mEtEnterpriseName.getText().toString().trim();
        String userName = mEtUserName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("请输入真实姓名");
            return;
        }
        presenter.saveCertificate(new SaveCertificateReq(name, userName, mEtRemarks.getText().toString().trim()));
        LoadingDialog.create(mContext).showDialog();
    }

    private void showForm() {
        mLlState.setVisibility(View.GONE);
        mLlForm.setVisibility(View.VISIBLE);
        mRvEnterprise.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEtUserName.getText())) {
            mEtUserName.setText(StringUtils.nullToEmpty(UserSession.getInstance().getCurrentUser().getTrue_name()));
        }
    }

    /**
     * @param status 0 审核中，1 认证成功，2 认证失败
     */
    private void showState(String status, String enterpriseName, String remarks) {
        mLlForm.setVisibility(View.GONE);
        mLlState.setVisibility(View.VISIBLE);
        mTvEnterpriseCertName.setText(StringUtils.nullToEmpty(enterpriseName));
        mIvCheck.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        mIvSuccess.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        mIvErr.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        mBtnCancel.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        mBtnReset.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        mTvHintErr.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        mTvHintSuccess.setVisibility("2".equals(status) ? View.GONE : View.VISIBLE);
        if ("0".equals(status)) {
            mTvState.setText("审核中");
            mTvHintSuccess.setText("您的认证申请已提交，请耐心等待审核");
        } else if ("1".equals(status)) {
            mTvState.setText("认证成功");
            mTvHintSuccess.setText("您已通过企业认证");
        } else {
            mTvState.setText("认证失败");
            mTvHintErr.setText(TextUtils.isEmpty(remarks) ? "认证未通过，请重新提交" : remarks);
        }
    }

    @Override
    public void showEnterprises(String keyword, EnterpriseListRes res) {
        if (!TextUtils.equals(keyword, mEtEnterpriseName.getText().toString().trim())) {
            return;
        }
        enterpriseList.clear();
        if (res != null && res.getList() != null) {
            enterpriseList.addAll(res.getList());
        }
        enterpriseAdapter.setKeyword(keyword);
        enterpriseAdapter.setNewData(enterpriseList);
        mRvEnterprise.setVisibility(enterpriseList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCertificate(CertificateRes res) {
        LoadingDialog.create(mContext).dismissDialog();
        certificate = res;
        UserInfo user = UserSession.getInstance().getCurrentUser();
        if (res != null && !TextUtils.isEmpty(res.getStatus())) {
            showState(res.getStatus(), res.getEnterpriseName(), res.getRemarks());
        } else if (!TextUtils.isEmpty(user.getBelongToEnterp())) {
            showState("1", user.getEnterpriseName(), null);
        } else {
            showForm();
        }
    }

    @Override
    public void onSaveSuccess() {
        ToastUtil.showToast("提交成功，请等待审核");
        presenter.loadCertificate();
    }

    @Override
    public void onCancelSuccess() {
        ToastUtil.showToast("已撤销");
        presenter.loadCertificate();
    }

    @Override
    public void showError(String msg) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(msg);
    }
}
