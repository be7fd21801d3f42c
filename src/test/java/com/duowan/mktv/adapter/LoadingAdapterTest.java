/*
 * Exercises LoadingAdapter through Pager, which counts requests in loadMoreData or throws there.
 * The test feeds Pager's pages through answer, which calls appendLoadedData and then onDataReady.
 * The adapter shows the wrapped ArrayAdapter's rows plus one loading row after them, and drawing
 * that row starts a load off the main thread. settle waits for the request count and then idles
 * the main looper so the load's result runs. The tests check that a page is asked for once however
 * often the row is drawn, and that an empty page or a thrown exception removes the loading row.
 */
package com.duowan.mktv.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Paging of the lists: a loading row after the rows asks once for the next page, and an empty or
 * failed page ends paging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingAdapterTest {

    /** A pager whose requests are answered by the test, as a request callback would. */
    static class Pager extends LoadingAdapter {
        /**
         * The wrapped rows; answer adds a page straight into this adapter.
         */
        final ArrayAdapter<String> rows;
        /**
         * Written on the loading thread and read on the test thread, so both sides go through
         * synchronized(this).
         */
        int requests = 0;
        /**
         * When set, loadMoreData throws before counting, as a request failing without a network
         * would.
         */
        boolean failNext = false;
        List<String> page;

        Pager(ArrayAdapter<String> rows) {
            super(rows.getContext(), rows);
            this.rows = rows;
        }

        @Override
        protected boolean loadMoreData() {
            if (failNext) {
                throw new IllegalStateException("no network");
            }
            synchronized (this) {
                requests++;
            }
            return true;
        }

        @Override
        protected void appendLoadedData() {
            // A null or empty page calls stopAppending, which the tests show removes the loading
            // row.
            if (page == null || page.isEmpty()) {
                stopAppending();
                return;
            }
            rows.addAll(page);
        }

        void answer(String... items) {
            page = Arrays.asList(items);
            appendLoadedData();
            onDataReady();
        }

        synchronized int requests() {
            return requests;
        }
    }

    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private Pager pagerWith(String... items) {
        ArrayAdapter<String> rows = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(items)));
        return new Pager(rows);
    }

    /** Lets the background load and its result on the main thread run. */
    private static void settle(Pager pager, int requests) throws InterruptedException {
        // Waits up to 200 × 10 ms for the count to reach the given number, then 20 ms more for the
        // load to hand over its result, and idles the main looper to run it.
        for (int i = 0; i < 200 && pager.requests() < requests; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLoadingRowAsksOnceForEachPage() throws Exception {
        Pager pager = pagerWith("a", "b");
        // Two rows plus the loading row make 3; position 2 is the loading row, disabled and with
        // no item.
        assertEquals(3, pager.getCount());
        assertFalse(pager.isEnabled(2));
        assertNull(pager.getItem(2));

        // Drawing the loading row twice before any answer must still send only one request.
        pager.getView(2, null, parent);
        pager.getView(2, null, parent);
        settle(pager, 1);
        assertEquals(1, pager.requests());

        pager.answer("c", "d");
        // c and d make 4 rows plus the loading row, 5 in all; drawing position 4, the loading row,
        // asks for the next page.
        assertEquals(5, pager.getCount());
        assertEquals("c", pager.getItem(2));
        pager.getView(4, null, parent);
        settle(pager, 2);
        assertEquals(2, pager.requests());
    }

    @Test
    public void anEmptyPageEndsPaging() throws Exception {
        Pager pager = pagerWith("a");
        pager.getView(1, null, parent);
        settle(pager, 1);
        pager.answer();
        assertEquals(1, pager.getCount());
        assertEquals("a", pager.getItem(0));
    }

    @Test
    public void aFailedRequestEndsPaging() throws Exception {
        Pager pager = pagerWith("a");
        pager.failNext = true;
        pager.getView(1, null, parent);
        // No request gets counted here, so the loop waits on the row count instead, up to 200 × 10
        // ms, for the loading row to go.
        for (int i = 0; i < 200 && pager.getCount() > 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pager.getCount());
        // The exception is thrown before the counter is raised, so requests stays 0.
        assertEquals(0, pager.requests());
    }
}
