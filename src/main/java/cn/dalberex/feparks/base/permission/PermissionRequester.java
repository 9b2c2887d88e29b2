/*
 * Requests Android runtime permissions and reports each result through Rx. request sorts the asked
 * permissions into ones already granted, which are answered at once, and the rest. Each of the
 * rest gets an AsyncSubject in the static pending map, and all of them go to one
 * requestPermissions call on the UI thread. The Activity's result callback must pass its arguments
 * to the static onRequestPermissionsResult, which removes and completes the matching subjects.
 * Because pending is static, every instance shares it, so a result reaches any requester waiting
 * on that permission name.
 */
package cn.dalberex.feparks.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限申请（RxPermissions 的做法）：已授予的权限直接返回结果，其余的通过
 * ActivityCompat.requestPermissions 向系统申请，结果由 Activity.onRequestPermissionsResult
 * 转交 {@link #onRequestPermissionsResult}（BaseActivity 已转交）后发出。
 */
public class PermissionRequester {

    public static final int REQUEST_CODE = 0x7e42;

    /** 正在等待系统结果的权限 */
    private static final Map<String, AsyncSubject<PermissionResult>> pending = new HashMap<>();

    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 逐项申请，每个权限发出一个结果
     */
    public Observable<PermissionResult> requestEach(String... permissions) {
        // defer runs the grant check when the Observable is subscribed, not when requestEach is
        // called, so each subscription sees the grant state current at that time.
        return Observable.defer(() -> request(permissions));
    }

    /**
     * 合并申请，所有权限都有结果后发出一个合并的结果：全部授予才算授予
     */
    public Observable<PermissionResult> requestEachCombined(String... permissions) {
        // buffer(n) waits for all n per-permission results and emits them as one list, which
        // combine then folds into a single result.
        return requestEach(permissions)
                .buffer(permissions.length)
                .map(PermissionRequester::combine);
    }

    private Observable<PermissionResult> request(String[] permissions) {
        List<Observable<PermissionResult>> results = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        // The get and the put happen under one lock, so two requests for the same permission share
        // one subject instead of one replacing the other.
        synchronized (pending) {
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    results.add(Observable.just(new PermissionResult(permission, true, false)));
                    continue;
                }
                AsyncSubject<PermissionResult> subject = pending.get(permission);
                if (subject == null) {
                    subject = AsyncSubject.create();
                    pending.put(permission, subject);
                }
                // A permission that is already pending is still sent in this system request, and
                // its result arrives on the shared subject.
                unrequested.add(permission);
                results.add(subject);
            }
        }
        if (!unrequested.isEmpty()) {
            String[] toRequest = unrequested.toArray(new String[0]);
            activity.runOnUiThread(() -> ActivityCompat.requestPermissions(activity, toRequest, REQUEST_CODE));
        }
        // concat subscribes to the sources one after another, so results come in the order the
        // permissions were passed. An AsyncSubject emits only on onComplete, so later entries wait
        // until the earlier ones are answered.
        return Observable.concat(Observable.fromIterable(results));
    }

    /**
     * 系统返回申请结果（由 Activity.onRequestPermissionsResult 调用）
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (permissions.length == 0) {
            // 申请被取消：等待中的权限都按未授予返回
            synchronized (pending) {
                // grantResults is normally empty here too, so the i < grantResults.length check
                // below reports each of these permissions as not granted.
                permissions = pending.keySet().toArray(new String[0]);
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            AsyncSubject<PermissionResult> subject;
            synchronized (pending) {
                // Removing the subject before it emits lets the next request for this permission
                // create a fresh subject.
                subject = pending.remove(permissions[i]);
            }
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // The rationale flag is asked for only on denial; it is true when the system advises
            // showing an explanation before asking again.
            boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            subject.onNext(new PermissionResult(permissions[i], granted, rationale));
            subject.onComplete();
        }
    }

    private static PermissionResult combine(List<PermissionResult> results) {
        List<String> names = new ArrayList<>(results.size());
        boolean granted = true;
        boolean rationale = false;
        for (PermissionResult result : results) {
            names.add(result.name);
            granted &= result.granted;
            rationale |= result.shouldShowRequestPermissionRationale;
        }
        // For example, a granted CAMERA and a RECORD_AUDIO denied with rationale give the name
        // "CAMERA, RECORD_AUDIO", granted false and rationale true.
        return new PermissionResult(TextUtils.join(", ", names), granted, rationale);
    }
}
