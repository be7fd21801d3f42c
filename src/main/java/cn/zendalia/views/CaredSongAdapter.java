/*
 * List adapter for the followed-songs feed: it owns a list of AttentionSong and binds each row's
 * singer, song, times, description, up to four comment lines and up to ten praising nicks, with
 * the nicknames made into tappable LinkSpans. All rows share four click listeners, attached once
 * per inflated row, and each listener finds its song through a view tag that is reset on every
 * bind, so a recycled row always opens the song it now shows. CaredSongPagingAdapter fills the
 * list through addSong.
 */
package cn.zendalia.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.AttentionComment;
import cn.zendalia.model.AttentionSong;

import com.duowan.mktv.imagezoom.LinkSpan;
import com.duowan.mktv.utils.DateUtil;
import com.duowan.mktv.utils.EmojiUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CaredSongAdapter extends BaseAdapter {
    private final int highlightColor;
    private LayoutInflater inflater;
    /**
     * These four listeners are shared by all rows; each one reads the AttentionSong from the
     * clicked view's tag.
     */
    private View.OnClickListener moreClickListener = new MoreCommentClickListener(this);
    private View.OnClickListener praiseClickListener = new SongPraiseClickListener(this);
    private View.OnClickListener profileClickListener = new ProfileClickListener(this);
    private View.OnClickListener recordClickListener = new CaredSongRecordClickListener(this);
    private Resources resources;
    private List<AttentionSong> songs;
    final MyCareSongView songView;
    private final String viewAllCaresText;

    public CaredSongAdapter(MyCareSongView myCareSongView, Context context, List list) {
        this.songView = myCareSongView;
        this.highlightColor = context.getResources().getColor(R.color.orange_text);
        // A null list becomes an empty one, so counts and appends work before data arrives.
        if (list == null) {
            list = new ArrayList();
        }
        this.songs = list;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.viewAllCaresText = this.resources.getString(R.string.view_all_x_cares);
    }

    /**
     * This only appends; it does not call notifyDataSetChanged itself.
     */
    public final void addSong(AttentionSong attentionSong) {
        this.songs.add(attentionSong);
    }

    @Override
    public final int getCount() {
        return this.songs.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.songs.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Row ids are song ids, so an id follows its song rather than its position.
        return this.songs.get(i).song_id;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Any exception while binding is logged and the row is returned as bound so far.
        View itemView = view;
        try {
            CaredSongHolder caredSongHolder;
            // On first use, a row is inflated against the parent without being attached, every
            // subview is cached in a holder, and the shared listeners are attached once; a
            // recycled row only reads its holder back from the tag.
            if (view == null) {
                itemView = this.inflater.inflate(R.layout.comment_listitem, viewGroup, false);
                CaredSongHolder newHolder = new CaredSongHolder(this, (byte) 0);
                newHolder.nickName = (TextView) itemView.findViewById(R.id.nick_name);
                newHolder.songName = (TextView) itemView.findViewById(R.id.song_name);
                newHolder.severalComments = (TextView) itemView.findViewById(R.id.several_comments);
                newHolder.moreComments = (TextView) itemView.findViewById(R.id.more_comments);
                newHolder.singerIcon = (RoundCornerView) itemView.findViewById(R.id.singer_icon);
                newHolder.listenerNum = (TextView) itemView.findViewById(R.id.listener_num);
                newHolder.time = (TextView) itemView.findViewById(R.id.time);
                newHolder.descriptionContent = (TextView) itemView.findViewById(R.id.song_description_content);
                newHolder.praisePersonCount = (TextView) itemView.findViewById(R.id.praise_person_count);
                newHolder.praisePerson = (TextView) itemView.findViewById(R.id.praise_person);
                // LinkMovementMethod is what lets the LinkSpans set later on these two text views
                // respond to taps.
                newHolder.praisePerson.setMovementMethod(LinkMovementMethod.getInstance());
                newHolder.severalComments.setMovementMethod(LinkMovementMethod.getInstance());
                newHolder.downloadTimes = (TextView) itemView.findViewById(R.id.download_times);
                newHolder.praiseList = itemView.findViewById(R.id.praiseList);
                newHolder.songClickArea = itemView.findViewById(R.id.song_click_area);
                newHolder.singerIcon.setOnClickListener(this.profileClickListener);
                newHolder.songClickArea.setOnClickListener(this.recordClickListener);
                newHolder.moreComments.setOnClickListener(this.moreClickListener);
                newHolder.praisePersonCount.setOnClickListener(this.praiseClickListener);
                newHolder.divider = itemView.findViewById(R.id.divider);
                itemView.setTag(newHolder);
                caredSongHolder = newHolder;
            } else {
                CaredSongHolder recycledHolder = (CaredSongHolder) view.getTag();
                itemView = view;
                caredSongHolder = recycledHolder;
            }
            // Cleared first, so a recycled row does not keep its earlier song's comment lines when
            // this song builds none.
            caredSongHolder.severalComments.setText(null);
            AttentionSong attentionSong = this.songs.get(i);
            // A row is bound only for a non-null song with a non-empty name.
            if (attentionSong != null && !TextUtils.isEmpty(attentionSong.song_name)) {
                caredSongHolder.nickName.setText(attentionSong.nick);
                caredSongHolder.songName.setText(attentionSong.song_name);
                caredSongHolder.downloadTimes.setText(attentionSong.downTimes);
                String formatTimestamp = DateUtil.formatTimestamp(attentionSong.create_time);
                caredSongHolder.time.setText(formatTimestamp);
                // trim() never returns null, but a null wb_content throws here and the catch leaves
                // the row partly bound.
                String trim = attentionSong.wb_content.trim();
                // A description that is all whitespace hides the text view; otherwise the
                // untrimmed text is shown with emoji substitution.
                if (trim == null || trim.length() <= 0) {
                    caredSongHolder.descriptionContent.setVisibility(View.GONE);
                } else {
                    caredSongHolder.descriptionContent.setVisibility(View.VISIBLE);
                    this.songView.getContext();
                    caredSongHolder.descriptionContent.setText(EmojiUtil.replaceWithEmoji(attentionSong.wb_content));
                }
                // These tags let the avatar and song-area listeners find this song on click.
                caredSongHolder.singerIcon.setTag(attentionSong);
                caredSongHolder.songClickArea.setTag(attentionSong);
                caredSongHolder.listenerNum.setText(attentionSong.play_count);
                // A missing or non-numeric comment_count stays 0, so no comment lines are built
                // and the label below reads 0.
                int commentCount = 0;
                try {
                    commentCount = Integer.parseInt(attentionSong.comment_count);
                } catch (NumberFormatException e) {
                }
                if (commentCount > 0) {
                    TextView textView = caredSongHolder.severalComments;
                    StringBuilder sb = new StringBuilder(1024);
                    // offset tracks where the next nick starts in sb, and arrayList collects the
                    // start and end of each nick.
                    int shownCount = 0;
                    int offset = 0;
                    ArrayList arrayList = new ArrayList();
                    Iterator<AttentionComment> it = attentionSong.comment.iterator();
                    // Each shown comment is "nick content", one per line; the nick ranges become links
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        AttentionComment next = it.next();
                        String reviewerNick = next.reviewer_nick;
                        if (TextUtils.isEmpty(reviewerNick)) {
                            Logger.warn(this, "reviewer_nick is empty. record = " + attentionSong);
                            // An empty nick ends the loop early, so comments after it are not
                            // shown.
                            break;
                        }
                        sb.append(reviewerNick);
                        int nickLength = reviewerNick.length();
                        arrayList.add(new Coordinates(this, offset, offset + nickLength));
                        sb.append(" ");
                        String content = next.content;
                        sb.append(content);
                        // A newline follows a comment only when more comments remain and it is
                        // among the first three shown, so the text never ends with a newline.
                        if (shownCount < attentionSong.comment.size() - 1 && shownCount < 3) {
                            sb.append("\n");
                        }
                        shownCount++;
                        // The +2 counts the space and the newline; for example, nick "Ann" (3) and
                        // content "hi" (2) starting at 0 move the offset to 7. After the last
                        // comment shown, which has no newline, the value is not used again.
                        offset = (offset + content.length()) + nickLength + 2;
                        // At most four comments are shown, however many the song has.
                        if (shownCount >= 4) {
                            break;
                        }
                    }
                    this.songView.getContext();
                    SpannableString commentText = new SpannableString(EmojiUtil.replaceWithEmoji(sb.toString()));
                    // Each nick's span gets a listener that holds the song and that comment's
                    // index, so a tap tells which reviewer was chosen.
                    for (int spanIndex = 0; spanIndex < arrayList.size(); spanIndex++) {
                        Coordinates coordinates = (Coordinates) arrayList.get(spanIndex);
                        AttentionReviewerClickListener attentionReviewerClickListener = new AttentionReviewerClickListener(this, attentionSong, spanIndex);
                        commentText.setSpan(new LinkSpan(attentionReviewerClickListener, this.songView.getResources().getColor(R.color.personal_list_comment)), coordinates.offsetX, coordinates.offsetY, 33);
                    }
                    textView.setText(commentText);
                }
                caredSongHolder.moreComments.setText("查看所有 " + commentCount + " 个评论");
                caredSongHolder.moreComments.setTag(attentionSong);
                caredSongHolder.singerIcon.loadImage(i, itemView, viewGroup, attentionSong.icon);
                List<AttentionSong.Praise> list = attentionSong.songPraiseList;
                // A non-numeric gift_count throws here and the catch leaves the row partly bound.
                if (Integer.parseInt(attentionSong.gift_count) == 0) {
                    caredSongHolder.praiseList.setVisibility(View.GONE);
                    caredSongHolder.divider.setVisibility(View.GONE);
                } else {
                    caredSongHolder.praiseList.setVisibility(View.VISIBLE);
                    caredSongHolder.praisePersonCount.setText("查看所有 " + attentionSong.gift_count + " 个赞");
                    caredSongHolder.praisePersonCount.setTag(attentionSong);
                    caredSongHolder.divider.setVisibility(View.VISIBLE);
                }
                // Up to ten praising nicks are joined with a full-width comma; for example, three
                // praises give "A，B，C".
                if (list != null && list.size() > 0) {
                    int size = list.size() >= 10 ? 10 : list.size();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int nickIndex = 0; nickIndex < size; nickIndex++) {
                        stringBuffer.append(list.get(nickIndex).nick);
                        if (nickIndex < size - 1) {
                            stringBuffer.append("，");
                        }
                    }
                    SpannableString praiseText = new SpannableString(stringBuffer.toString());
                    for (int spanIndex = 0; spanIndex < size; spanIndex++) {
                        // Each span starts at the first match of the nick in the joined text, so
                        // two praises with the same nick both link the first occurrence.
                        int indexOf = praiseText.toString().indexOf(list.get(spanIndex).nick);
                        int end = indexOf + list.get(spanIndex).nick.length();
                        PraiseUserClickListener praiseUserClickListener = new PraiseUserClickListener(this, list, spanIndex);
                        praiseText.setSpan(new LinkSpan(praiseUserClickListener, this.songView.getResources().getColor(R.color.personal_list_comment)), indexOf, end, 33);
                    }
                    caredSongHolder.praisePerson.setText(praiseText);
                }
            }
            return itemView;
        } catch (Exception e) {
            Logger.logException(this, e);
            return itemView;
        }
    }
}
