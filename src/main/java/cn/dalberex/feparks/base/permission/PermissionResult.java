/*
 * Immutable value with three parts: the permission or group name, whether it was granted, and
 * whether a rationale should be shown. toString prints all three.
 */
package cn.dalberex.feparks.base.permission;

/**
 * 一项（或合并后的一组）权限的申请结果
 */
public class PermissionResult {

    public final String name;

    public final boolean granted;

    /** 被拒绝且未勾选“不再询问”时为 true */
    public final boolean shouldShowRequestPermissionRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "PermissionResult{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
