/*
 * Fragment counterpart of BaseActivity. onAttach keeps the host Activity and creates a
 * PermissionRequester. onCreateView inflates the layout, binds it and runs the hooks in a fixed
 * order. onResume and onPause track the first display and current visibility. Subscriptions are
 * cleared when the view is destroyed but disposed only in onDestroy, so a recreated view can
 * subscribe again into the same container.
 */
package cn.dalberex.feparks.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalberex.feparks.base.permission.PermissionRequester;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment 基类。onCreateView 依次调用：加载 getLayoutId() 布局 → ButterKnife 绑定 → initParams → 创建 Presenter
 * → initPresenter → initView → initStatusView → initRefresh → initListener → subscribeEvents；
 * onDestroyView 时取消订阅、解绑 Presenter 和视图。
 */
public abstract class BaseFragment extends Fragment {

    /** 所在的 Activity（onAttach 时赋值） */
    public Activity mContext;

    /** 页面内的 RxBus 订阅等，视图销毁时统一取消 */
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    protected PermissionRequester mRxPermissions;

    /** 是否已完成首次显示（首次 onResume 之后为 true） */
    protected boolean mLoaded;

    /** 当前是否对用户可见（onResume 到 onPause 之间） */
    protected boolean userVisible;

    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mContext = (Activity) context;
        mRxPermissions = new PermissionRequester(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Same order as BaseActivity: the presenter is attached before initPresenter and the view
        // hooks, and subscribeEvents runs last.
        initParams(savedInstanceState);
        attachPresenter();
        initPresenter(savedInstanceState);
        initView(rootView);
        initStatusView();
        initRefresh();
        initListener();
        subscribeEvents();
        return rootView;
    }

    /** 布局 id */
    protected abstract int getLayoutId();

    /** 读取 getArguments() 参数 */
    protected void initParams(Bundle savedInstanceState) {
    }

    /** 由 BaseMvpFragment 创建并绑定 Presenter */
    void attachPresenter() {
    }

    void detachPresenter() {
    }

    /** 创建其他 Presenter */
    protected void initPresenter(Bundle savedInstanceState) {
    }

    protected void initView(View view) {
    }

    protected void initStatusView() {
    }

    protected void initRefresh() {
    }

    protected void initListener() {
    }

    /** 订阅 RxBus 事件，订阅放入 mDisposables */
    protected void subscribeEvents() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLoaded is never reset, so it stays true after the first resume; userVisible is turned
        // back off in onPause.
        mLoaded = true;
        userVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        userVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but leaves the container usable, because
        // onCreateView can run again on this same fragment instance.
        mDisposables.clear();
        detachPresenter();
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so a later onDestroyView does not unbind twice.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final dispose; after this, anything added is disposed immediately.
        mDisposables.dispose();
    }
}
