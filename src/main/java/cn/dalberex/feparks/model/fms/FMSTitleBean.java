/*
 * Describes a title bar as data: a centre title with an optional trailing icon string, right-side
 * text, on/off flags for the centre and right areas, handler type strings and parameter objects
 * for back, centre and right touches. Every member is a plain field with a getter and setter, so
 * callers read whatever was last set and nothing is validated.
 */
package cn.dalberex.feparks.model.fms;

public class FMSTitleBean {


    /**
     * Separate from centerTouchHandlerType; setting one leaves the other untouched.
     */
    private String handlerType;
    /**
     * Typed as Object, as are the centre and right parameter fields, so any value shape can be
     * stored; readers have to check the runtime type before using it.
     */
    private Object historyBackParams;
    private String centerTitleAfterIcon;
    /**
     * Primitive int, so it is 0 when never set.
     */
    private int historyBack;
    private String centerTouchHandlerType;
    private Object centerActionParams;
    private Object rightTouchParams;
    private String rightText;
    private String centerTitle;
    /**
     * Both action flags default to false, so the centre and right actions read as off unless a
     * setter turns them on.
     */
    private boolean centerActionOn;
    private boolean rightActionOn;

    public String getHandlerType() {
        return handlerType;
    }

    public Object getHistoryBackParams() {
        return historyBackParams;
    }

    public String getCenterTitleAfterIcon() {
        return centerTitleAfterIcon;
    }

    public int getHistoryBack() {
        return historyBack;
    }

    public String getCenterTouchHandlerType() {
        return centerTouchHandlerType;
    }

    public Object getCenterActionParams() {
        return centerActionParams;
    }

    public Object getRightTouchParams() {
        return rightTouchParams;
    }

    public String getRightText() {
        return rightText;
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public boolean isCenterActionOn() {
        return centerActionOn;
    }

    public boolean isRightActionOn() {
        return rightActionOn;
    }

    public void setHandlerType(String handlerType) {
        this.handlerType = handlerType;
    }

    public void setHistoryBackParams(Object historyBackParams) {
        this.historyBackParams = historyBackParams;
    }

    public void setCenterTitleAfterIcon(String centerTitleAfterIcon) {
        this.centerTitleAfterIcon = centerTitleAfterIcon;
    }

    public void setHistoryBack(int historyBack) {
        this.historyBack = historyBack;
    }

    public void setCenterTouchHandlerType(String centerTouchHandlerType) {
        this.centerTouchHandlerType = centerTouchHandlerType;
    }

    public void setCenterActionParams(Object centerActionParams) {
        this.centerActionParams = centerActionParams;
    }

    public void setRightTouchParams(Object rightTouchParams) {
        this.rightTouchParams = rightTouchParams;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
    }

    public void setCenterActionOn(boolean centerActionOn) {
        this.centerActionOn = centerActionOn;
    }

    public void setRightActionOn(boolean rightActionOn) {
        this.rightActionOn = rightActionOn;
    }
}
