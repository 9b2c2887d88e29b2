/*
 * Holds one member's id, display name, phone and a selection flag. It is Serializable, so lists of
 * it can be passed between screens in intent extras.
 */
package cn.dalberex.feparks.feature.member;

import cn.dalberex.feparks.feature.member.index.bar.bean.IndexableEntity;

import java.io.Serializable;

public class MemberBean extends IndexableEntity implements Serializable {
    private String userId;
    private String trueName;
    private String phone;
    /**
     * Selection flag changed through setSelect; neither constructor sets it, so new beans start
     * unselected.
     */
    private boolean isSelect;

    public MemberBean() {
    }

    public MemberBean(String userId, String trueName, String phone) {
        this.userId = userId;
        this.trueName = trueName;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns trueName for the IndexableEntity getTarget hook.
     */
    @Override
    public String getTarget() {
        return trueName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
