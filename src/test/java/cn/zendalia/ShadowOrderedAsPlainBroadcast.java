package cn.zendalia;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host shim (Robolectric only, not app code): an ordered broadcast without a result receiver goes
 * out as a plain broadcast. Robolectric keeps one pending result per receiver, set at send time,
 * so two ordered broadcasts to the same receiver before the main looper runs fail with
 * "Broadcast already finished". No receiver of the app aborts or reads results, so for it both
 * kinds deliver the same.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowOrderedAsPlainBroadcast extends ShadowContextImpl {
    @Implementation
    @Override
    protected void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        // Only this two-argument overload is replaced; the permission is still passed on, and
        // ordered sends with a result receiver keep Robolectric's own handling.
        sendBroadcast(intent, receiverPermission);
    }
}
