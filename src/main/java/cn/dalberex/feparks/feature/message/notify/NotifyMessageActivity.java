package cn.dalberex.feparks.feature.message.notify;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.feature.message.MessagePresenter;
import cn.dalberex.feparks.feature.message.MessageReadPresenter;
import cn.dalberex.feparks.feature.message.MessageView;
import cn.dalberex.feparks.feature.message.adapter.MessageCommandAdapter;
import cn.dalberex.feparks.model.res.MessageListRes;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告列表（首页公告栏进入）
 */
public class NotifyMessageActivity extends BaseMvpActivity<MessagePresenter> implements MessageView {

    private static final int NOTICE_TYPE = 2;

    private MultipleStatusView mMvLoad;
    private SmartRefreshLayout mRefresh;
    private MessageCommandAdapter messageAdapter;
    private final List<MessageListRes.DataListBean> messages = new ArrayList<>();
    private MessageReadPresenter messageReadPresenter;
    private int pageNo = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotifyMessageActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_message;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ((CustomToolbar) findViewById(R.id.toolbar)).setTitle("通知公告");
    }

    @Override
    protected void initViews() {
        super.initViews();
        mMvLoad = findViewById(R.id.mv_load);
        mRefresh = findViewById(R.id.refresh);
        RecyclerView rv = findViewById(R.id.rv);
        messageReadPresenter = new MessageReadPresenter();
        messageReadPresenter.attachView(this);
        messageAdapter = new MessageCommandAdapter(messages, NOTICE_TYPE);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            messageReadPresenter.openMessage(mContext, messages.get(position), NOTICE_TYPE);
            messageAdapter.notifyDataSetChanged();
        });
        mMvLoad.setOnRetryClickListener(v -> {
            mMvLoad.showLoading();
            pageNo = 1;
            presenter.loadMessages(NOTICE_TYPE, pageNo);
        });
        mRefresh.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            presenter.loadMessages(NOTICE_TYPE, pageNo);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageNo++;
            presenter.loadMessages(NOTICE_TYPE, pageNo);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mMvLoad.showLoading();
        presenter.loadMessages(NOTICE_TYPE, pageNo);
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageReadPresenter.detachView();
    }
}
