package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.views.MyLatestPlayView;

import com.telneto.service.AudioPlayBinder;
import com.telneto.widget.MiniPlayBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Playing on behind the play screen: a phone call pauses the song and its end resumes it,
 * unless the user had paused it; the home screen's mini bar shows the song and opens its play
 * screen again.
 */
public class BackgroundPlayTest extends ListenTestBase {

    @Test
    public void aCallPausesTheSongAndItsEndResumesItUnlessTheUserPausedIt() throws Exception {
        open(10001L, 5002L);
        AudioPlayBinder service = KtvApp.getAudioService();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE));

        // a call missed, then one made: each pauses the song, and its end resumes it
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        // A short idle lets the app's call-state listener run on the main looper.
        idle(20);
        assertTrue(service.isPaused());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "10086");
        idle(20);
        assertFalse(service.isPaused());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        idle(20);
        assertTrue(service.isPaused());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "10086");
        idle(20);
        assertFalse(service.isPaused());

        // paused by the user before the call: it stays paused after it
        service.pause();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle(20);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "10086");
        idle(20);
        assertTrue(service.isPaused());
    }

    @Test
    public void theHomeScreensBarShowsTheSongAndOpensItsScreen() throws Exception {
        RecordPlayActivity screen = open(10001L, 5002L).get();
        // Back leaves the play screen; the song plays on in the service.
        screen.onBackPressed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MiniPlayBar bar = (MiniPlayBar) main.findViewById(R.id.mini_bar);
        // The bar fills in from the playing song only after the looper runs.
        idle(100);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar shows "title - singer".
        assertEquals("月光 - 小爱", ((TextView) bar.getChildAt(0)).getText().toString());

        bar.getChildAt(0).performClick(); // the song
        RecordPlayActivity again = (RecordPlayActivity) startNext();
        idle(100);
        assertEquals("月光", again.titleText.getText().toString());
        assertEquals("小爱", again.singerNameText.getText().toString());
        // Reopened, the screen shows the song as the latest-play view, not a fresh start.
        assertTrue(again.getSongRecordView().getCurrentView() instanceof MyLatestPlayView);
    }
}
