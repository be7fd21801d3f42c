/*
 * Checks the settings screen, its switches and the pages it opens, feedback, and the competition
 * page, all while logged out. openSettings builds a new MainActivity and taps menu row 8.
 * network() swaps the active network on the ConnectivityManager shadow and broadcasts
 * CONNECTIVITY_ACTION, so receivers that are listening react to it. The tests read what the app
 * did through Robolectric shadows: started intents, URLs loaded into WebViews, toasts and
 * notifications, plus the reports that KtvServer recorded. The competition test also fetches the
 * page the app loaded over HTTP, to find a link it hands to the WebView client.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendalia.AppTestBase;
import cn.zendalia.R;
import cn.zendalia.preference.GlobalPreference;
import cn.zendalia.server.KtvServer;
import cn.zendalia.service.KtvApi;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The settings screen with its switches and pages, feedback, and the competition page. */
public class SettingsTest extends AppTestBase {

    @Test
    public void theSwitchesAreKeptAndThePagesOpen() throws Exception {
        MySettingActivity settings = openSettings();
        CheckBox wifi = (CheckBox) settings.findViewById(R.id.wifi_options_check);
        CheckBox downloadWhilePlaying = (CheckBox) settings.findViewById(R.id.dnp_options_check);
        wifi.performClick();
        downloadWhilePlaying.performClick();
        // The states are read after the clicks and not assumed, since the switches' starting
        // states are not set by the test.
        boolean wifiOn = wifi.isChecked();
        boolean downloadOn = downloadWhilePlaying.isChecked();
        // Finishing first makes the next screen a new one that can only show kept values.
        settings.finish();
        settings = openSettings(); // the screen again shows what was kept
        assertEquals(wifiOn, ((CheckBox) settings.findViewById(R.id.wifi_options_check)).isChecked());
        assertEquals(downloadOn, ((CheckBox) settings.findViewById(R.id.dnp_options_check)).isChecked());
        // The download switch is also checked through GlobalPreference, where other code reads it.
        assertEquals(downloadOn, GlobalPreference.getInstance().isDownloadingAndPlaying());

        settings.findViewById(R.id.container_personal_edit).performClick(); // logged out: a log-in first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click is passed on through the main looper, so a short idle is needed
        // before the log-in intent is started.
        idle(20);
        Intent logIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyLoginActivity.class.getName(), logIn.getComponent().getClassName());
        // source_flag must be 8; 0 is the default returned when the extra is missing.
        assertEquals(8, logIn.getIntExtra("source_flag", 0));

        settings.findViewById(R.id.container_about).performClick();
        Activity about = startNext();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        settings.findViewById(R.id.container_pronouncement).performClick();
        // assertPage checks the title, the URL loaded into the page's WebView, and that the page
        // stays open.
        assertPage(startNext(), "使用协议和版权声明", "http://p.m.ktv-app.example/protocol.html");
        settings.findViewById(R.id.container_marking).performClick();
        assertPage(startNext(), "评分", "http://p.m.ktv-app.example/ktv/scoreTelneto.html");
    }

    @Test
    public void theWifiSwitchDecidesWhetherLeavingWifiIsTold() throws Exception {
        MySettingActivity settings = openSettings();
        CheckBox wifi = (CheckBox) settings.findViewById(R.id.wifi_options_check);
        // Clicking toggles the switch, so it is clicked only when off, which turns it on whatever
        // state was kept.
        if (!wifi.isChecked()) {
            wifi.performClick();
        }
        Robolectric.buildActivity(ChooseAccomActivity.class).setup(); // watches the network while shown
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Moving from wifi to mobile data with the switch on should raise exactly one
        // notification.
        network(ConnectivityManager.TYPE_WIFI);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(1, shadowOf(notices).size());

        // Cleared, so the second half counts only notifications raised after the switch is turned
        // off.
        notices.cancelAll();
        wifi.performClick(); // off
        network(ConnectivityManager.TYPE_WIFI);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(0, shadowOf(notices).size());
    }

    @Test
    public void feedbackNeedsWordsAndSendsThemWithTheLog() throws Exception {
        MySettingActivity settings = openSettings();
        settings.findViewById(R.id.container_feedback).performClick();
        MyFeedbackActivity feedback = (MyFeedbackActivity) startNext();
        feedback.findViewById(R.id.right_layout).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_editText)).setText("歌词不同步");
        feedback.findViewById(R.id.right_layout).performClick();
        // Sending includes the log, so this wait allows more time than the others.
        idleUntil("the upload", feedback::isFinishing, 10000);
        assertEquals("反馈成功，谢谢您的支持", ShadowToast.getTextOfLatestToast());
        assertEquals(1, KtvServer.reports().size());
        // The report starts with log|1| and the typed text; what follows it is not checked.
        assertTrue(KtvServer.reports().get(0).startsWith("log|1|歌词不同步|"));
    }

    @Test
    public void theCompetitionPageOpensTheSongsItLinks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapMenuRow(main, 6);
        MyCompeteActivity compete = (MyCompeteActivity) startNext();
        String address = shadowOf(compete.webView).getLastLoadedUrl();
        // The competition page is loaded from the biz host returned by KtvApi.
        assertEquals(KtvApi.getBizHost() + "/ktv/jump.action?sId=ktv&cId=ktv_game", address);

        // the browser's part: the page it is sent on to, and the address of its first link
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new URL(address).openConnection();
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The first href in the page is taken as the link to a song.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // The link is resolved against page.getURL(), which HttpURLConnection updates after
        // following redirects, so relative links resolve against the page actually served.
        String song = new URL(page.getURL(), link.group(1)).toString();
        WebView web = compete.webView;
        // true means the client handled the link itself instead of letting the WebView load it;
        // here it is expected to start the player.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, song));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordPlayActivity.class.getName(), play.getComponent().getClassName());
        // The singer and song ids arrive as long extras; -1 would mean the extra is missing.
        assertEquals(10001L, play.getLongExtra("SingerID", -1)); // the most praised song
        assertEquals(5001L, play.getLongExtra("SongID", -1));

        // A link that is not a song is passed on as an ACTION_VIEW intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.org/rules.html");
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** The main screen's side menu, its last row (设置). */
    private static MySettingActivity openSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapMenuRow(main, 8);
        return (MySettingActivity) startNext();
    }

    private static void assertPage(Activity page, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.middle)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.protocol_webView)).getLastLoadedUrl());
        // The page must still be open after loading its URL.
        assertFalse(page.isFinishing());
    }

    /** The phone moves to a network of the given type and tells the app. */
    private static void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow only records the new network; the broadcast below is what tells the app about
        // it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the receivers run before the caller checks their effects.
        idle(20);
    }
}
