package cn.zendalia.model;

/**
 * 一条歌曲评论。
 */
public class AttentionComment {

	/** 评论id */
	public String comment_id;
	/** 评论内容 */
	public String content;
	/** 创建时间 */
	public String create_time;
	/** 评论者id */
	public String reviewer_id;
	/** 评论者昵称 */
	public String reviewer_nick;
	/** 评论者头像 */
	public String reviewer_icon;
	/** 回复数 */
	public String reply_count;
	/** 回复数，回复页的头部显示它（MyCommentResponseActivity 的 count） */
	public String comment_count;
}
