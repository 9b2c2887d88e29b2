/*
 * Shows the personal tab: the user's avatar, name and account line, and a fixed menu. On each
 * resume it renders the session user at once. When logged in, it also asks the presenter for fresh
 * data, which comes back through showUserInfo and re-renders the header. A MineRefreshEvent on the
 * bus re-runs the same resume path on the main thread. Logged-out users who tap the avatar or any
 * menu entry except settings are sent to login.
 */
package cn.dalberex.feparks.feature.mine;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpFragment;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.event.MineRefreshEvent;
import cn.dalberex.feparks.feature.login.LoginActivity;
import cn.dalberex.feparks.feature.mine.adapter.MineHomeAdapter;
import cn.dalberex.feparks.feature.mine.bean.MineListBean;
import cn.dalberex.feparks.feature.mine.enterprise.EnterpriseActivity;
import cn.dalberex.feparks.feature.mine.modify.UserInfoActivity;
import cn.dalberex.feparks.feature.photo.PhotoViewPageActivity;
import cn.dalberex.feparks.feature.setting.SettingActivity;
import cn.dalberex.feparks.model.MediaPreviewBean;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.view.MediumBoldTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineView {

    @BindView(R.id.rv_mine)
    RecyclerView mRvMine;
    @BindView(R.id.file_headIcon)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    MediumBoldTextView mTvName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    /**
     * Last known user, taken from the session on resume and replaced by presenter results. Both
     * refreshUserInfo and the avatar click read it.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initMenu();
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        // The subscription is kept in mDisposables with the fragment's other subscriptions.
        Disposable disposable = RxBus.getInstance().toObservable(MineRefreshEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // Calls onResume directly to reuse its reload of the session user and the server
            // fetch.
            onResume();
        });
        mDisposables.add(disposable);
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        userInfo = UserSession.getInstance().getCurrentUser();
        refreshUserInfo();
        // The fetch is skipped for logged-out users, so the header shows the logged-out prompt.
        if(UserSession.getInstance().isLoggedIn()){
            presenter.fetchUserInfo();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(msg);
    }

    private void initMenu() {
        List<MineListBean> menuList = new ArrayList<>();
        // The first constructor argument is the id the click switch uses, not the row position.
        // Ids jump from 1 to 3, so settings sits at position 3 but has id 4.
        menuList.add(new MineListBean(0, R.mipmap.ic_mine_personal_info, "个人信息"));
        menuList.add(new MineListBean(1, R.mipmap.ic_mine_enterprise_certification, "企业认证"));
        menuList.add(new MineListBean(3, R.mipmap.icon_mine_my_apply, "我的申请"));
        menuList.add(new MineListBean(4, R.mipmap.ic_mine_setting, "设置"));
        BaseQuickAdapter mineAdapter = new MineHomeAdapter(menuList);
        mRvMine.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMine.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is mapped to the entry's id, and all routing goes by that id.
            int id = menuList.get(position).getId();
            // Settings (id 4) stays reachable while logged out. Every other entry redirects to
            // login.
            if (!UserSession.getInstance().isLoggedIn() && id != 4) {
                LoginActivity.start(mContext);
                return;
            }
            switch (id) {
                case 0:
                    UserInfoActivity.start(mContext);
                    break;
                case 1:
                    EnterpriseActivity.start(mContext);
                    break;
                case 2:
                // Id 3 ("my applications") only shows a not-yet-available toast.
                case 3:
                    ToastUtil.showToast("功能暂未开放");
                    break;
                case 4:
                    SettingActivity.startSettings(mContext);
                    break;
                default:
                    break;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshUserInfo() {
        // The avatar loads in both login states, with the default image as a fallback.
        ImageLoader.load(mIvHead, userInfo.getHeaderIcon(), R.mipmap.ic_avatar_default_small);
        if(UserSession.getInstance().isLoggedIn()) {
            mTvName.setText(userInfo.getNickName());
            mTvAccount.setVisibility(View.VISIBLE);
            // A dash placeholder is shown when the employee number is empty.
            String account = "— —";
            if(!TextUtils.isEmpty(userInfo.getEmp_no())){
                account = userInfo.getEmp_no();
            }
            mTvAccount.setText("账号：" + account);
        } else {
            // When logged out, the name shows a login prompt and the account line is hidden.
            mTvName.setText("请点击头像进行登录");
            mTvAccount.setVisibility(View.GONE);
        }

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        refreshUserInfo();
    }

    @OnClick(R.id.file_headIcon)
    public void onViewClick() {
        // When logged in, the avatar path is wrapped as a one-item list for the photo viewer.
        // Otherwise the tap opens login.
        if (UserSession.getInstance().isLoggedIn()) {
            List<MediaPreviewBean> photoList = new ArrayList<>();
            MediaPreviewBean photo=new MediaPreviewBean();
            photo.setFilePath(userInfo.getHeaderIcon());
            photoList.add(photo);
            PhotoViewPageActivity.start(mContext, "个人头像", photoList, false);
        } else {
            LoginActivity.start(mContext);
        }

    }
}
