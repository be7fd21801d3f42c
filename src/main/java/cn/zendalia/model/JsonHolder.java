package cn.zendalia.model;

import org.json.JSONObject;

/**
 * Base of the model classes that read their values straight from a server JSONObject. A missing
 * key, or no object at all, gives the default value.
 */
public class JsonHolder {

	protected JSONObject source;

	public JsonHolder(JSONObject source) {
		this.source = source;
	}

	protected int optInt(String key) {
		return optInt(key, 0);
	}

	protected int optInt(String key, int fallback) {
		// org.json's optInt also turns a numeric string into an int; any other value gives the
		// fallback.
		return source == null ? fallback : source.optInt(key, fallback);
	}

	protected long optLong(String key, long fallback) {
		return source == null ? fallback : source.optLong(key, fallback);
	}

	/**
	 * @return the string under key, or null when the key is missing or null
	 */
	protected String optStr(String key) {
		// isNull is true both for a missing key and for JSON null; checking it first returns null
		// for both, where optString alone would return a string.
		return source == null || source.isNull(key) ? null : source.optString(key);
	}
}
