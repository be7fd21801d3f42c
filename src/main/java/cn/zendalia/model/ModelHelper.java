/*
 * Each parse method renders the array back to text and lets one shared Gson instance map it to a
 * typed list. Unknown keys are ignored and missing ones leave the field defaults. An empty array
 * yields an empty list.
 */
package cn.zendalia.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

/**
 * 把服务器返回的 data 数组转成列表，JSON 的键即字段名。
 */
public final class ModelHelper {

	private static final Gson gson = new Gson();

	private static <T> List<T> parse(JSONArray array, Type type) {
		// array must be non-null, since its toString output is what Gson reads.
		return gson.fromJson(array.toString(), type);
	}

	public static List<AccompInfo> parseAccompJson(JSONArray array) {
		// The anonymous TypeToken subclass keeps the element type, which a plain List.class would
		// lose.
		return parse(array, new TypeToken<List<AccompInfo>>() {}.getType());
	}

	public static List<StarInfo> parseStarJson(JSONArray array) {
		return parse(array, new TypeToken<List<StarInfo>>() {}.getType());
	}

	public static List<HotRecordInfo> parseHotRecordJson(JSONArray array) {
		return parse(array, new TypeToken<List<HotRecordInfo>>() {}.getType());
	}

	public static List<HotStarInfo> parseHotStarJson(JSONArray array) {
		return parse(array, new TypeToken<List<HotStarInfo>>() {}.getType());
	}

	public static List<LatestRecordInfo> parseLatestRecordJson(JSONArray array) {
		return parse(array, new TypeToken<List<LatestRecordInfo>>() {}.getType());
	}

	private ModelHelper() {
	}
}
