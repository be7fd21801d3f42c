package cn.zendalia.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.AttentionSinger;
import cn.zendalia.service.KtvApi;

/**
 * Page listing the singers the user follows, fetched one page at a time; the first page of the
 * friends screen.
 */
public class MyCareSingerView extends LinearLayout {
    ListView listView;
    private View emptyView;

    /**
     * The list's adapter, the pager around the singers; null until a non-empty page arrives.
     */
    ListAdapter adapter;

    public MyCareSingerView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.view_list, this);
        listView = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.layout_no_content);
        ((TextView) findViewById(R.id.no_content_text)).setText("还没有关注的歌手");
        listView.setOnItemClickListener(new CareSingerItemClickListener(this));

        // Page 1 is requested once, at construction; this view sends no other request.
        KtvApi.getAttentionSingers(getContext(), new CareSingerCallback(this), 1);
    }

    /**
     * A page with singers replaces the list and its pager, which loads the later pages; an empty
     * page shows the hint.
     */
    static void showSingers(MyCareSingerView view, AttentionSinger.AttentionSingerResult result) {
        // A null result.data counts as empty; result itself is read without a null check.
        if (result.data != null && result.data.size() > 0) {
            view.emptyView.setVisibility(View.GONE);
            CaredSingerAdapter singerAdapter = new CaredSingerAdapter(view.getContext(), result.data);
            // Each non-empty result builds a new adapter pair and replaces the list's adapter.
            view.adapter = new CaredSingerPagingAdapter(view.getContext(), singerAdapter);
            view.listView.setAdapter(view.adapter);
        } else {
            // The list's adapter is left as it was; only the hint is made visible.
            view.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
