package cn.zendalia.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.AttentionSong;
import cn.zendalia.preference.GlobalPreference;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh list of the new songs of the people the user follows, one page at a time; the
 * first page of the follow-and-notice screen. Logged-out users see a login hint instead.
 */
public class MyCareSongView extends RelativeLayout {
    PullToRefreshListView refreshListView;
    ListView listView;
    View emptyView;
    private TextView emptyText;

    /**
     * The page last requested; a refresh starts again from 1 and the pager moves it on.
     */
    int page = 1;

    private View.OnClickListener loginListener = new LoginClickListener(this);

    public MyCareSongView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.view_pull_to_refresh_listview, this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new SongListRefreshListener(this));

        emptyView = findViewById(R.id.layout_no_contents);
        emptyText = (TextView) findViewById(R.id.no_content_text);
        // Without this movement method, the clickable span in the login hint would not receive
        // taps.
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());

        loadData();
    }

    /**
     * Logged out, only the login hint shows and no request is sent.
     */
    public final void loadData() {
        // Asked on each load, so a login takes effect on the next refresh.
        if (!LoginManager.isLoggedIn()) {
            emptyView.setVisibility(View.VISIBLE);
            SpannableString hint = StringUtils.createLoginHintSpan(loginListener, "关注动态");
            emptyText.setText(hint);
            return;
        }
        // Set again here because the login hint may have replaced this text earlier.
        emptyText.setText("还没有关注的人的新歌");
        // Sends the current page: 1 from the constructor or a refresh, or whatever page the pager
        // set.
        KtvApi.getAttentionSongs(getContext(), new CaredSongCallback(this), page);
    }

    public final void refresh() {
        // Back to 1 before loading, or a refresh would ask again for the page the pager last
        // reached.
        page = 1;
        loadData();
    }

    /**
     * A page with songs replaces the list and its pager, which loads the later pages; a page with
     * none shows the hint.
     */
    static void showSongs(MyCareSongView view, AttentionSong.AttentionSongResult result) {
        // Filtered first, so the empty check counts only songs that would get a row.
        List<AttentionSong> songs = filterSongs(result.data);
        if (songs.size() > 0) {
            view.emptyView.setVisibility(View.GONE);
            CaredSongAdapter songAdapter = new CaredSongAdapter(view, view.getContext(), songs);
            // Only the pager is set on the list; it wraps the song adapter.
            view.listView.setAdapter(new CaredSongPagingAdapter(view, view.getContext(), songAdapter));
        } else {
            view.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the songs that have a name; the list shows no row for the others. A null list gives
     * an empty one.
     */
    static List<AttentionSong> filterSongs(List<AttentionSong> songs) {
        List<AttentionSong> result = new ArrayList<AttentionSong>();
        if (songs != null) {
            for (AttentionSong song : songs) {
                // Drops null entries and songs whose name is null or empty. For example, with
                // names "a", a null song and "", only "a" is kept.
                if (song != null && !TextUtils.isEmpty(song.song_name)) {
                    result.add(song);
                }
            }
        }
        // Never null, so showSongs calls size() without a check.
        return result;
    }

    /**
     * Keeps the server's time sequence of the newest page, against which later unread counts are
     * reckoned.
     */
    static void saveTimeSeq(long timeSeq) {
        GlobalPreference.getInstance().setTimeSeq(timeSeq);
    }
}
