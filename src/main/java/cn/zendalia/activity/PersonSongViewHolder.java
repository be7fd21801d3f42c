package cn.zendalia.activity;

import android.view.View;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

/**
 * Caches the child views of a song row on a person's home page; stored as the row's tag.
 */
final class PersonSongViewHolder {
    /**
     * This is private, so holders are created only through the byte-taking constructor below; it
     * only records the adapter.
     */
    private PersonSongViewHolder(PersonSongAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte parameter is ignored; it only lets the adapter reach the private constructor.
     */
    PersonSongViewHolder(PersonSongAdapter adapter, byte unused) {
        this(adapter);
    }

    TextView nickName;
    TextView songName;
    TextView comments;
    TextView moreComments;
    RoundCornerView singerIcon;
    TextView listenerNum;
    TextView time;
    TextView description;
    TextView praiseCount;
    TextView praisePerson;
    TextView downloadTimes;
    View praiseList;
    View songClickArea;
    View divider;
    /**
     * The adapter that created this holder; it is never reassigned.
     */
    final PersonSongAdapter adapter;
}
