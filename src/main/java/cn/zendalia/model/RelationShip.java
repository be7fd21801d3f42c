/*
 * Wraps a JSON record that holds a relation code plus the fromUid and toUid it was recorded for,
 * and reports that relation from the caller's side. getRelation swaps codes 1 and 2 when the
 * caller's pair is the stored pair reversed, and gives -1 when the ids don't line up. isCared
 * builds on getRelation, while isUnknown reads the stored code directly.
 */
package cn.zendalia.model;

import org.json.JSONObject;

/**
 * 用主人的uid去<br>
 * 构造RelationShip<br>
 * 用其他的List<br>
 * featureName: relation_list<br>
 * 获得关系<br>
 * 或者<br>
 * 构造其他用户的uid<br>
 * featureName:relation<br>
 * 获得关系<br>
 * 
 */
public class RelationShip extends JsonHolder {

	public RelationShip(JSONObject source) {
		super(source);
	}

	/** 陌生人 */
	public static final int RELATION_STRANGERS = 0;
	/** 你是你偶像的粉丝偶像喜欢你 */
	public static final int RELATION_ISFANS_FROM = 1;
	/** 你的偶像是你的粉丝你喜欢偶像 */
	public static final int RELATION_ISFANS_TO = 2;
	/** 相互喜欢 */
	public static final int RELATION_ISFANS_BOTH = 3;
	/** 还不明显，也可以用于发生错误 */
	public static final int RELATION_UNKNOWN = -1;

	private static final String RELATION = "relation";
	private static final String FROM_UID = "fromUid";
	private static final String TO_UID = "toUid";

	/**
	 * @param fromUid
	 * @param toUid
	 * @return
	 */
	public int getRelation(long fromUid, long toUid) {
		// Missing keys default to -1 for the relation and both ids. Example: with stored from=5,
		// to=9, relation=1, getRelation(9,5) sees the reversed pair and returns 2, and
		// getRelation(5,7) matches neither order and returns -1.
		int relation = optInt(RELATION, RELATION_UNKNOWN);
		long from = optLong(FROM_UID, -1);
		long to = optLong(TO_UID, -1);
		if (fromUid != from || to != toUid) {
			if (fromUid == to && toUid == from) {
				if (relation == 1) {
					relation = 2;
				} else if (relation == 2) {
					relation = 1;
				} else {
					/** 不需要处理 */
				}
			} else {
				/** sorry,名字对不起来 */
				relation = RELATION_UNKNOWN;
			}
		} else {
			/** 不需要处理 */
		}
		return relation;

	}

	/**
	 * Only one uid is checked. If it equals the stored toUid, the code is returned as is. If it
	 * equals fromUid, codes 1 and 2 swap. Otherwise the result is -1. Codes 0 and 3 read the same
	 * from both sides, so they pass through unchanged.
	 */
	public int getRelation(long uid) {
		int relation = optInt(RELATION, RELATION_UNKNOWN);
		long from = optLong(FROM_UID, -1);
		long to = optLong(TO_UID, -1);
		if (to != uid) {
			if (uid == from) {
				if (relation == 1) {
					relation = 2;
				} else if (relation == 2) {
					relation = 1;
				} else {
					/** 不需要处理 */
				}
			} else {
				/** sorry,名字对不起来 */
				relation = RELATION_UNKNOWN;
			}
		} else {
			/** 不需要处理 */
		}
		return relation;

	}

	/**
	 * @param fromUid
	 * @param toUid
	 * @return是否被偏爱 被添加关注参加过粉丝或者偶像都算，否则返回isNotKnowReturn.
	 */
	public boolean isCared(long fromUid, long toUid, boolean isNotKnowReturn) {
		// Returns true only for code 2 or 3 after the pair is oriented. For every other code,
		// including the known codes 0 and 1 as well as -1, the result is whatever isNotKnowReturn
		// holds.
		int relation = getRelation(fromUid, toUid);
		return (relation == RELATION_ISFANS_TO || relation == RELATION_ISFANS_BOTH) ? true : isNotKnowReturn;
	}

	public boolean isCared(long uid, boolean isNotKnowReturn) {
		int relation = getRelation(uid);
		return (relation == RELATION_ISFANS_TO || relation == RELATION_ISFANS_BOTH) ? true : isNotKnowReturn;
	}

	/**
	 * Reads the raw stored code with no uid orientation, so this is true when the key is absent or
	 * holds -1.
	 */
	public boolean isUnknown() {
		return optInt(RELATION, RELATION_UNKNOWN) == RELATION_UNKNOWN;
	}
}
