/*
 * Exposes a song record held as JSON through the SongInfoGetter interface, reading most values
 * from the source object on each call. Comments are parsed lazily into one shared list of
 * CommentJsonGetter, either from a top-level "comment" array or from "data"."comment". A single
 * flag makes whichever retrieval runs first the only one. Singer id and fan count are not read
 * from JSON; callers set them into fields, and isValid depends on the singer id having been set.
 */
package cn.zendalia.model;

import com.duowan.mktv.utils.DateUtil;
import com.duowan.mktv.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongInfoJsonGetter extends JsonHolder implements SongInfoGetter {

	private static final long serialVersionUID = -8974969323474165400L;

	public static final String DATA = "data";

	public static final String ID = "song_id";
	public static final String NAME = "name";
	public static final String CREATE_TIME = "create_time";

	public static final String PLAY_COUNT = "play_count";

	public static final String GIFT_COUNT = "gift_count";
	public static final String FANS_NUM = "fans_num";

	public static final String SHARE = "share";

	public static final String COMMENT = "comment";

	public static final String COMMENT_COUNT = "comment_count";

	public static final String SONG_SCORE = "song_score";

	public SongInfoJsonGetter(JSONObject source) {
		super(source);
	}

	private boolean isCommentRetrieved = false;
	private List<CommentGetter> commentGetters = new ArrayList<CommentGetter>();

	private long singerID = -1;

	@Override
	public long getSongId() {
		return optLong(ID, -1);
	}

	@Override
	public String getSongName() {
		return optStr(NAME);
	}

	@Override
	public String getCreateDate() {
		// A missing create_time gives -1, which becomes a Date one millisecond before the epoch.
		// The text is relative to the current time, so the same record yields different strings as
		// time passes.
		long longT = optLong(CREATE_TIME, -1);
		// 时间转换
		Date date = new Date(longT);
		return toHumanReadableDate(date);
	}

	private String toHumanReadableDate(Date date) {

		String dateStr = "";
		Date now = new Date();
		try {
			// Any exception from the formatter is printed and turned into an empty string instead
			// of propagating.
			dateStr = DateUtil.timeSince(date, now);
		} catch (Exception e) {
			e.printStackTrace();
			dateStr = "";
		}
		return dateStr;
	}

	@Override
	public int getNumOfListeners() {
		return optInt(PLAY_COUNT);
	}

	private int fans_num = 0;

	@Override
	public int getNumOfFans() {
		return fans_num;
	}

	@Override
	public int getNumOfGifts() {
		return optInt(GIFT_COUNT);
	}

	@Override
	public int getCountOfCommentGetters() {
		// Returns the size of whatever has been parsed so far without triggering retrieval, so it
		// stays 0 until one of the comment getters has run.
		return commentGetters.size();
	}

	@Override
	public CommentGetter getCommentGetter(int index) {
		retrieveCommentData();
		return commentGetters.get(index);
	}

	@Override
	public List<CommentGetter> getCommentGetters() {
		retrieveCommentData();
		return commentGetters;
	}

	/**
	 * Reads comments from the path nested under data. Because the retrieval flag is shared, call
	 * this before getCommentGetters on objects whose comments live under data.
	 */
	public List<CommentGetter> getCommentGettersList() {
		retrieveCommentDataList();
		return commentGetters;
	}

	private void retrieveCommentData() {
		// The flag is set before parsing, so a JSONException leaves the list empty and later calls
		// do not retry. The flag is shared with retrieveCommentDataList, so once either method
		// runs, the other does nothing.
		if (!isCommentRetrieved) {
			isCommentRetrieved = true;
			try {
				// getJSONArray throws JSONException when the key is missing or is not an array,
				// and that exception is caught below.
				JSONArray arr = source.getJSONArray(COMMENT);
				if (arr != null) {
					if (arr.length() == 0) {
						Logger.verbose(this, "该歌曲没有评论");
					}
					// 数据校验
					assert arr.length() == this.optInt(COMMENT_COUNT, 0);
					/* 构建评论 */
					int len = arr.length();
					// Each element becomes a CommentJsonGetter. optJSONObject yields null for an
					// element that is not an object, and that null is passed to the constructor as
					// is.
					for (int i = 0; i < len; i++) {
						JSONObject jo = arr.optJSONObject(i);
						CommentGetter c = new CommentJsonGetter(jo);

						commentGetters.add(c);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void retrieveCommentDataList() {
		if (!isCommentRetrieved) {
			isCommentRetrieved = true;
			try {
				// The array is taken from inside the data object, but the count in the assertion
				// below is still read from the top level of source.
				JSONArray arr = source.getJSONObject(DATA).getJSONArray(
						COMMENT);
				if (arr != null) {
					if (arr.length() == 0) {
						Logger.verbose(this, "该歌曲没有评论");
					}
					// 数据校验
					assert arr.length() == this.optInt(COMMENT_COUNT, 0);
					/* 构建评论 */
					int len = arr.length();
					for (int i = 0; i < len; i++) {
						JSONObject jo = arr.optJSONObject(i);
						CommentGetter c = new CommentJsonGetter(jo);

						commentGetters.add(c);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getSongScore() {
		return optInt(SONG_SCORE);
	}

	@Override
	public boolean equals(Object o) {
		// Returns false for null and other types; equality uses song id and parsed comment count.
		if (!(o instanceof SongInfoJsonGetter)) {
			return false;
		}
		SongInfoJsonGetter other = (SongInfoJsonGetter) o;
		// Counts reflect only the comments retrieved so far, so two wrappers of the same song can
		// compare unequal until both have run retrieval.
		return other.getSongId() == this.getSongId()
				&& other.getCountOfCommentGetters() == this
						.getCountOfCommentGetters();
	}

	@Override
	public int hashCode() {
		// Uses only the low 16 bits of the song id, so id 65537 hashes to 1, the same as id 1.
		// Equal objects share an id and therefore share a hash.
		return (int) (getSongId() & 0xFFFF);
	}

	@Override
	public String getAttachedContent() {
		return "";
	}

	@Override
	public boolean isValid() {
		// True only when a source exists and setSingerId has stored a value other than -1.
		return (source != null && singerID != -1);
	}

	@Override
	public long getSingerId() {
		return singerID;
	}

	@Override
	public void setSingerId(long singerId) {
		this.singerID = singerId;
	}

	@Override
	public void setNumOfFans(int number) {
		// Negative counts are clamped, so -3 is stored as 0.
		this.fans_num = (number < 0) ? 0 : number;
	}

	@Override
	public int getCommentCount() {
		return optInt(COMMENT_COUNT);
	}

	@Override
	public String getContent() {
		return optStr("content");
	}

}
