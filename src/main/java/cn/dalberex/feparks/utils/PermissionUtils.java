/*
 * Shows a confirmation dialog that names the denied permissions in Chinese and, on confirm, opens
 * this app's system settings page. The message is built by mapping each permission to a display
 * name, dropping duplicates and joining the names with the Chinese enumeration comma.
 */
package cn.dalberex.feparks.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.dalberex.feparks.view.dialog.DasConfirmDialog;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 权限被拒绝且不再询问时，提示用户到设置中开启
 */
public class PermissionUtils {

    private final Context context;

    private PermissionUtils(Context context) {
        this.context = context;
    }

    public static PermissionUtils getInstance(Context context) {
        // Returns a new instance on every call; nothing is cached or shared.
        return new PermissionUtils(context);
    }

    /**
     * @param permissions 被拒绝的权限
     * @param cancelable  弹窗能否通过返回键关闭
     */
    public void showPermissionDialog(String[] permissions, boolean cancelable) {
        DasConfirmDialog dialog = new DasConfirmDialog(context);
        dialog.setCancelable(cancelable);
        dialog.showWithWidth(0.9f);
        // A null or empty permissions array gives no names, so the message reads "需要权限，请到设置中开启".
        dialog.setMessage("需要" + getPermissionNames(permissions) + "权限，请到设置中开启");
        dialog.setConfirmText("去设置");
        dialog.setCancelText("取消");
        dialog.setListener(new DasConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                openAppSettings();
            }

            // Cancel takes no extra action here.
            @Override
            public void onCancel() {
            }
        });
    }

    private void openAppSettings() {
        try {
            // The package URI points at this app's details page; FLAG_ACTIVITY_NEW_TASK lets the
            // launch work when context is not an Activity.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getPermissionNames(String[] permissions) {
        // LinkedHashSet drops repeats while keeping first-seen order: FINE_LOCATION,
        // COARSE_LOCATION and CAMERA both give "定位" for the two location permissions, so the
        // result is "定位、相机".
        Set<String> names = new LinkedHashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                names.add(getPermissionName(permission));
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            // The separator goes before every name except the first, so there is none at either
            // end.
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    private static String getPermissionName(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_CONTACTS:
                return "通讯录";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位";
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            // Every permission outside this list maps to the same generic word, so several unknown
            // permissions collapse into one entry.
            default:
                return "相关";
        }
    }
}
