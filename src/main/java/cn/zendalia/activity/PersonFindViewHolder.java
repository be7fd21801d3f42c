/*
 * Caches the views of one search result row so PersonFindAdapter looks them up only when a row is
 * inflated.
 */
package cn.zendalia.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class PersonFindViewHolder {
    ImageView femaleIcon;
    RoundCornerView avatarView;
    TextView levelDescView;
    TextView levelNumView;
    ImageView maleIcon;
    TextView nameView;

    final PersonFindAdapter adapter;

    private PersonFindViewHolder(PersonFindAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only passes the adapter on to the private
     * one.
     */
    PersonFindViewHolder(PersonFindAdapter adapter, byte marker) {
        this(adapter);
    }

}
