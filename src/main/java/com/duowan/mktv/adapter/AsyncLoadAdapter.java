package com.duowan.mktv.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.androidquery.AQuery;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pages a list: after the wrapped adapter's rows comes one loading row, and showing it asks for
 * the next page. loadMoreData sends the request and the request's callback appends the page with
 * appendLoadedData, then calls onDataReady. An empty page calls stopAppending, which drops the
 * loading row for good.
 */
public abstract class AsyncLoadAdapter extends WrapperAdapter {
    private final Context context;

    /**
     * Cleared once no further page can come; the loading row goes with it.
     */
    AtomicBoolean keepLoading = new AtomicBoolean(true);

    /**
     * Set while a page is asked for and not yet appended, so the loading row asks only once.
     */
    private boolean loading = false;

    /**
     * One loading view is built per init and reused every time the loading row is shown.
     */
    View loadingView;

    public AsyncLoadAdapter(Context context, ListAdapter adapter) {
        super(adapter);
        this.context = context;
    }

    /**
     * Sends the request for the next page.
     *
     * @return false when no request was sent because no page is left
     */
    protected abstract boolean loadMoreData();

    /**
     * Adds the page the request brought to the wrapped adapter; calls stopAppending when the page
     * is empty.
     */
    protected abstract void appendLoadedData();

    protected abstract View createLoadingView(ViewGroup parent);

    /**
     * Starts paging afresh: more pages may come and none is being asked for.
     */
    protected final void init() {
        // Also drops the cached loading view, so the next loading row builds a new one.
        keepLoading.set(true);
        loading = false;
        loadingView = null;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * A new AQuery on each call, bound to the adapter's context.
     */
    protected final AQuery getAQuery() {
        return new AQuery(context);
    }

    protected final void stopAppending() {
        keepLoading.set(false);
    }

    /**
     * Called by the request's callback once the page is appended: the loading row may ask for the
     * next page.
     */
    public final void onDataReady() {
        loading = false;
        notifyDataSetChanged();
    }

    final boolean loadInBackground() throws Exception {
        return loadMoreData();
    }

    /**
     * The request is out; its callback appends the page and calls onDataReady.
     */
    final void onLoaded() {
    }

    /**
     * After the attempt, succeeded or failed. When no further page can come (no request was
     * sent, or an error stopped paging), the loading row is dropped now, since no callback will
     * come.
     */
    final void onLoadFinished() {
        // While paging goes on, loading stays set until onDataReady, so the loading row does not
        // ask twice for one page.
        if (!keepLoading.get()) {
            loading = false;
            notifyDataSetChanged();
        }
    }

    /**
     * A failed request stops paging, so the loading row does not ask again and again.
     *
     * @return whether to keep loading
     */
    static boolean handleError(Exception e) {
        Log.w("AsyncLoadAdapter", "loading the next page failed", e);
        return false;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // With an empty wrapped adapter the count is 1 and row 0 is the loading row, so the first
        // page is asked for as soon as it shows.
        return keepLoading.get() ? count + 1 : count;
    }

    private boolean isLoadingRow(int position) {
        return keepLoading.get() && position == super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        // Always one more, even after paging stops, because a ListView expects the type count to
        // stay fixed once the adapter is set.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row has a type of its own, after the wrapped adapter's types.
        return isLoadingRow(position) ? super.getViewTypeCount() : super.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // The loading row is disabled, so not all items are enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isLoadingRow(position) && super.isEnabled(position);
    }

    @Override
    public Object getItem(int position) {
        return isLoadingRow(position) ? null : super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The loading row has no item, so its id is -1.
        return isLoadingRow(position) ? -1 : super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isLoadingRow(position)) {
            return super.getView(position, convertView, parent);
        }
        // A page already asked for is not asked for again when the loading row is bound once more.
        if (!loading) {
            loading = true;
            // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queuing it
            // behind them on the serial executor.
            new LoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        if (loadingView == null) {
            loadingView = createLoadingView(parent);
        }
        return loadingView;
    }
}
