/*
 * Searches the messages of one type as the user types, and pages through the results with
 * pull-to-refresh and load-more. Each text change resets to page one and sends a ten-item request
 * through the presenter. showMessages then replaces or extends the messages list that the adapter
 * renders, while showError steps the page number back so a failed load-more can be retried.
 * Tapping a result marks it read locally, opens a target screen and reports the read through a
 * second presenter. Leaving the screen posts an event so the message list reloads.
 */
package cn.dalberex.feparks.feature.message.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.event.RefreshMsgListEvent;
import cn.dalberex.feparks.feature.index.IndexNavigator;
import cn.dalberex.feparks.feature.meeting.mine.MyMeetingActivity;
import cn.dalberex.feparks.feature.message.adapter.MessageCommandAdapter;
import cn.dalberex.feparks.feature.message.MessageReadPresenter;
import cn.dalberex.feparks.model.req.MessageInfoReq;
import cn.dalberex.feparks.model.req.SearchMessageReq;
import cn.dalberex.feparks.model.res.MessageListRes;
import cn.dalberex.feparks.view.CustomEditText;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchMessageActivity extends BaseMvpActivity<SearchMessagePresenter> implements SearchMessageView {

    @BindView(R.id.et_search)
    CustomEditText mEtSearch;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private MessageCommandAdapter messageAdapter;

    /**
     * Defaults to 1 and is overwritten from the "message_type" extra in initPresenter. The adapter
     * gets whatever value this holds when initViews runs.
     */
    private int messageType = 1;
    /**
     * 1-based page index. It is reset to 1 for a new keyword, a refresh or a retry, advanced by
     * load-more, and stepped back by showError.
     */
    private int pageNo = 1;
    /**
     * Rows shown by the adapter. The click handler indexes this list by adapter position, so it
     * must stay in step with what is displayed.
     */
    private List<MessageListRes.DataListBean> messages = new ArrayList<>();
    private MessageReadPresenter messagePresenter;

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, SearchMessageActivity.class);
        starter.putExtra("message_type", type);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_message;
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEditText(mEtSearch);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        messageAdapter = new MessageCommandAdapter(messages, messageType);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageListRes.DataListBean message = messages.get(position);
            // The read flag is set locally and the list redrawn at once, before the server is
            // told.
            message.setIsRead(1);
            messageAdapter.notifyDataSetChanged();
            // Message type "808" opens the meetings screen. Every other type navigates by its
            // content URL.
            if (TextUtils.equals(message.getMsgType(), "808")){
                MyMeetingActivity.start(mContext);
            } else {
                IndexNavigator.jump(mContext, String.valueOf(0), message.getContentUrl());
            }
            // The read report carries the message id and the current type as a string.
            messagePresenter.readMessage(new MessageInfoReq(message.getId(), String.valueOf(messageType)));
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the field, restarts at page one. Refresh and
                // load-more stay enabled only while a keyword is present.
                String keyword = s.toString();
                pageNo = 1;
                search(keyword);
                mRefresh.setEnableRefresh(!TextUtils.isEmpty(keyword));
                mRefresh.setEnableLoadMore(!TextUtils.isEmpty(keyword));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        messageType = getIntent().getIntExtra("message_type", 1);
        messagePresenter = new MessageReadPresenter();
        messagePresenter.attachView(this);
    }

    private void search(String condition) {
        // An empty keyword sends no request: it clears the results locally and leaves the content
        // state showing.
        if (TextUtils.isEmpty(condition)) {
            messages.clear();
            messageAdapter.notifyDataSetChanged();
            mMvLoad.showContent();
            return;
        }

        SearchMessageReq req = new SearchMessageReq();
        req.setCondition(condition);
        req.setInfoType(String.valueOf(messageType));
        req.setPageNo(pageNo);
        // Page size 10 must match the short-page test in showMessages.
        req.setPageSize(10);
        presenter.searchMessages(req);
    }

    @Override
    protected SearchMessagePresenter createPresenter() {
        return new SearchMessagePresenter();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showMessages(MessageListRes res) {
        mMvLoad.showContent();
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // Page one replaces the list. Later pages append to it.
        if (pageNo == 1) {
            messages.clear();
        }
        // A reply that arrives after the field was emptied is dropped, so cleared results stay
        // cleared.
        if (res.getDataList() != null && !TextUtils.isEmpty(mEtSearch.getText().toString())) {
            messages.addAll(res.getDataList());
        }
        messageAdapter.notifyDataSetChanged();
        // A null list or a page shorter than 10 (for example 7 rows) marks the end, which stops
        // further load-more.
        mRefresh.setNoMoreData(res.getDataList() == null || res.getDataList().size() < 10);

        // The empty view, with the keyword quoted, appears only when nothing matched a non-empty
        // keyword.
        if(messages.size() == 0 && !TextUtils.isEmpty(mEtSearch.getText().toString())){
            mMvLoad.showEmpty(R.layout.layout_search_module_empty);
            ((TextView)mMvLoad.findViewById(R.id.empty_content_tv)).setText(String.format("找不到匹配“%s”的结果", mEtSearch.getText().toString()));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both gestures start disabled. The text listener turns them on once a keyword exists.
        mRefresh.setEnableRefresh(false);
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            search(mEtSearch.getText().toString());
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request, and showError undoes this on failure.
            pageNo++;
            search(mEtSearch.getText().toString());
        });
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        mMvLoad.setOnRetryClickListener(v -> {
            mMvLoad.showLoading();
            pageNo = 1;
            search(Objects.requireNonNull(mEtSearch.getText()).toString());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fired on destroy so the message list reloads and picks up read-state changes made here.
        RxBus.getInstance().post(new RefreshMsgListEvent());
    }

    @Override
    public void showError(String msg) {
        mMvLoad.showError(R.layout.layout_load_error);
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // If load-more fails at page 3, the page drops back to 2 and the next load-more asks for 3
        // again. Page 1 is never decremented.
        if (pageNo > 1) {
            pageNo--;
        }
    }
}
