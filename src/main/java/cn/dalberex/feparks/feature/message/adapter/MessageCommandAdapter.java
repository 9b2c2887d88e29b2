package cn.dalberex.feparks.feature.message.adapter;

import android.view.View;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.MessageListRes;
import cn.dalberex.feparks.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 消息列表适配器（资讯、通知公告、工作提醒），未读消息显示红点；messageType 为列表的消息类型
 */
public class MessageCommandAdapter extends BaseQuickAdapter<MessageListRes.DataListBean, BaseViewHolder> {

    private int messageType;

    public MessageCommandAdapter(List<MessageListRes.DataListBean> data, int messageType) {
        super(R.layout.item_message, data);
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListRes.DataListBean item) {
        helper.setText(R.id.tv_message_title, StringUtils.nullToEmpty(item.getTitle()));
        helper.setText(R.id.tv_message_info, StringUtils.nullToEmpty(item.getContent()));
        helper.setText(R.id.tv_message_time, StringUtils.nullToEmpty(item.getPublishtime()));
        helper.getView(R.id.view_msg).setVisibility(item.getIsRead() == 0 ? View.VISIBLE : View.GONE);
    }
}
