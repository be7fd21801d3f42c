/*
 * Builds the rows of a person's song list. Each row shows the song's name, time, play and download
 * counts and an emoji description. It also shows up to three comments with tappable reviewer names
 * and up to ten tappable praiser nicknames. Rows reuse a PersonSongViewHolder stored as the view
 * tag, and the shared click listeners find their song through view tags set during binding. The
 * paging adapter adds songs through addSong, and a confirmed delete removes one through
 * removeSong; of the two, only removeSong calls notifyDataSetChanged.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.AttentionComment;
import cn.zendalia.model.PersonSong;

import com.duowan.mktv.imagezoom.LinkSpan;
import com.duowan.mktv.utils.DateUtil;
import com.duowan.mktv.utils.EmojiUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.StringUtils;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.ArrayList;
import java.util.List;

public final class PersonSongAdapter extends BaseAdapter {

	public PersonSongAdapter(PersonalHomePageActivity activity, Context ctx,
			List<PersonSong> datas) {
		this.activity = activity;
		this.highlightColor = ctx.getResources().getColor(R.color.orange_text);
		// A null list becomes an empty one; otherwise the caller's list object is held directly,
		// so changes made through it show up here.
		this.songs = datas == null ? new ArrayList<PersonSong>() : datas;
		this.inflater = LayoutInflater.from(ctx);
		this.resources = ctx.getResources();
		this.viewAllCaresText = this.resources
				.getString(R.string.view_all_x_cares);
	}

	public final void addSong(PersonSong song) {
		this.songs.add(song);
	}

	@Override
	public final int getCount() {
		return this.songs.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.songs.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids do not tell songs apart.
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		View convertView = view;
		PersonSongViewHolder holder;

		try {
			// A row is inflated and its holder filled only when no recycled view is given. The
			// singer icon is set only here because every row shows the same page owner's image.
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.comment_listitem,
						null);
				holder = new PersonSongViewHolder(this, (byte) 0);
				holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
				holder.songName = (TextView) convertView.findViewById(R.id.song_name);
				holder.comments = (TextView) convertView
						.findViewById(R.id.several_comments);
				holder.moreComments = (TextView) convertView
						.findViewById(R.id.more_comments);
				holder.singerIcon = (RoundCornerView) convertView
						.findViewById(R.id.singer_icon);

				TextView titleCareCount = (TextView) convertView
						.findViewById(R.id.listener_num);
				holder.listenerNum = titleCareCount;
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.description = (TextView) convertView
						.findViewById(R.id.song_description_content);
				holder.praiseCount = (TextView) convertView
						.findViewById(R.id.praise_person_count);
				// The praise count opens the praiser screen through the shared listener, which
				// reads the song tag set during binding below.
				holder.praiseCount.setOnClickListener(this.songNameClickListener);
				holder.praisePerson = (TextView) convertView
						.findViewById(R.id.praise_person);
				// LinkMovementMethod lets the LinkSpan ranges set below react to taps.
				holder.praisePerson.setMovementMethod(LinkMovementMethod.getInstance());
				holder.comments.setMovementMethod(LinkMovementMethod.getInstance());
				holder.downloadTimes = (TextView) convertView
						.findViewById(R.id.download_times);
				holder.praiseList = convertView.findViewById(R.id.praiseList);
				holder.songClickArea = convertView.findViewById(R.id.song_click_area);

				holder.divider = convertView.findViewById(R.id.divider);

				if (this.activity.iconImageUrl != null) {
					String smallImage = this.activity.iconImageUrl;
					holder.singerIcon.loadRoundImage(smallImage);
				} else {
					holder.singerIcon.setImageDrawable(this.resources
							.getDrawable(R.drawable.o_blank_head3));
				}
				convertView.setTag(holder);
			} else {
				holder = (PersonSongViewHolder) convertView.getTag();
			}

			// Reset on every bind because a recycled view may have hidden it for an earlier song
			// with no praises.
			holder.praiseList.setVisibility(View.VISIBLE);

			PersonSong song = this.songs.get(position);
			if (song == null) {
				// A null song yields the row view without song details.
				return convertView;
			}

			holder.nickName.setText(this.activity.singerInfo.nick);
			holder.songName.setText(song.name);

			// Cleared first so a recycled row does not keep the previous song's comments when this
			// song has none.
			holder.comments.setText("");
			String timeStr = DateUtil.formatTimestamp(song.create_time);
			holder.time.setText(timeStr);

			View songClickArea = holder.songClickArea;
			songClickArea.setOnClickListener(this.songPlayClickListener);
			songClickArea.setTag(song);

			// Long-press delete is offered only on the owner's own page. Each bind makes a fresh
			// listener holding this row's current position.
			if (this.activity.isMine) {
				songClickArea.setLongClickable(true);
				songClickArea
						.setOnLongClickListener(new SongLongClickListener(this,
								song, this, position));
			}

			holder.listenerNum.setText(song.play_count);
			String desc = song.content == null ? null : song.content.trim();
			if (desc != null && desc.length() > 0) {
				holder.description.setVisibility(View.VISIBLE);
				this.activity.getContext();
				CharSequence newDesc = EmojiUtil.replaceWithEmoji(song.content);
				holder.description.setText(newDesc);
			} else {
				holder.description.setVisibility(View.GONE);
			}

			// A comment_count that is not a number counts as 0, which skips the comment text; the
			// view-all label then shows 0.
			int commentCount;
			try {
				commentCount = Integer.parseInt(song.comment_count);
			} catch (NumberFormatException e) {
				commentCount = 0;
			}

			// setup comment text view
			if (commentCount != 0) {
				TextView commentsView = holder.comments;
				StringBuilder commentStr = new StringBuilder(1024);
				List<TextSpanRange> userNameSpanRanges = new ArrayList<TextSpanRange>();
				// Builds up to three "nick content" lines and records each nick's start and end.
				// Example: nick Al with content hi gives "Al hi\n", span 0 to 2, and next offset
				// 2+2+2=6, where the 2 covers the space and the newline. Entries with a null nick
				// are skipped without counting.
				int i = 0;
				int currentOffset = 0;
				for (AttentionComment comment : song.comment) {
					String userName = comment.reviewer_nick;
					if (userName == null) {
						continue;
					}

					commentStr.append(userName);
					int commentNameLength = userName.length();
					userNameSpanRanges.add(new TextSpanRange(this,
							currentOffset, currentOffset + commentNameLength));
					commentStr.append(" ");
					userName = StringUtils.removeWhitespace(comment.content);
					commentStr.append(userName);
					// A newline is added after at most the first two entries, and never after the
					// song's last comment.
					if (i < song.comment.size() - 1 && i < 2) {
						commentStr.append("\n");
					}

					int j = i + 1;
					currentOffset += 2 + commentNameLength + userName.length();
					if (j >= 3) {
						break;
					}
					i = j;
				}

				String text = commentStr.toString();
				this.activity.getContext();
				CharSequence emojiText = EmojiUtil.replaceWithEmoji(text);
				SpannableString spannableCommentString = new SpannableString(
						emojiText);
				i = 0;
				// loop through previous span ranges
				while (i < userNameSpanRanges.size()) {
					TextSpanRange spanRange = (TextSpanRange) userNameSpanRanges
							.get(i);
					CommentUserClickListener2 listener = new CommentUserClickListener2(
							this, song, i);
					spannableCommentString.setSpan(new LinkSpan(listener,
							this.activity.getResources().getColor(
									R.color.personal_list_comment)),
							spanRange.start, spanRange.end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					i++;
				}

				commentsView.setText(spannableCommentString);
			}
			// The label uses the parsed count, and the more-comments view gets the shared listener
			// plus the song as its tag.
			holder.moreComments.setText("查看所有 " + commentCount + " 个评论");
			View moreCommentView = holder.moreComments;
			moreCommentView.setOnClickListener(this.moreClickListener);
			moreCommentView.setTag(song);

			holder.downloadTimes.setText(song.downTimes);

			List<PersonSong.Praise> praisers = song.songPraiseList;
			// A gift_count that is not a number throws, and the outer catch returns the row as it
			// stands.
			if (Integer.parseInt(song.gift_count) == 0) {
				// A gift_count of 0 hides both the praiser list and its divider.
				holder.praiseList.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.praiseList.setVisibility(View.VISIBLE);
				holder.praiseCount.setText("查看所有 " + song.gift_count + " 个赞");
				holder.praiseCount.setTag(song);
				holder.divider.setVisibility(View.VISIBLE);
			}

			// The nickname line is cleared when no praisers are listed, even if gift_count is
			// non-zero.
			if (praisers == null || praisers.size() <= 0) {
				holder.praisePerson.setText("");
			} else {
				// At most ten praisers are shown, joined by full-width commas; 12 praisers give 10
				// names and 9 commas.
				int i = song.songPraiseList.size() >= 10 ? 10 : song.songPraiseList
						.size();
				StringBuffer praiseBuffer = new StringBuffer();

				for (int j = 0; j < i; j++) {
					praiseBuffer.append(praisers.get(j).nick);
					if (j < i - 1) {
						praiseBuffer.append("，");
					}
				}

				SpannableString samplePraiser = new SpannableString(
						praiseBuffer.toString());

				for (int j = 0; j < i; j++) {
					// The span starts at the first indexOf match, so two praisers with the same
					// nick both link the first occurrence, as does a nick that also appears inside
					// an earlier one.
					int startSpan = samplePraiser.toString().indexOf(
							praisers.get(j).nick);
					int endSpan = startSpan + praisers.get(j).nick.length();
					PraisePersonClickListener listener = new PraisePersonClickListener(
							this, praisers, j);
					samplePraiser.setSpan(new LinkSpan(listener, this.activity
							.getResources().getColor(
									R.color.personal_list_comment)),
							startSpan, endSpan,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				holder.praisePerson.setText(samplePraiser);
			}

			return convertView;
		} catch (Exception e) {
			Logger.logException(this, e);
			return convertView;
		}
	}

	/**
	 * Positions after the removed one shift down by one. The redraw rebinds rows, and their new
	 * long-click listeners get the updated positions.
	 */
	public final void removeSong(int position) {
		this.songs.remove(position);
		notifyDataSetChanged();
	}

	final PersonalHomePageActivity activity;

	private final int highlightColor;

	private List<PersonSong> songs;

	/**
	 * One shared instance per listener serves every row and finds its song through the clicked
	 * view's tag.
	 */
	private View.OnClickListener songNameClickListener = new SongNameClickListener(
			this);

	private View.OnClickListener songPlayClickListener = new SongPlayClickListener(
			this);

	private View.OnClickListener moreClickListener = new MoreCommentClickListener(
			this);

	private LayoutInflater inflater;

	private Resources resources;

	private final String viewAllCaresText;

}
