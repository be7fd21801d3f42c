/*
 * Runs KtvApi requests through AQuery against KtvServer, which is started before each test and
 * stopped after it. Each call gets an Answer; its await drives the main looper until AQuery
 * delivers the callback. setUp points the app instance and AQuery at the Robolectric application
 * and logs out, so no session carries over between tests. One test logs in, then restarts the
 * server and checks that handleLoginInvalid logs out. The other downloads an accompaniment and
 * checks that the last progress report equals the file length.
 */
package cn.zendalia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zendalia.KtvApp;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LyricByIdInfo.LyricByIdInfoResult;
import cn.zendalia.model.NoticeInfo.NoticeResult;
import cn.zendalia.server.KtvServer;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.androidquery.util.ProgressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** KtvApi's calls against the running backend stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KtvApiTest {

    private Application app;
    private OrmHelper helper;

    /** Keeps the answer of one call; AQuery delivers it on the main looper. */
    private static final class Answer<T> extends AjaxCallback<T> {
        /**
         * Filled by the callback; status, not value, is the sign that an answer came, since value
         * may be null.
         */
        T value;
        AjaxStatus status;

        @Override
        public void callback(String url, T object, AjaxStatus status) {
            this.value = object;
            this.status = status;
        }

        /**
         * Tries up to 1000 times, each time idling the main looper and sleeping 10 ms, so it gives
         * up after about 10 s; the request runs on AQuery's threads and only its delivery needs
         * the looper.
         */
        T await() throws InterruptedException {
            for (int i = 0; i < 1000 && status == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull("no answer", status);
            return value;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // KtvApi and AQuery read the application from these statics, so they are set before any
        // request.
        KtvApp.instance = app;
        AQUtility.setContext(app);
        helper = new OrmHelper(app);
        // Logging out first means each test starts without a stored session.
        LoginManager.logout(helper);
        KtvServer.start();
    }

    @After
    public void tearDown() {
        KtvServer.stop();
        helper.close();
    }

    private void login(String username, String password) throws InterruptedException {
        Answer<JSONObject> answer = new Answer<JSONObject>();
        KtvApi.loginMobile(app, answer, username, password);
        assertEquals("1", answer.await().optString("rcode"));
        // The answer must carry rcode "1"; the uid from the JSON and the cookies from the HTTP
        // status are then stored as the login that private calls send.
        KtvApi.onLoginSuccess(helper, answer.value.optString("uid"), username, answer.status.getCookies());
    }

    @Test
    public void aPrivateCallWithAnExpiredSessionLogsOut() throws InterruptedException {
        login("alice", "alice123");
        KtvServer.start(); // a restarted server knows no session

        Answer<NoticeResult> notices = new Answer<NoticeResult>();
        KtvApi.getNotices(app, notices, 1, "0", null);
        // handleLoginInvalid gets the notice answer's result code; true means it treated the
        // session as expired, and it has also logged out, as the next assert checks.
        assertTrue(KtvApi.handleLoginInvalid(helper, notices.await().result));
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void anAccompanimentDownloadReportsItsProgress() throws InterruptedException {
        Answer<LyricByIdInfoResult> accompaniment = new Answer<LyricByIdInfoResult>();
        KtvApi.getLyricById(app, accompaniment, "101");
        // The answer holds a path; addStaticHostIfNotExist turns it into a full URL for the
        // download.
        String url = KtvApi.addStaticHostIfNotExist(accompaniment.await().data.music_path);

        // Each report is kept as a pair of progress and max; the list is final so the anonymous
        // callback can add to it.
        final List<int[]> steps = new ArrayList<int[]>();
        ProgressCallback progress = new ProgressCallback() {
            @Override
            public void callback(ProgressCallback callback) {
                steps.add(new int[] {callback.getProgress(), callback.getMax()});
            }
        };
        Answer<File> file = new Answer<File>();
        new AQuery(app).progress(progress).download(url, new File(KtvApi.getDownloadDir(), "101.wav"), file);

        long length = file.await().length();
        assertTrue(steps.size() > 1);
        int[] last = steps.get(steps.size() - 1);
        // More than one report, with the last one's progress and max both equal to the file
        // length, shows progress arrived in steps up to the whole file.
        assertEquals(length, last[0]);
        assertEquals(length, last[1]);
    }
}
