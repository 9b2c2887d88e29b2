/*
 * Adds a typed presenter: createPresenter is called during onCreate, and the result is attached
 * with this activity as its view, then detached in onDestroy. createPresenter may return null,
 * which skips both steps.
 */
package cn.dalberex.feparks.base;

/**
 * MVP Activity 基类：onCreate 中由 createPresenter() 创建 Presenter 并 attachView，onDestroy 中 detachView
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void attachPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
