/*
 * Callbacks the meeting presenter uses to report reminder and status-change results, on top of
 * those inherited from BaseView; each failure carries only a message string.
 */
package cn.dalberex.feparks.feature.meeting.mine;

import cn.dalberex.feparks.base.BaseView;
import cn.dalberex.feparks.model.res.ModifyMeetingStatusRes;

public interface MeetingMineView<T> extends BaseView<T> {
    /**
     * 会议提醒成功
     */
    void onRemindSuccess();
    /**
     * 会议提醒失败
     */
    void onRemindFailed(String msg);

    /**
     * 修改会议状态成功
     */
    void onModifyStatusSuccess(ModifyMeetingStatusRes modifyMeetingStatusRes);
    /**
     * 修改会议状态失败
     */
    void onModifyStatusFailed(String msg);

}
