/*
 * Checks, requests and receives Android runtime permissions. requestPermissions reports through a
 * StatusCallback. Results arrive through onRequestPermissionsResult, where permissions and
 * grantResults are parallel arrays.
 */
package app.listener.callback;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 权限处理接口
 */
public interface PermissionHandler {
    void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults);

    void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, StatusCallback statusCallback);

    boolean hasPermission(@NonNull Context context, @NonNull String permission);
}
