package cn.zendalia.model;

import org.json.JSONObject;

/**
 * CommentGetter backed by one JSONObject of a song's comment array.
 */
public class CommentJsonGetter extends JsonHolder implements CommentGetter {

	/**
	 * This is needed because CommentGetter extends Serializable.
	 */
	private static final long serialVersionUID = 1L;

	public CommentJsonGetter(JSONObject source) {
		super(source);
	}
}
