package cn.zendalia.service;

/**
 * The social platforms used for sharing.
 */
public enum SocialPlatform {
	SINA,   //新浪微博
	TENCENT,//腾讯微博
	RENREN;  //人人网
}
