/*
 * Adds a typed presenter: it is created and attached with this fragment as its view in each
 * onCreateView, and detached in onDestroyView. A new presenter is therefore made for every new
 * view, and a null presenter skips both steps.
 */
package cn.dalberex.feparks.base;

/**
 * MVP Fragment 基类：onCreateView 中由 createPresenter() 创建 Presenter 并 attachView，onDestroyView 中 detachView
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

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
