package cn.zendalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.zendalia.activity.MainActivity;
import cn.zendalia.server.KtvServer;
import cn.zendalia.service.OperationType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app starts through KtvApp and the launcher's splash, says so to the server and reaches the main screen. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherReachesTheMainScreenWithItsTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KtvApp);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.zendalia");
        // The class comes from the launch intent, so the test follows whichever activity the
        // manifest marks as launcher.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // idleUntil raises any timeout under 30 s to 30 s, so this waits up to 30 s, not 10.
        idleUntil("the splash to finish", splash::isFinishing, 10000);

        // startNext returns null when the splash started nothing.
        Activity main = startNext();
        assertNotNull(main);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("首页", ((TextView) main.findViewById(R.id.main_page)).getText().toString());
        assertEquals("找人", ((TextView) main.findViewById(R.id.person_find)).getText().toString());
        // AppTestBase.startPhone answered the app's binding before the test ran.
        assertNotNull(KtvApp.getAudioService());
        // the splash told the server that the app was started
        idleUntil("the activation stat", () -> KtvServer.statCount("action:" + OperationType.ACTIVE.getCode()) == 1, 5000);
    }
}
