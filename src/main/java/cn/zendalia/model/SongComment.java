/*
 * A response wrapper whose data holds a SongComment, which in turn holds a list of
 * AttentionComment entries. Both the data object and the list start out non-null and empty.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

public class SongComment {
	public static class SongCommentResult {
		public int result;
		public SongComment data = new SongComment();

		@Override
		public String toString() {

			return "SongCommentResult [data=" + data
					+ ", result=" + result + "]";
		}
	}

	public List<AttentionComment> comment = new ArrayList<AttentionComment>();

}
