/*
 * Binds the notice row. Notice titles scroll in a TextBannerView, and a tap on a title opens its
 * URL, marks the message read and reports a tracking event. The message box opens the message list
 * or the login screen depending on session state. Scrolling starts and stops on
 * IndexMessageAnimEvent posts from RxBus, and each bind's subscription is kept in the banner
 * view's tag so the next bind can dispose it.
 */
package cn.dalberex.feparks.feature.index.provider;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.event.IndexMessageAnimEvent;
import cn.dalberex.feparks.feature.index.IndexNavigator;
import cn.dalberex.feparks.feature.message.MessageReadPresenter;
import cn.dalberex.feparks.feature.login.LoginActivity;
import cn.dalberex.feparks.feature.message.notify.NotifyMessageActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.model.req.MessageInfoReq;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.BuriedPointEvents;
import cn.dalberex.feparks.utils.RxSchedulers;
import cn.dalberex.feparks.view.TextBannerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NoticeProvider extends BaseItemProvider<IndexRes.ResultBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.notice_item_layout;
    }

    @Override
    public int viewType() {
        return 19;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IndexRes.ResultBean resultBean, int i) {
        TextBannerView textBannerView = baseViewHolder.getView(R.id.index_notice_bar);
        List<String> titles = new ArrayList<>();
        List<IndexRes.ResultBean.ListBean> notices = resultBean.getList();
        // A null list leaves titles empty, so the banner gets an empty list rather than null.
        if (notices != null) {
            for (IndexRes.ResultBean.ListBean notice : notices) {
                titles.add(notice.getTitle());
            }
        }

        textBannerView.setData(titles);

        textBannerView.setItemOnClickListener((text, position) -> {
            // position follows the order titles were built in, so it indexes the same notice.
            IndexRes.ResultBean.ListBean bean = resultBean.getList().get(position);

            // The code is passed as the string "0" for every notice, so only the URL varies.
            IndexNavigator.jumpByCodeWithFlag(mContext, String.valueOf(0), bean.getUrl(), true);

            MessageReadPresenter messageReadPresenter = new MessageReadPresenter();
            messageReadPresenter.readMessage(new MessageInfoReq(bean.getId(), bean.getTypeCode()));
            /*
             * 埋点打点
             */
            BuriedPointEvents.reportEvent(BuriedPointEvents.noticeEvent(bean));

        });


        baseViewHolder.getView(R.id.index_notice_message_box).setOnClickListener(v -> {
            // Checked on each tap, so logging in or out after binding changes where the next tap
            // goes.
            if (UserSession.getInstance().isLoggedIn()) {
                NotifyMessageActivity.start(mContext);
            } else {
                LoginActivity.start(mContext);
            }
        });


        RxBus.getInstance().toObservable(IndexMessageAnimEvent.class).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<IndexMessageAnimEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // 同一条目再次绑定时，先取消上次的订阅
                if (textBannerView.getTag() instanceof Disposable) {
                    ((Disposable) textBannerView.getTag()).dispose();
                }
                // Kept so the next bind's onSubscribe can find and dispose this subscription; on
                // the first bind the tag holds no Disposable and nothing is disposed.
                textBannerView.setTag(d);
            }

            @Override
            public void onNext(IndexMessageAnimEvent indexMessageAnimEvent) {
                // Each event carries the wanted state: true starts scrolling, false stops it.
                if (indexMessageAnimEvent.isStart()) {
                    textBannerView.startScrolling();
                } else {
                    textBannerView.stopScrolling();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

}
