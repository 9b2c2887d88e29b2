/*
 * Shows the toilets of one group and reloads them on a timer while the fragment is resumed.
 * groupId comes from the constructor or the "group_id" argument, becomes the adapter's title and
 * is the only parameter of the getToilets call in loadToilets. Pull-to-refresh, retry, onResume
 * and each timer tick all lead to loadToilets, which replaces toilets and picks the content, empty
 * or error state.
 */
package cn.dalberex.feparks.feature.bascontrol.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseFragment;
import cn.dalberex.feparks.feature.bascontrol.adapter.ToiletAdapter2;
import cn.dalberex.feparks.model.res.ToiletRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.net.ResponseCallback;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.utils.TimerUtils;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 厕所
 */

public class ToiletFragment2 extends BaseFragment {
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMvLoad;
    @BindView(R.id.rv_air_purifier)
    RecyclerView mRvToilet;

    private ToiletAdapter2 adapter;

    private List<ToiletRes.ListBean> toilets = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Uses the lamp layout, so the same refresh, multipleStatusView and rv_air_purifier ids
        // are bound.
        return R.layout.fragment_lamp;
    }

    private String groupId;

    public ToiletFragment2() {
    }

    /**
     * groupId goes into the arguments as well, so a recreated fragment gets it back in initParams.
     */
    public ToiletFragment2(String groupId) {
        this.groupId = groupId;
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        setArguments(bundle);
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Without arguments groupId keeps its constructor value.
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        initAdapter();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // No presenter: toilets are fetched directly through ApiClient.
        super.initPresenter(savedInstanceState);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMvLoad.setOnRetryClickListener(v -> mRefresh.autoRefresh());
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();

        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> loadToilets());
    }

    private void initAdapter() {
        adapter = new ToiletAdapter2(toilets);
        // The title is groupId as known when initView runs.
        adapter.setTitle(groupId);
        mRvToilet.setLayoutManager(new LinearLayoutManager(mContext));
        mRvToilet.setAdapter(adapter);
    }

    public static ToiletFragment2 newInstance(String groupId) {
        return new ToiletFragment2(groupId);
    }

    private void loadToilets() {
        // Without a group there is nothing to ask for: the empty layout is shown, the spinner
        // stops and no request is made.
        if (TextUtils.isEmpty(groupId)) {
            mMvLoad.showEmpty(R.layout.status_empty_device);
            mRefresh.finishRefresh();
            return;
        }

        ApiClient.getInstance().getApi()
                .getToilets(groupId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseCallback<ToiletRes>() {
                    @Override
                    public void handleError(String message, String code) {
                        mRefresh.finishRefresh();
                        // On error the spinner stops and the generic error layout covers the list.
                        mMvLoad.showError(R.layout.status_error);
                    }

                    @Override
                    public void onSuccess(ToiletRes toiletRes) {
                        mRefresh.finishRefresh();
                        toilets.clear();

                        // A null response, a null list and an empty list all count as empty.
                        if (toiletRes != null && toiletRes.getList() != null && toiletRes.getList().size() > 0) {
                            mMvLoad.showContent();
                            toilets.addAll(toiletRes.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            mMvLoad.showEmpty(R.layout.status_empty);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        // While visible the list loads directly, otherwise through autoRefresh, so every resume
        // loads.
        if (userVisible) {
            loadToilets();
        } else {
            mRefresh.autoRefresh();
        }

        super.onResume();

        // The timer key is the class name plus groupId, e.g. "ToiletFragment2A1" for group "A1" or
        // "ToiletFragment2null" without one, so each group's fragment has its own timer; each tick
        // calls loadToilets.
        TimerUtils.start(5000L, 5000L, ToiletFragment2.class.getSimpleName() + groupId, tickTime -> loadToilets());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels the timer under the same key, so reloading stops while the fragment is paused.
        TimerUtils.cancel(ToiletFragment2.class.getSimpleName() + groupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelled again here in case the fragment is destroyed while the timer is still running.
        TimerUtils.cancel(ToiletFragment2.class.getSimpleName() + groupId);
    }
}
