package cn.dalberex.feparks.feature.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpFragment;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.OnLoginSuccessEvent;
import cn.dalberex.feparks.event.RefreshMsgListEvent;
import cn.dalberex.feparks.event.RefreshMsgNumEvent;
import cn.dalberex.feparks.feature.message.adapter.MessageCommandAdapter;
import cn.dalberex.feparks.feature.message.search.SearchMessageActivity;
import cn.dalberex.feparks.feature.message.unread.UnReadPresenter;
import cn.dalberex.feparks.feature.message.unread.UnReadView;
import cn.dalberex.feparks.model.res.MessageListRes;
import cn.dalberex.feparks.model.res.UnReadMessageRes;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息（资讯 1、通知公告 2、工作提醒 3）
 */
public class MessageFragment extends BaseMvpFragment<MessagePresenter> implements MessageView, UnReadView {

    private static final String[] TYPE_NAMES = {"资讯", "通知公告", "工作提醒"};

    private TabLayout mTabType;
    private MultipleStatusView mMvLoad;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRv;
    private View mLlSearch;
    private View mTvAllRead;

    private MessageCommandAdapter messageAdapter;
    private final List<MessageListRes.DataListBean> messages = new ArrayList<>();
    private final View[] typeDots = new View[TYPE_NAMES.length];
    private int messageType = 1;
    private int pageNo = 1;

    private MessageReadPresenter messageReadPresenter;
    private UnReadPresenter unReadPresenter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        messageReadPresenter = new MessageReadPresenter();
        messageReadPresenter.attachView(this);
        unReadPresenter = new UnReadPresenter();
        unReadPresenter.attachView(this);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        mTabType = v.findViewById(R.id.tl_message_type);
        mMvLoad = v.findViewById(R.id.mv_load);
        mRefresh = v.findViewById(R.id.refresh);
        mRv = v.findViewById(R.id.rv);
        mLlSearch = v.findViewById(R.id.ll_search);
        mTvAllRead = v.findViewById(R.id.tv_all_read);

        for (int i = 0; i < TYPE_NAMES.length; i++) {
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.item_message_type, mTabType, false);
            ((TextView) tabView.findViewById(R.id.tv_msg_read_type)).setText(TYPE_NAMES[i]);
            typeDots[i] = tabView.findViewById(R.id.view_msg_dot);
            mTabType.addTab(mTabType.newTab().setCustomView(tabView), i == 0);
        }

        messageAdapter = new MessageCommandAdapter(messages, messageType);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(messageAdapter);
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        mMvLoad.setOnRetryClickListener(v -> {
            pageNo = 1;
            loadData();
        });
        pageNo = 1;
        loadData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTabType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                messageType = tab.getPosition() + 1;
                messageAdapter.setMessageType(messageType);
                messages.clear();
                messageAdapter.notifyDataSetChanged();
                pageNo = 1;
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            messageReadPresenter.openMessage(mContext, messages.get(position), messageAdapter.getMessageType());
            messageAdapter.notifyDataSetChanged();
        });
        mLlSearch.setOnClickListener(v -> SearchMessageActivity.start(mContext, messageType));
        mTvAllRead.setOnClickListener(v -> presenter.markAllRead());
        mRefresh.setEnableLoadMore(true);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            loadData();
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageNo++;
            presenter.loadMessages(messageType, pageNo);
        });
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        mDisposables.add(RxBus.getInstance().toObservable(RefreshMsgListEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(event -> {
                    pageNo = 1;
                    loadData();
                }));
        mDisposables.add(RxBus.getInstance().toObservable(OnLoginSuccessEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(event -> {
                    pageNo = 1;
                    loadData();
                }));
        mDisposables.add(RxBus.getInstance().toObservable(RefreshMsgNumEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(event -> unReadPresenter.loadUnReadCount()));
    }

    private void loadData() {
        if (messages.isEmpty()) {
            mMvLoad.showLoading();
        }
        presenter.loadMessages(messageType, pageNo);
        unReadPresenter.loadUnReadCount();
    }

    @Override
    public void showMessages(MessageListRes res) {
        mMvLoad.showContent();
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (pageNo == 1) {
            messages.clear();
        }
        if (res.getDataList() != null) {
            messages.addAll(res.getDataList());
        }
        messageAdapter.notifyDataSetChanged();
        mRefresh.setNoMoreData(res.getDataList() == null || res.getDataList().size() < 10);
        if (messages.isEmpty()) {
            mMvLoad.showEmpty();
        }
    }

    @Override
    public void showError(String msg) {
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (pageNo > 1) {
            pageNo--;
        } else {
            mMvLoad.showError();
        }
    }

    @Override
    public void onAllRead() {
        for (MessageListRes.DataListBean message : messages) {
            message.setIsRead(1);
        }
        messageAdapter.notifyDataSetChanged();
        RxBus.getInstance().post(new RefreshMsgNumEvent());
    }

    @Override
    public void showUnReadCount(UnReadMessageRes res) {
        typeDots[0].setVisibility(res.getInfoUnRead() > 0 ? View.VISIBLE : View.GONE);
        typeDots[1].setVisibility(res.getNoticeUnRead() > 0 ? View.VISIBLE : View.GONE);
        typeDots[2].setVisibility(res.getWorkTipsUnRead() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUnReadError(String errorMsg) {
        for (View dot : typeDots) {
            dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageReadPresenter.detachView();
        unReadPresenter.detachView();
    }
}
