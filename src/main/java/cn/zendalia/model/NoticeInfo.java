/*
 * Gson maps each notice of the notices answer into these string fields. NoticeResult.data starts
 * empty, so an answer without data still gives a list. The comment and reviewer fields sit beside
 * the sender fields, so one class serves each msg_type.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条通知（评论、关注、礼物、系统消息）。
 */
public class NoticeInfo {

	public static class NoticeResult {
		public int result;

		public List<NoticeInfo> data = new ArrayList<NoticeInfo>();
	}

	/** 通知类型 */
	public String msg_type;
	/** 发送者id */
	public String msg_sender;
	public String sender_nick;
	public String sender_icon;
	public String msg_content;
	public String msg_time;
	/** 评论所在的歌曲 */
	public String song_id;
	/** 歌曲的主人 */
	public String song_owner_id;
	public String comment_id;
	/** 被回复的评论内容 */
	public String commentContent;
	/** 回复内容，为空表示这是一条评论 */
	public String replyContent;
	/** 评论者 */
	public String reviewer_id;
	public String reviewer_nick;
	public String reviewer_icon;
	public String create_time;

	@Override
	public String toString() {
		// Prints type, sender, content and the song and comment ids, leaving out nicknames, icons
		// and times.
		return "NoticeInfo [msg_type=" + msg_type + ", msg_sender=" + msg_sender
				+ ", msg_content=" + msg_content + ", song_id=" + song_id
				+ ", song_owner_id=" + song_owner_id + ", comment_id=" + comment_id
				+ ", replyContent=" + replyContent + "]";
	}
}
