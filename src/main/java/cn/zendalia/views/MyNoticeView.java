/*
 * Shows the logged-in user's notices in a pull-to-refresh list. When no one is logged in, it shows
 * a login hint with a clickable span instead. The constructor wires the refresh listener, then
 * either shows the hint or calls reload and puts the list into its refreshing state. reload
 * requests the page named by page and lastId, passing a NoticeResultCallback bound to this view,
 * and showResult turns a NoticeResult into rows. The paging fields hasMore, page, lastId and
 * refreshing are package state, changed through the setters and resetters and read back by the
 * listeners.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.activity.MainActivity;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.NoticeInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyNoticeView extends RelativeLayout {
    PullToRefreshListView pullListView;
    boolean hasMore = true;
    int page = 1;
    /**
     * The constructor starts from lastId "0" and page 1. setLastId and resetPage change these
     * values between requests.
     */
    String lastId = "0";
    private ListView listView;
    private TextView emptyText;
    View emptyView;
    private NoticeListAdapter listAdapter = null;
    NoticeListLoader adapter;
    boolean hasNotices = false;
    boolean refreshing = false;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setOnRefreshListener is called.
     */
    com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new NoticeRefreshListener(this);

    public MyNoticeView(Context context) {
        super(context);

        // Resets the paging state before the first request, which the constructor may issue a few
        // lines below.
        lastId = "0";
        page = 1;
        hasMore = true;

        LayoutInflater.from(getContext()).inflate(
                R.layout.view_pull_to_refresh_listview, this);

        pullListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = pullListView.getRefreshableView();
        pullListView.setOnRefreshListener(refreshListener);

        emptyView = findViewById(R.id.layout_no_contents);
        emptyText = (TextView) findViewById(R.id.no_content_text);
        emptyText.setText(getResources().getString(R.string.str_no_notice));
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());

        if (!LoginManager.isLoggedIn()) {
            emptyView.setVisibility(View.VISIBLE);
            SpannableString string = StringUtils.createLoginHintSpan(clickListener, "通知");
            emptyText.setText(string);
        } else {
            reload();
            pullListView.setRefreshing();
        }
        listView.setOnTouchListener(new NoticeTouchListener(this));
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    static void clearRefreshing(MyNoticeView view) {
        view.refreshing = false;
    }

    /**
     * Builds a list dialog from the choose_items array, with listeners bound to this view and the
     * chosen notice.
     */
    static void showCategoryDialog(MyNoticeView view, NoticeInfo info) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setTitle(R.string.choose_category)
                .setItems(R.array.choose_items, new NoticeDialogClickListener(view, info))
                .setOnCancelListener(new NoticeDialogCancelListener(view)).create();
        // Touches outside the dialog do not dismiss it, so it closes only through an item choice
        // or a cancel such as the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Although this field is declared below the constructor, its initializer runs before the
     * constructor body. The login hint built at construction therefore already has a listener.
     */
    private View.OnClickListener clickListener = new NoticeLoginClickListener(this);

    public final void reload() {
        pullListView.setVisibility(View.VISIBLE);
        if (!LoginManager.isLoggedIn()) {
            emptyView.setVisibility(View.VISIBLE);
            SpannableString string = StringUtils.createLoginHintSpan(clickListener, "通知");
            emptyText.setText(string);
        } else {
            emptyView.setVisibility(View.GONE);
            NoticeResultCallback callback = new NoticeResultCallback(this);
            KtvApi.getNotices(this.getContext(), callback, page, lastId, findViewById(R.id.progress));
        }
    }

    protected final void showResult(NoticeInfo.NoticeResult result) {

        // A null result changes nothing. Any other result replaces the adapter pair, even when
        // data is null or empty, and in that case the empty panel is shown.
        if (result != null) {

            if (result.result == 0 && result.data != null &&
                    result.data.size() > 0) {
                hasNotices = true;
                emptyView.setVisibility(View.GONE);
                // A result with notices clears the tab badge and refreshes the counts only while
                // this fragment is current or the slide offset differs from 16.
                if (((MainActivity) getContext()).isCurrentFragmentSelected() ||
                        ((MainActivity) getContext()).getSlideOffsetDp() != 16) {
                    ((MainActivity) getContext()).clearTabCount();
                    ((MainActivity) getContext()).refreshCounts();
                }
            } else {
                hasNotices = false;
                emptyView.setVisibility(View.VISIBLE);
            }

            if (listView.getAdapter() != null) {
                listView.setAdapter(null);
            }
            listAdapter = new NoticeListAdapter(this, getContext(), result.data);
            adapter = new NoticeListLoader(this, getContext(), listAdapter);
            listView.setAdapter(adapter);
        }
    }

    public final void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    public final void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public final boolean getHasMore() {
        return hasMore;
    }

    public final boolean getRefreshing() {
        return refreshing;
    }

    public final void resetHasMore() {
        hasMore = true;
    }

    public final void resetPage() {
        page = 1;
    }

    public final void setLastId(String id) {
        lastId = id;
    }

    public final void setRefreshing(boolean refresh) {
        refreshing = refresh;
    }

    public final boolean getHasNotices() {
        return hasNotices;
    }

}
