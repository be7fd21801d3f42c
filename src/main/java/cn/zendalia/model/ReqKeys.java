package cn.zendalia.model;

/**
 * String keys used when building request parameters; FROM_SINGER_ID and SINGER_ID map to
 * "from_uid" and "uid", not to names with "singer".
 */
public final class ReqKeys {

	/**
	 * Request parameters
	 * <p>
	 * page No.
	 */
	public static final String PAGE_NO = "pageNo";
	/**
	 * Request parameters
	 * <p>
	 * page size
	 */
	public static final String PAGE_SIZE = "pageSize";

	/**
	 * Request parameters
	 * <p>
	 * push id
	 */
	public static final String PID = "pid";
	/**
	 * Request parameters
	 * <p>
	 * from uid
	 */
	public static final String FROM_SINGER_ID = "from_uid";
	/**
	 * Request parameters
	 * <p>
	 * singer id
	 */
	public static final String SINGER_ID = "uid";
	/**
	 * Request parameters
	 * <p>
	 * song name
	 */
	public static final String SONG_NAME = "song_name";
	/**
	 * Request parameters
	 * <p>
	 * accompany id
	 */
	public static final String ACC_ID = "accompany_id";
	/**
	 * Request parameters
	 * <p>
	 * category id
	 */
	public static final String CATEGORY_ID = "category_id";
	/**
	 * Request parameters
	 * <p>
	 * song id
	 */
	public static final String SONG_ID = "song_id";
	/**
	 * Request parameters
	 * <p>
	 * content
	 */
	public static final String CONTENT = "content";
	/**
	 * Request parameters
	 * <p>
	 * sn
	 */
	public static final String SN = "sn";

	/**
	 * Request parameters
	 * <p>
	 * score
	 */
	public static final String SCORE = "score";

	/**
	 * Request parameters
	 * <p>
	 * lyric id
	 */
	public static final String LYRIC_ID = "lyric_id";
}
