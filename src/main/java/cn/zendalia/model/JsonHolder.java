package cn.zendalia.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the model classes that read their values straight from a server JSONObject. A missing
 * key, or no object at all, gives the default value. Serialized as the object's JSON text, since
 * JSONObject itself is not serializable.
 */
public class JsonHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	protected transient JSONObject source;

	public JsonHolder(JSONObject source) {
		this.source = source;
	}

	protected int optInt(String key) {
		return optInt(key, 0);
	}

	protected int optInt(String key, int fallback) {
		return source == null ? fallback : source.optInt(key, fallback);
	}

	protected long optLong(String key, long fallback) {
		return source == null ? fallback : source.optLong(key, fallback);
	}

	/**
	 * @return the string under key, or null when the key is missing or null
	 */
	protected String optStr(String key) {
		return source == null || source.isNull(key) ? null : source.optString(key);
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(source == null ? null : source.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String json = (String) in.readObject();
		try {
			source = json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			throw new InvalidObjectException(e.getMessage());
		}
	}
}
