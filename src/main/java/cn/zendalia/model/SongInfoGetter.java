package cn.zendalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * Read access to one song's data; extends Serializable, so implementations must keep their fields
 * serializable.
 */
public interface SongInfoGetter extends Serializable {
	/**
	 * @return song id
	 */
	public long getSongId();

	/**
	 * could be null
	 * 
	 * @return songinfo 中的content域，可能为空.
	 */
	public String getContent();

	/**
	 * @return the name of the song
	 */
	public String getSongName();

	/**
	 * @return the date in friendly format
	 */
	public String getCreateDate();

	/**
	 * @return number of listeners of this song
	 */
	public int getNumOfListeners();

	/**
	 * @return the number of fans of the first performer of this song
	 */
	public int getNumOfFans();

	/**
	 * @return the singer ID
	 */
	public long getSingerId();

	/**
	 * set the singer ID
	 * 
	 * @param singerId
	 */
	public void setSingerId(long singerId);

	/**
	 * @return the number of gifts for this song
	 */
	public int getNumOfGifts();

	/**
	 * get the number of comment for this song
	 * 
	 * @return
	 */
	public int getCountOfCommentGetters();

	/**
	 * get the n th comment for this song
	 * 
	 * @param n
	 *            the index of comment, starting from 0
	 * @return n th comment
	 */
	public CommentGetter getCommentGetter(int index);

	/**
	 * get all possible comment getters
	 * 
	 * @return comment getters
	 */
	public List<CommentGetter> getCommentGetters();

	/**
	 * @return
	 */
	public int getSongScore();

	/**
	 * @return all possible attached content
	 */
	public String getAttachedContent();

	/**
	 * Whether enough data is present to use this song.
	 */
	public boolean isValid();

	/**
	 * set number of people who are interested in this performance,or includes
	 * people who are interested in the main performer
	 * 
	 * @param number
	 */
	public void setNumOfFans(int number);

	/**
	 * @return the total number of comment for this song
	 * 
	 */
	public int getCommentCount();

}
