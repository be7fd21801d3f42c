/*
 * Holds a song row's child views in package-visible fields that other classes fill and read; only
 * the adapter is fixed when it is built.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

/**
 * Caches the child views of a followed user's song row; stored as the row's tag.
 */
final class CaredSongHolder {
    private CaredSongHolder(CaredSongAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; it only gives a second, package-visible way to reach the
     * private constructor.
     */
    CaredSongHolder(CaredSongAdapter adapter, byte unused) {
        this(adapter);
    }

    TextView nickName;
    TextView songName;
    TextView severalComments;
    TextView moreComments;
    RoundCornerView singerIcon;
    TextView listenerNum;
    TextView time;
    TextView descriptionContent;
    TextView praisePersonCount;
    TextView praisePerson;
    TextView downloadTimes;
    View praiseList;
    View songClickArea;
    View divider;
    final CaredSongAdapter adapter;
}
