package cn.zendalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendalia.data.OrmHelper;
import cn.zendalia.preference.GlobalPreference;
import cn.zendalia.server.KtvServer;
import cn.zendalia.service.KtvApi;
import cn.zendalia.views.MainMenuView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.net.CookieHolder;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telneto.service.AudioPlayBinder;
import com.telneto.service.AudioPlayService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests that run the app as a phone does: KtvApp from the manifest, the storage card
 * mounted, the backend stand-in running on this machine, and the system's part played here: the
 * app's services are created when the app binds or starts them, and started activities are
 * started on request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * One controller per service class, as the system keeps one instance of a service: a second
     * bind or start reuses it. Static, so it is cleared before each test.
     */
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /** Robolectric also lists a binding's intent among the started ones: those are not starts. */
    private static final List<Intent> bindings = new ArrayList<>();

    @Before
    public void startPhone() throws Exception {
        // Statics outlive a test in the same JVM: without clearing, a service or binding of the
        // last test would be reused.
        services.clear();
        bindings.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KtvServer.start();
        // KtvApp bound the play service while the app was created, before a service could be
        // handed in here: the system's answer is given to that binding now.
        Application app = RuntimeEnvironment.getApplication();
        Intent play = new Intent(app, AudioPlayService.class);
        // The service is only created here, never started; its onBind gives the binder that the
        // app's connection receives.
        IBinder binder = service(AudioPlayService.class, play).onBind(play);
        List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
        for (ServiceConnection connection : connections) {
            connection.onServiceConnected(new ComponentName(app, AudioPlayService.class), binder);
        }
        if (connections.isEmpty()) {
            // Statics outlive the app between the tests of one JVM: a KtvApp made for an earlier
            // test left its bound flag set, so this one did not bind. Its binding is answered as if.
            KtvApp.audioService = (AudioPlayBinder) binder;
        }
        // KtvApp's binding also shows up among the started services; recording it keeps idle from
        // starting the play service as a started one.
        bindings.add(play);
    }

    @After
    public void stopServer() {
        KtvServer.stop();
        // The app's process ends with the test, and its play service with it: the service releases
        // its player, which its statics would otherwise hand, bound to this test's app, to the next.
        ServiceController<? extends Service> play = services.get(AudioPlayService.class);
        if (play != null) {
            play.destroy();
        }
        // The database helper that ormlite keeps in a static goes with the process too, and so do
        // the login cookies kept in memory and the settings object over this test's preferences.
        OpenHelperManager.setHelper(null);
        CookieHolder.getCookieStore().clear();
        // The settings object is a static singleton in the field named "instance"; clearing it
        // makes the next test build one over its own preferences.
        ReflectionHelpers.setStaticField(GlobalPreference.class, "instance", null);
        // So does the crash handler that the app put before the thread's default one.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Creates the service the app binds with this intent and hands its binder to the binding. */
    protected static void bindable(Class<? extends Service> type, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Service service = service(type, intent);
        bindings.add(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, type), service.onBind(intent));
    }

    /**
     * The app undid the last binding of a service that it only binds: the system destroys the
     * service, and the next binding creates a new one.
     */
    protected static void unbound(Class<? extends Service> type) {
        ServiceController<? extends Service> controller = services.remove(type);
        if (controller != null) {
            controller.destroy();
        }
    }

    private static Service service(Class<? extends Service> type, Intent intent) {
        ServiceController<? extends Service> controller = services.get(type);
        if (controller == null) {
            // create() only: a started service gets its startCommand in idle, a bound one its
            // onBind in bindable or startPhone.
            controller = Robolectric.buildService(type, intent).create();
            services.put(type, controller);
        }
        return controller.get();
    }

    /** Lets the main looper, the started services and the network threads run for about the given time. */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // Each pass advances the main looper's clock by 50 ms, running the messages and
            // delayed posts that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started;
            // Drains every start queued so far. A binding's intent is skipped, and consumes its
            // recorded entry.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (isBinding(started)) {
                    continue;
                }
                try {
                    Class<? extends Service> type = Class.forName(started.getComponent().getClassName())
                            .asSubclass(Service.class);
                    service(type, started);
                    // Every start is given flags 0 and start id 1.
                    services.get(type).withIntent(started).startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                // Real sleep so the app's network threads, which run on wall time and not the
                // looper's clock, make progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Lets the app run (as idle does) until the condition holds; fails after the timeout, which is
     * at least 30 s of wall time, as a loaded machine runs the app's threads slowly.
     */
    protected static void idleUntil(String what, BooleanSupplier condition, long timeoutMillis) {
        // The floor of 30 s wins over short timeouts: 5000 gives 30000 ms, 60000 stays 60000 ms.
        long end = System.currentTimeMillis() + Math.max(timeoutMillis, 30000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The condition is checked first, so one that already holds returns without running
            // the app at all.
            idle(20);
        }
    }

    private static boolean isBinding(Intent started) {
        for (Intent binding : bindings) {
            // filterEquals compares action, data, type, component and categories but not extras.
            // Each recorded binding absorbs one matching start; removing inside the loop is fine
            // as the method returns at once.
            if (binding.filterEquals(started)) {
                bindings.remove(binding);
                return true;
            }
        }
        return false;
    }

    /** Logs in as the app does after its login screen: the account's login call, then its cookies kept. */
    protected static void logInAs(String username, String password) {
        // The helper is held through the callback, where onLoginSuccess writes with it, and
        // released after, one release for this one get.
        OrmHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmHelper.class);
        // An array so that the anonymous callback can set the flag that the lambda below reads.
        boolean[] done = {false};
        KtvApi.loginMobile(RuntimeEnvironment.getApplication(), new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                KtvApi.onLoginSuccess(helper, json.optString("uid"), username, status.getCookies());
                done[0] = true;
            }
        }, username, password);
        idleUntil("the log-in", () -> done[0], 5000);
        OpenHelperManager.releaseHelper();
    }

    /** A finger's tap on a row of a list: down and up on the row, as the touch screen sends them. */
    protected static void tap(View row) {
        ViewGroup list = (ViewGroup) row.getParent();
        // The row's centre in its parent's coordinates, which is where the list expects the touch.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same down time as the ACTION_DOWN, event time 50 ms later, so the two make one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** The main screen's side-menu row as the list shows it when scrolled to it. */
    protected static View menuRow(Activity main, int position) {
        ListView rows = (ListView) ((MainMenuView) main.findViewById(R.id.main_menu_view)).getChildAt(1);
        // A null convertView makes the adapter build a fresh row, not the one on screen; its
        // clicks act as the adapter wired them.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Taps the icon of the main screen's side-menu row. */
    protected static void tapMenuRow(Activity main, int position) {
        menuRow(main, position).findViewById(R.id.imageButtonIcon).performClick();
    }

    /** Starts the next activity that the app asked for, as the system would. */
    protected static Activity startNext() throws Exception {
        // null when the app asked for no activity; each call consumes one request, in the order
        // they were made.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
