/*
 * Drives NotifyService through its alarm. The main screen starts the service, and the poll alarm,
 * found by action, is fired by hand. The posted notifications are then checked by their texts, by
 * what a tap opens, and by a second poll that must post nothing.
 */
package cn.zendalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.zendalia.activity.MainActivity;
import cn.zendalia.activity.MyWelcomeActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** NotifyService: the server's system broadcasts polled and shown as notifications. */
public class SystemBroadcastTest extends AppTestBase {

    @Test
    public void eachBroadcastIsShownOnceAndOpensTheApp() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // the main screen starts NotifyService
        PendingIntent poll = BackgroundTest.awaitAlarm("cn.zendalia.service.NotifyService");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        poll.send();
        // One poll must post both notifications.
        idleUntil("the notifications", () -> shadowOf(manager).size() == 2, 5000);
        // A set comparison, so posting order does not matter.
        assertEquals(Set.of("K歌新版本上线，欢迎体验", "周末K歌大赛开始报名"), texts(manager));
        // Sending the first notification's content intent stands for a tap.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send(); // tapped
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyWelcomeActivity.class.getName(), opened.getComponent().getClassName());

        // Clearing first means anything seen after the next poll was posted again.
        manager.cancelAll();
        poll.send(); // the next poll: nothing new to show
        // A fixed idle, since success here is that nothing happens.
        idle(500);
        assertEquals(0, shadowOf(manager).size());
    }

    private static Set<String> texts(NotificationManager manager) {
        Set<String> texts = new HashSet<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns missing text into "null", so the comparison fails instead of
            // throwing.
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }
}
