package cn.zendalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.zendalia.activity.MyWelcomeActivity;
import cn.zendalia.server.KtvServer;
import cn.zendalia.service.ReportType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** What the app does in the background: the daily-active report and the crash log. */
public class BackgroundTest extends AppTestBase {

    @Test
    public void theDailyActiveReportGoesOutEachTimeItsAlarmComes() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A fixed device id makes the daily-active key predictable.
        shadowOf(phone).setDeviceId("860000000000001");
        Robolectric.buildActivity(MyWelcomeActivity.class).setup(); // a screen starts TelnetoService
        // Polls, because the alarm is only set after the looper runs.
        PendingIntent report = awaitAlarm("cn.zendalia.data.DayActiveRunner");

        report.send(); // the alarm comes: a device not logged in reports its device id
        // Two separate counters must each reach 1 after one send: the device's dayActive entry and
        // the DAYACTIVE report stat.
        idleUntil("the daily-active report", () -> KtvServer.statCount("dayActive:860000000000001") == 1, 5000);
        idleUntil("the stat", () -> KtvServer.statCount("report:" + ReportType.DAYACTIVE.getCode()) == 1, 5000);
        // The second send must raise the count to 2, so every firing reports.
        report.send();
        idleUntil("the next report", () -> KtvServer.statCount("dayActive:860000000000001") == 2, 5000);
    }

    @Test
    public void aCrashIsWrittenToItsLogAndUploadedWithTheAppLog() throws Exception {
        // The handler is called on the test thread instead of throwing, so the test thread does
        // not end. The log is then read with no idling, so it must already be written when the
        // call returns.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
        String log = new String(Files.readAllBytes(new File(KtvApp.getUncaughtLogPath()).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));

        // The two reports are told apart by the number after "log|".
        idleUntil("both logs uploaded", () -> KtvServer.reports().size() == 2, 10000);
        List<String> reports = KtvServer.reports();
        assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.startsWith("log|2|"))); // the crash
        assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.startsWith("log|0|"))); // the app's log
    }

    /** The repeating alarm the app has set for the given broadcast action. */
    static PendingIntent awaitAlarm(String action) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The supplier's result is not kept, so the alarm is looked up once more.
        idleUntil("the alarm " + action, () -> alarm(alarms, action) != null, 5000);
        return alarm(alarms, action);
    }

    private static PendingIntent alarm(AlarmManager alarms, String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Matches on the action saved in the alarm's PendingIntent and skips alarms that have
            // none.
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm.operation;
            }
        }
        // Null means nothing is scheduled yet, and awaitAlarm keeps polling.
        return null;
    }
}
