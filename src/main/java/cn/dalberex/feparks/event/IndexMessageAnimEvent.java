/*
 * Immutable event whose single flag, fixed at construction, means start when true and stop when
 * false.
 */
package cn.dalberex.feparks.event;

/**
 * 首页通知滚动：开始 / 停止
 */
public class IndexMessageAnimEvent {

    private boolean start;

    public IndexMessageAnimEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
