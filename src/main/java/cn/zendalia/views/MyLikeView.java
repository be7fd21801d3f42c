package cn.zendalia.views;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LoveSongList;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page listing the logged-in user's liked songs, fetched from the server one page at a time.
 * Logged-out users see a login hint instead.
 */
public class MyLikeView extends RelativeLayout {
    ListView listView;
    private TextView emptyText;
    private View emptyView;
    private MyLikeListLoader adapter;
    private LikeListAdapter dataAdapter;
    private int page = 1;
    /**
     * The row menu shown last; it slides in only while animateMenu is set.
     */
    protected boolean menuShown = false;
    protected LinearLayout menuLayout = null;
    protected LinearLayout actionBar = null;
    boolean animateMenu = false;
    /**
     * When set, the next row drawn marks pendingUrl as playing instead of asking the player, so a
     * song just tapped shows before the player switches to it.
     */
    boolean usePendingUrl = false;
    String pendingUrl = null;
    private List<LoveSongList> songs = null;

    Handler handler = new Handler();
    /**
     * Flipped by each release on the list and by each item click; see LoveTouchListener.
     */
    boolean itemClickToggle = false;

    private View.OnClickListener clickListener = new LoginClickListener3(this);

    /**
     * Field initialisers run before the constructor body, so both listeners already exist when the
     * constructor calls reload().
     */
    private AjaxCallback<LoveSongList.LoveSongListResult> resultCallback =
            new LoveSongListCallback(this);

    public MyLikeView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.view_list, this);

        listView = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.layout_no_content);
        emptyText = (TextView) findViewById(R.id.no_content_text);
        // Needed so the clickable login span in the hint text responds to taps.
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
        emptyText.setText(getResources().getString(R.string.str_no_like));

        listView.setOnTouchListener(new LoveTouchListener(this));
        listView.setOnItemClickListener(new LoveItemClickListener(this));
        reload();

    }

    /**
     * Acts only while a row menu is shown and an adapter is attached. It hides menuLayout and
     * drops the reference, so a later menu starts fresh.
     */
    static void cancelSelection(MyLikeView view) {
        MyLikeListLoader adapter = view.getAdapter();
        if (adapter != null && view.menuShown) {
            adapter.clearMenus();
            if (view.menuLayout != null) {
                view.menuLayout.setVisibility(View.GONE);
            }
            view.menuShown = false;
            view.menuLayout = null;
        }
    }

    static void resetTouchState(MyLikeView view) {
        view.itemClickToggle = false;
    }

    /**
     * When logged out, it shows the login hint and sends no request. When logged in, it restores
     * the normal empty text and detaches the old adapter, so stale rows vanish while the request
     * for the current page runs.
     */
    public final void reload() {
        if (!LoginManager.isLoggedIn()) {
            emptyView.setVisibility(View.VISIBLE);
            SpannableString string = StringUtils.createLoginHintSpan(
                    clickListener, "喜欢列表");
            emptyText.setText(string);
        } else {
            emptyText.setText(getResources().getString(R.string.str_no_like));
            if (listView.getAdapter() != null) {
                listView.setAdapter(null);
            }
            KtvApi.getLoveSongs(this.getContext(), resultCallback,
                    LoginManager.getLoginUid(), page, findViewById(R.id.progress));
        }
    }

    /**
     * result must not be null. Non-empty data replaces the adapter. Null or empty data only shows
     * the hint, and leaves the list as reload() left it.
     */
    protected final void showResult(
            LoveSongList.LoveSongListResult result) {
        if (result.data != null && result.data.size() > 0) {
            emptyView.setVisibility(View.GONE);
            songs = result.data;
            Logger.verbose(this, "return data of LoveSongList is "
                    + result.toString());
            dataAdapter = new LikeListAdapter(this, getContext(), result.data);
            // The list must hold a MyLikeListLoader, because getAdapter() and refreshAdapter()
            // cast to that type.
            adapter = new MyLikeListLoader(this, getContext(), dataAdapter);
            listView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    static void playList(ArrayList<LatestPlay> list) {
        if (KtvApp.getAudioService() != null) {
            KtvApp.getAudioService().addSongs(list);
        }
    }

    public final MyLikeListLoader getAdapter() {
        return ((MyLikeListLoader) listView.getAdapter());
    }

    public final void refreshAdapter() {
        if (((MyLikeListLoader) listView.getAdapter()) != null) {
            ((MyLikeListLoader) listView.getAdapter()).refreshList();
        }
    }

    /**
     * The song the play bar switched to; the next row drawn marks it.
     */
    public final void setSongUrl(String url) {
        pendingUrl = url;
        usePendingUrl = true;
    }

    /**
     * Called when the pager drops this page: pending row updates are dropped with the rows.
     */
    public final void release() {
        handler.removeCallbacksAndMessages(null);
        listView.setAdapter(null);
        menuLayout = null;
    }

}
