/*
 * Template base activity. onCreate registers the activity in ActivityStack, creates a
 * PermissionRequester, sets the layout, binds views and then runs a fixed sequence of overridable
 * hooks. onDestroy undoes the subscriptions, the presenter and the view bindings. attachPresenter
 * and detachPresenter are package-private, so only classes in this package, such as
 * BaseMvpActivity, can override them. The class also hides the soft keyboard when a touch lands
 * outside every registered EditText, and it forwards permission results to PermissionRequester.
 */
package cn.dalberex.feparks.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalberex.feparks.base.permission.PermissionRequester;
import cn.dalberex.feparks.view.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类。onCreate 依次调用：setContentView(getLayoutId()) → ButterKnife 绑定 → initParams → 创建 Presenter
 * → initPresenter → initToolbar → initViews → initStatusView → initRefresh → initData → initListener
 * → subscribeEvents；onDestroy 时取消订阅、解绑 Presenter 和视图。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Points at the activity itself and is set before any hook runs, so hooks can pass it where a
     * Context or Activity is needed.
     */
    protected Activity mContext;

    /** 页面内的 RxBus 订阅等，onDestroy 时统一取消 */
    public CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Created in onCreate before setContentView, so it already exists in every hook.
     */
    public PermissionRequester rxPermissions;

    private Unbinder unbinder;

    /**
     * Fields that take part in tap-outside keyboard hiding. Each field appears at most once, and
     * nothing ever removes one.
     */
    private final List<EditText> editTexts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Binding must follow setContentView so the views exist, and
        // attachPresenter runs before initPresenter and the view and data hooks so they can
        // already use the presenter. subscribeEvents runs last, so events are only received once
        // the views are set up.
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStack.add(this);
        rxPermissions = new PermissionRequester(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initParams(savedInstanceState);
        attachPresenter();
        initPresenter(savedInstanceState);
        initToolbar();
        initViews();
        initStatusView();
        initRefresh();
        initData();
        initListener();
        subscribeEvents();
    }

    /** 布局 id */
    public abstract int getLayoutId();

    /** 读取 Intent 参数 */
    protected void initParams(Bundle savedInstanceState) {
    }

    /** 由 BaseMvpActivity 创建并绑定 Presenter */
    void attachPresenter() {
    }

    void detachPresenter() {
    }

    /** 创建其他 Presenter */
    protected void initPresenter(Bundle savedInstanceState) {
    }

    protected void initToolbar() {
    }

    protected void initViews() {
    }

    protected void initStatusView() {
    }

    protected void initRefresh() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /** 订阅 RxBus 事件，订阅放入 mDisposables */
    protected void subscribeEvents() {
    }

    /**
     * 登记输入框：点击输入框以外的区域时收起软键盘
     */
    protected void registerEditText(EditText editText) {
        // Null and already-registered fields are ignored.
        if (editText != null && !editTexts.contains(editText)) {
            editTexts.add(editText);
        }
    }

    /** 显示全局 loading 对话框 */
    public void showLoadingDialog() {
        LoadingDialog.create(this).showDialog();
    }

    public void dismissLoadingDialog() {
        LoadingDialog.create(this).dismissDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reacts only to ACTION_DOWN, so one tap hides the keyboard once. With no registered
        // fields, the check is skipped entirely.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !editTexts.isEmpty()) {
            View focus = getCurrentFocus();
            // Acts only when the focused view is a registered field and the touch is outside all
            // registered fields. Tapping from one registered field into another therefore keeps
            // the keyboard open.
            if (focus instanceof EditText && editTexts.contains(focus) && !isTouchInside(ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                // Clearing focus stops the field from keeping focus after its keyboard is gone.
                focus.clearFocus();
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch's raw coordinates with each visible field's global visible rectangle,
     * reusing one Rect. For example, with a field at (40,300)-(680,380), a touch at (100,350)
     * counts as inside.
     */
    private boolean isTouchInside(MotionEvent ev) {
        Rect rect = new Rect();
        for (EditText editText : editTexts) {
            // getGlobalVisibleRect returns false when the field is entirely off-screen, so that
            // field is skipped.
            if (editText.getVisibility() == View.VISIBLE && editText.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionRequester after the framework has handled it.
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops subscription callbacks from reaching the destroyed activity. Under
        // RxJava, anything added to a disposed CompositeDisposable is disposed at once.
        mDisposables.dispose();
        detachPresenter();
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.remove(this);
    }
}
