/*
 * Immutable event holding one int list state, fixed at construction and read through getState.
 */
package cn.dalberex.feparks.event;

/**
 * 刷新我的会议列表，state 为要刷新的列表状态
 */
public class RefreshMeetingEvent {

    private int state;

    public RefreshMeetingEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
