/*
 * Shows the song-list screen: a header with a left menu button and a title, above a ListView
 * backed by SongListAdapter. All view lookups and wiring happen in onActivityCreated, after the
 * layout from onCreateView exists. The left background image opens the menu through
 * BackClickListener, and taps on list rows start playback through SongListItemClickListener.
 */
package cn.zendalia.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;

import com.duowan.mktv.activity.UIFragment;

public final class SongListFragment extends UIFragment {

    private ImageView leftImage;

    private ImageView leftBgImage;

    private View leftLayout;

    private ImageView rightImage;

    private ImageView rightBgImage;

    private View rightLayout;

    private TextView titleText;

    private ListView listView;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment framework adds the
        // returned view to the container.
        View v = inflater.inflate(R.layout.head_and_listview, container, false);
        return v;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        leftImage = (ImageView) findView(R.id.left_imageView);
        leftBgImage = (ImageView) findView(R.id.left_imageView_bg);
        leftLayout = findView(R.id.left_layout);
        rightImage = (ImageView) findView(R.id.right_imageView);
        rightBgImage = (ImageView) findView(R.id.right_imageView_bg);
        rightLayout = findView(R.id.right_layout);
        titleText = (TextView) findView(R.id.middle);
        // The foreground images are made non-clickable and their background images and layouts
        // clickable. The click listener is then attached to leftBgImage.
        leftImage.setClickable(false);
        leftBgImage.setClickable(true);
        leftLayout.setClickable(true);
        rightImage.setClickable(false);
        rightBgImage.setClickable(true);
        rightLayout.setClickable(true);
        // The left header icon is set to the o_icon_title_set drawable, the same as on the notice
        // screen's header.
        leftImage.setBackgroundResource(R.drawable.o_icon_title_set);
        titleText.setText(getResources().getString(R.string.my_song_list));
        listView = (ListView) findView(R.id.list);
        // The activity is passed as the adapter's context for inflating rows, and this fragment
        // for reading resources.
        listView.setAdapter(new SongListAdapter(this, getActivity()));
        leftBgImage.setOnClickListener(new BackClickListener(this));
        listView.setOnItemClickListener(new SongListItemClickListener(this));
    }
}
