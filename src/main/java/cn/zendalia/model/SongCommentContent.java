/*
 * Holds the fields of one song comment, all declared in a single String declaration, and prints
 * every one of them in toString.
 */
package cn.zendalia.model;

public class SongCommentContent {

	/**
	 * 歌曲评论的内容
	 */
	public /**输入的文字*/
	String content             
	,
    /**评论id*/
	id             
	,
	/**创建时间*/
	create_time             
	,
	/**歌手id*/
	owner_id             
	,
	/**用户id*/
	reviewer_id             
	,
	/**用户昵称*/
	reviewer_nick             
	,
	/** push 唯一id*/
	pid             
	,
	/** push 类型 1 评论 2 赞*/
	category_id             
	,
	/**  用户头像*/
	reviewer_icon             
	,
	/**  评论id*/
	comment_id             
	,
	/**  评论评论数*/
	reply_count             
	,
	/**  歌曲评论数*/
	comment_count             ;

/**
 * The constructor is package-private, so code outside cn.zendalia.model cannot create instances
 * with new; it leaves every field null.
 */
SongCommentContent(){
	
}

	@Override
	public String toString() {

		return "SongCommentContent [content=" + content
				+ ", id=" + id + ", create_time=" + create_time
				+ ", owner_id=" + owner_id + ", reviewer_id=" + reviewer_id
				+ ", reviewer_nick=" + reviewer_nick + ", pid=" + pid
				+ ", category_id=" + category_id + ", reviewer_icon="
				+ reviewer_icon + ", comment_id=" + comment_id
				+ ", reply_count=" + reply_count + ", comment_count="
				+ comment_count + "]";
	}
}
