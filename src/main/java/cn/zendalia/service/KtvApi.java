/*
 * Builds each backend request URL from getBizHost() plus an action path, adding query parameters
 * through addParams as alternating key and value strings. Password login, registration, account
 * binding, profile edits, comments and sharing post a parameter map instead. JSON answers reach
 * the caller's callback as they are; typed answers first set the callback's result class. Login
 * state passes through LoginManager: onLoginSuccess stores cookies, autoLogin restores them, and
 * clearLoginData and handleLoginInvalid drop them. The storage folders all sit under one directory
 * on external storage.
 */
package cn.zendalia.service;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.zendalia.data.LoginManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.AccompInfo.AccompInfoResult;
import cn.zendalia.model.AttentionSinger.AttentionSingerResult;
import cn.zendalia.model.AttentionSong.AttentionSongResult;
import cn.zendalia.model.FanInfo.FanInfoResult;
import cn.zendalia.model.LoveSongList.LoveSongListResult;
import cn.zendalia.model.LyricByIdInfo.LyricByIdInfoResult;
import cn.zendalia.model.MyAchievement.MyAchievementResult;
import cn.zendalia.model.NoticeInfo.NoticeResult;
import cn.zendalia.model.OpusListData.OpusListDataResult;
import cn.zendalia.model.PersonFind.PersonFindResult;
import cn.zendalia.model.PersonSong.PersonSongResult;
import cn.zendalia.model.RankInfo.RankInfoResult;
import cn.zendalia.model.ReqKeys;
import cn.zendalia.model.SingerPraise.SingerPraiseResult;
import cn.zendalia.model.SingerRankInfo;
import cn.zendalia.model.SongComment.SongCommentResult;
import cn.zendalia.model.SongRankInfo;
import cn.zendalia.model.SysBoardCastInfo.SysBoardCastInfoResult;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.duowan.mktv.service.AbstractAPI;
import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * The app's backend calls. Each request goes to getBizHost() (or the host the code names for it)
 * through AbstractAPI's helpers; the answer reaches the given callback on the main thread, as
 * JSON or parsed with Gson into the callback's model class. Private calls carry the login
 * cookies; a private call without a valid login gets result LOGIN_INVALID, which
 * handleLoginInvalid turns into a log-out.
 */
public class KtvApi extends AbstractAPI {

	/** The result code of an answer to a private call whose login is missing or has expired. */
	public static final int LOGIN_INVALID = 15;

	/** Items asked for per page of a list. */
	static final String PAGE_SIZE = "10";

	/**
	 * Host used only by getPhotos; every other request in this class goes to getBizHost().
	 */
	private static final String PHOTO_HOST = "http://api.example";

	// ---------------------------------------------------------------- accounts

	/** 手机号/账号密码登录；answer {"rcode": "1"} and the login cookies, or a negative rcode. */
	public static void loginMobile(Context context, AjaxCallback<JSONObject> callback, String username, String password) {
		// Username and password go in a POST map, not the query string; the final false matches
		// bindWeibo, loginByThird and bindYy, the other calls made before a login exists.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);
		params.put("password", password);
		ajaxPostJSONObject(context, getBizHost() + "/ktv/login.action", params, callback, false);
	}

	/** 查询第三方账号的绑定关系：rcode "0" 未绑定，大于0 时 bind_info 给出绑定的账号。 */
	public static void bindWeibo(Context context, AjaxCallback<JSONObject> callback, String openId, String accessToken,
			String accessTokenSecret, SocialPlatform platform, AppVersion oauthVersion) {
		// The third-party tokens travel as query parameters. platform is sent in its
		// String.valueOf form, and oauth_version goes through version(), so a null oauthVersion
		// sends a null value.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/queryBind.action", "openid", openId, "access_token",
				accessToken, "access_token_secret", accessTokenSecret, "platform", String.valueOf(platform),
				"oauth_version", version(oauthVersion)), callback, false);
	}

	/** 用已绑定的第三方账号登录；answer rcode "1" with the login cookies. */
	public static void loginByThird(Context context, AjaxCallback<JSONObject> callback, String openId,
			String accessToken, String accessTokenSecret, String yyuid, String username, SocialPlatform platform,
			AppVersion oauthVersion) {
		// Takes the same openid, token, platform and oauth_version parameters as bindWeibo, plus
		// yyuid and username. It is for an account that bindWeibo reports as already bound.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/loginByThird.action", "openid", openId,
				"access_token", accessToken, "access_token_secret", accessTokenSecret, "yyuid", yyuid, "username",
				username, "platform", String.valueOf(platform), "oauth_version", version(oauthVersion)), callback,
				false);
	}

	/** 注册账号并绑定第三方账号；answer result 0 with attr, uid and the login cookies. */
	public static void bindYy(Context context, AjaxCallback<JSONObject> callback, String openId, String accessToken,
			String accessTokenSecret, String password, String account, SocialPlatform platform,
			AppVersion oauthVersion) {
		// Posts the same third-party fields as bindWeibo. The chosen account goes under the key
		// username together with its password, and platform and oauth_version are filled the same
		// way.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("openid", openId);
		params.put("access_token", accessToken);
		params.put("access_token_secret", accessTokenSecret);
		params.put("password", password);
		params.put("username", account);
		params.put("platform", String.valueOf(platform));
		params.put("oauth_version", version(oauthVersion));
		ajaxPostJSONObject(context, getBizHost() + "/ktv/registerByThird.action", params, callback, false);
	}

	/** 登录后取K歌账号：attr 0 已是歌手，2 需要填写资料；answer uid too. */
	public static void requestAccount(Context context, OrmHelper helper, AjaxCallback<JSONObject> callback, String account) {
		// The account goes as the username parameter, the same key loginMobile posts it under.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/singerAccount.action", "username", account),
				callback, true);
	}

	/** 设置昵称（注册成为歌手）：result 0，101002 昵称已被使用，101003 已经注册。 */
	public static void setNickName(Context context, OrmHelper helper, AjaxCallback<JSONObject> callback, String nickName) {
		// A taken nickname comes back as a result code inside a normal answer, so showRequestError
		// stays silent for it; callers must check result themselves.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/setNick.action", "nick", nickName), callback, true);
	}

	/** 给登录用户设置账号和密码：result 0，101003 账号已存在。 */
	public static void bindAccount(Context context, AjaxCallback<JSONObject> callback, String account, String password) {
		// Posts to the same bindAccount.action as the third-party overload below, but with only
		// account and password in the map.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		params.put("password", password);
		ajaxPostJSONObject(context, getBizHost() + "/ktv/bindAccount.action", params, callback, true);
	}

	/** 把第三方账号绑定到登录用户。 */
	public static void bindAccount(Context context, AjaxCallback<JSONObject> callback, String openId,
			String accessToken, String accessTokenSecret, String uid, String token, AccountType accountType,
			BindType bindType) {
		// The platform is looked up by the account type's constant name. For TENCENT with ONEA
		// this sends account_type "2" and oauth_version "1.0a". The user id goes under
		// ReqKeys.SINGER_ID, next to the token.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("openid", openId);
		params.put("access_token", accessToken);
		params.put("access_token_secret", accessTokenSecret);
		params.put(ReqKeys.SINGER_ID, uid);
		params.put("token", token);
		params.put("platform", String.valueOf(SocialPlatform.valueOf(accountType.name())));
		params.put("account_type", accountType.getCode());
		params.put("oauth_version", bindType.getVersion());
		ajaxPostJSONObject(context, getBizHost() + "/ktv/bindAccount.action", params, callback, true);
	}

	/** 登录成功：保存这次登录的 cookie，以后的私有请求都带上它们。 */
	public static void onLoginSuccess(OrmHelper helper, String uid, String username, List<Cookie> cookies) {
		LoginManager.updateLoginCookies(helper, username, cookies);
	}

	/** 自动登录：读回上次登录保存的 cookie。 */
	public static void autoLogin(OrmHelper helper) {
		LoginManager.restoreLogin(helper);
	}

	/** 退出登录。 */
	public static void clearLoginData(OrmHelper helper) {
		LoginManager.logout(helper);
	}

	/**
	 * An answer with result LOGIN_INVALID logs the user out and says so.
	 * 
	 * @return whether the result meant an invalid login
	 */
	public static boolean handleLoginInvalid(OrmHelper helper, int result) {
		// Returns false at once, with no side effect, for any result but LOGIN_INVALID (15), so
		// callers can pass every answer's result through it. For 15 the stored login is dropped
		// through the same LoginManager.logout that clearLoginData uses, and then the toast is
		// shown.
		if (result != LOGIN_INVALID) {
			return false;
		}
		LoginManager.logout(helper);
		ToastUtils.showToast("登录信息已失效，请重新登录", Toast.LENGTH_SHORT, null);
		return true;
	}

	/** Tells the user why a request failed; a request answered by the server says nothing. */
	public static void showRequestError(AjaxStatus status) {
		// Three cases. NETWORK_ERROR shows the connection message; 200 and TRANSFORM_ERROR show
		// nothing; any other code is put into the server-error text, so 500 shows
		// 服务器错误(500)，请稍后重试.
		int code = status.getCode();
		if (code == AjaxStatus.NETWORK_ERROR) {
			ToastUtils.showToast("网络连接失败，请检查网络设置", Toast.LENGTH_SHORT, null);
		} else if (code != 200 && code != AjaxStatus.TRANSFORM_ERROR) {
			ToastUtils.showToast("服务器错误(" + code + ")，请稍后重试", Toast.LENGTH_SHORT, null);
		}
	}

	// ---------------------------------------------------------------- users and singers

	/** 个人资料（编辑资料用）；answer data with every field of the profile. */
	public static void getWeiboUserInfo(Context context, AjaxCallback<JSONObject> callback, String uid) {
		// Pairs with editUserInfo; the uid is sent under ReqKeys.SINGER_ID.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/userInfo.action", ReqKeys.SINGER_ID, uid), callback, true);
	}

	/** 修改个人资料：result 0，101002 昵称已被使用。 */
	public static void editUserInfo(Context context, AjaxCallback<JSONObject> callback, String birth, String sex,
			String nick, String oldNick, String photoUrl, String province, String intro, String city) {
		// All eight fields go in every post, whether or not they changed; oldNick is sent under
		// old_nick beside nick.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("birth", birth);
		params.put("sex", sex);
		params.put("nick", nick);
		params.put("old_nick", oldNick);
		params.put("photo_url", photoUrl);
		params.put("province", province);
		params.put("intro", intro);
		params.put("city", city);
		ajaxPostJSONObject(context, getBizHost() + "/ktv/editUserInfo.action", params, callback, true);
	}

	/** 歌手的个人信息。 */
	public static void getSingerInfo(Context context, AjaxCallback<JSONObject> callback, String uid) {
		// Passes DEFAULT_EXPIRE, as the hot lists, song info, rank list and other repeated reads
		// do.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/singerInfo.action", ReqKeys.SINGER_ID, uid), callback,
				false, DEFAULT_EXPIRE);
	}

	/** 两个人的关注关系：relation, fromUid (myUid), toUid (uid)。 */
	public static void getRelation(Context context, AjaxCallback<JSONObject> callback, String uid, String myUid) {
		// uid goes under SINGER_ID and myUid under FROM_SINGER_ID, so swapping the arguments asks
		// for the relation in the other direction.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/relation.action", ReqKeys.SINGER_ID, uid,
				ReqKeys.FROM_SINGER_ID, myUid), callback, false);
	}

	/**
	 * Only the target's uid is sent; unlike getRelation, the user doing the following is not a
	 * parameter.
	 */
	public static void addAttention(Context context, AjaxCallback<JSONObject> callback, String uid) {
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/addAttention.action", ReqKeys.SINGER_ID, uid), callback,
				true);
	}

	/**
	 * Mirrors addAttention on deleteAttention.action, with the same single parameter.
	 */
	public static void deleteAttention(Context context, AjaxCallback<JSONObject> callback, String uid) {
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/deleteAttention.action", ReqKeys.SINGER_ID, uid),
				callback, true);
	}

	/** 粉丝列表。 */
	public static void getFans(Context context, AjaxCallback<FanInfoResult> callback, String uid, int page, View progress) {
		// The callback's type must be set before ajaxObject runs, as in every typed call here, so
		// the answer is parsed into FanInfoResult. For page 3 this sends "3" under ReqKeys.PAGE_NO
		// and "10" under ReqKeys.PAGE_SIZE.
		callback.type(FanInfoResult.class);
		ajaxObject(context, addParams(getBizHost() + "/ktv/fans.action", ReqKeys.SINGER_ID, uid, ReqKeys.PAGE_NO,
				String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, true, progress);
	}

	/**
	 * Convenience overload that takes the Context from the AQuery and delegates; getLoveSongs and
	 * getNotices follow the same pattern.
	 */
	public static void getFans(AQuery aq, AjaxCallback<FanInfoResult> callback, String uid, int page, View progress) {
		getFans(aq.getContext(), callback, uid, page, progress);
	}

	/** 我关注的歌手。 */
	public static void getAttentionSingers(Context context, AjaxCallback<AttentionSingerResult> callback, int page) {
		// No uid is sent; pageUrl adds only the page number and PAGE_SIZE.
		callback.type(AttentionSingerResult.class);
		ajaxObject(context, pageUrl("/ktv/attentionSingers.action", page), callback, true);
	}

	/** 我关注的歌手的新作品。 */
	public static void getAttentionSongs(Context context, AjaxCallback<AttentionSongResult> callback, int page) {
		// Paged through pageUrl the same way as getAttentionSingers, but parsed into
		// AttentionSongResult.
		callback.type(AttentionSongResult.class);
		ajaxObject(context, pageUrl("/ktv/attentionSongs.action", page), callback, true);
	}

	/** 按昵称或uid找人。 */
	public static void searchUsers(Context context, AjaxCallback<PersonFindResult> callback, int page, String key,
			View progress) {
		// key is sent as typed, so a uid and a nickname go through the same parameter; the
		// progress view is handed on to ajaxObject.
		callback.type(PersonFindResult.class);
		ajaxObject(context, addParams(getBizHost() + "/ktv/searchUser.action", "key", key, ReqKeys.PAGE_NO,
				String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, false, progress);
	}

	/**
	 * Alias of searchUsers with identical arguments and result.
	 */
	public static void findPerson(Context context, AjaxCallback<PersonFindResult> callback, int page, String key,
			View progress) {
		searchUsers(context, callback, page, key, progress);
	}

	/** 热门歌手。 */
	public static void getSingers(Context context, AjaxCallback<JSONObject> callback) {
		// Takes no parameters and no paging; the JSON answer is passed through with
		// DEFAULT_EXPIRE.
		ajaxJSONObject(context, getBizHost() + "/ktv/hotSingers.action", callback, false, DEFAULT_EXPIRE);
	}

	// ---------------------------------------------------------------- recorded songs

	/** 作品信息；logged in, is_love tells whether the user loves it. */
	public static void getSongInfo(Context context, AjaxCallback<JSONObject> callback, String uid, String songId) {
		// uid and songId together identify the work, the same pair that LatestPlay.equals
		// compares.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/songInfo.action", ReqKeys.SINGER_ID, uid,
				ReqKeys.SONG_ID, songId), callback, true, DEFAULT_EXPIRE);
	}

	/** 热门作品。 */
	public static void getHotSongs(Context context, AjaxCallback<JSONObject> callback) {
		// Unpaged JSON list requested with DEFAULT_EXPIRE.
		ajaxJSONObject(context, getBizHost() + "/ktv/hotSongs.action", callback, false, DEFAULT_EXPIRE);
	}

	/** 歌手的作品列表。 */
	public static void getOpusList(Context context, AjaxCallback<OpusListDataResult> callback, String uid, int page,
			View progress) {
		// Items parse into OpusListData, whose progress and max stay at -1 because the answer does
		// not carry them.
		callback.type(OpusListDataResult.class);
		ajaxObject(context, addParams(getBizHost() + "/ktv/opusList.action", ReqKeys.SINGER_ID, uid, ReqKeys.PAGE_NO,
				String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, true, progress);
	}

	/** 个人主页的作品（带最新评论和赞）。 */
	public static void getUserSongComments(Context context, AjaxCallback<PersonSongResult> callback, int page, String uid) {
		// Each PersonSong in the answer carries its recent comments and praise list; no progress
		// view is passed here.
		callback.type(PersonSongResult.class);
		ajaxObject(context, addParams(getBizHost() + "/ktv/userSongs.action", ReqKeys.SINGER_ID, uid, ReqKeys.PAGE_NO,
				String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, false);
	}

	/** 喜欢的歌。 */
	public static void getLoveSongs(Context context, AjaxCallback<LoveSongListResult> callback, String uid, int page,
			View progress) {
		// Parsed into LoveSongListResult; an item whose find is empty or "0" is a song that can no
		// longer be found.
		callback.type(LoveSongListResult.class);
		ajaxObject(context, addParams(getBizHost() + "/ktv/loveSongs.action", ReqKeys.SINGER_ID, uid, ReqKeys.PAGE_NO,
				String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, false, progress);
	}

	/**
	 * Context is taken from aq, as in the getFans overload.
	 */
	public static void getLoveSongs(AQuery aq, AjaxCallback<LoveSongListResult> callback, String uid, int page,
			View progress) {
		getLoveSongs(aq.getContext(), callback, uid, page, progress);
	}

	/**
	 * 添加喜欢；ids may be several, split by ','. Answer result 0, or non-zero with the song ids
	 * that failed in "fail".
	 */
	public static void addLove(Context context, AjaxCallback<JSONObject> callback, String singerIds, String songIds) {
		// Each argument is a single joined string sent as one value, so singerIds "a,b" with
		// songIds "1,2" adds two songs in one request.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/addLove.action", ReqKeys.SINGER_ID, singerIds,
				ReqKeys.SONG_ID, songIds), callback, true);
	}

	/**
	 * Sends only song ids; unlike addLove, no singer ids are sent.
	 */
	public static void cancelLove(Context context, AjaxCallback<JSONObject> callback, String songIds) {
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/cancelLove.action", ReqKeys.SONG_ID, songIds), callback,
				true);
	}

	/** 删除自己的作品。 */
	public static void deleteSong(Context context, AjaxCallback<JSONObject> callback, String songId) {
		// Sends only the song id; the owner is not a parameter.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/deleteSong.action", ReqKeys.SONG_ID, songId), callback,
				true);
	}

	/**
	 * Uses ajax with no callback, so the caller never learns whether the count was added.
	 */
	public static void addSongPlayCount(Context context, String uid, String songId) {
		ajax(context, addParams(getBizHost() + "/ktv/addPlayCount.action", ReqKeys.SINGER_ID, uid, ReqKeys.SONG_ID,
				songId), false);
	}

	public static void addDownTimes(Context context, AjaxCallback<JSONObject> callback, String uid, String songId) {
		// Unlike addSongPlayCount this passes a callback, so the caller sees the answer.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/addDownTimes.action", ReqKeys.SINGER_ID, uid,
				ReqKeys.SONG_ID, songId), callback, false);
	}

	/** 赞（送礼）：result 0，120003 今天的赞用完了。 */
	public static void addGift(Context context, AjaxCallback<JSONObject> callback, String uid, String songId,
			String songName) {
		// The song name is sent along with uid and songId; a daily limit arrives as a result code
		// inside a normal answer, not as a request error.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/sendGift.action", ReqKeys.SINGER_ID, uid,
				ReqKeys.SONG_ID, songId, ReqKeys.SONG_NAME, songName), callback, true);
	}

	/** 赞过歌手的人。 */
	public static void getPraiseList(Context context, AjaxCallback<SingerPraiseResult> callback, String uid, int page,
			View progress) {
		// Covers praise across a singer's work, by uid only; getSongPraiseList narrows it to one
		// song.
		callback.type(SingerPraiseResult.class);
		ajaxObject(context, addParams(getBizHost() + "/ktv/praiseList.action", ReqKeys.SINGER_ID, uid, ReqKeys.PAGE_NO,
				String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, false, progress);
	}

	/** 赞过这首作品的人。 */
	public static void getSongPraiseList(Context context, AjaxCallback<SingerPraiseResult> callback, String uid,
			String songId, int page, View progress) {
		// Uses the same SingerPraiseResult type as getPraiseList, with songId added to the query.
		callback.type(SingerPraiseResult.class);
		ajaxObject(context, addParams(getBizHost() + "/ktv/songPraiseList.action", ReqKeys.SINGER_ID, uid,
				ReqKeys.SONG_ID, songId, ReqKeys.PAGE_NO, String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE),
				callback, false, progress);
	}

	/** 得分在这首伴奏的作品中的排名（超过的百分比）：data.rate。 */
	public static void getSongRate(Context context, AjaxCallback<JSONObject> callback, String score, String accompanyId) {
		// score travels as text, so numeric scores must be turned into strings before the call;
		// the accompaniment goes under ReqKeys.ACC_ID.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/songRate.action", ReqKeys.SCORE, score, ReqKeys.ACC_ID,
				accompanyId), callback, false);
	}

	/** 举报作品，reason 是举报理由的序号。 */
	public static void reportUser(Context context, AjaxCallback<JSONObject> callback, String songUrl, int reason) {
		// reason is sent as its decimal string, and the song is named by its URL rather than its
		// id.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/reportSong.action", "url", songUrl, "reason",
				String.valueOf(reason)), callback, true);
	}

	// ---------------------------------------------------------------- rankings

	/** 排行榜的列表；each names the page (jump_page) its ranking is read from. */
	public static void getKtvRanking(Context context, AjaxCallback<RankInfoResult> callback, View progress) {
		// One of the few typed calls that also passes DEFAULT_EXPIRE; each RankInfo's jump_page is
		// what getSongRanking or getSingerRanking take as jumpPage.
		callback.type(RankInfoResult.class);
		ajaxObject(context, getBizHost() + "/ktv/rankList.action", callback, false, progress, DEFAULT_EXPIRE);
	}

	public static void getSongRanking(Context context, String jumpPage, AjaxCallback<SongRankInfo.SongRankInfoResult> callback,
			int page, View progress) {
		callback.type(SongRankInfo.SongRankInfoResult.class);
		// jumpPage is appended to the host with no separator added, so it must start with '/'; a
		// jumpPage of "/path" gives getBizHost() + "/path" followed by the paging parameters.
		ajaxObject(context, addParams(getBizHost() + jumpPage, ReqKeys.PAGE_NO, String.valueOf(page),
				ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, false, progress);
	}

	public static void getSingerRanking(Context context, String jumpPage,
			AjaxCallback<SingerRankInfo.SingerRankInfoResult> callback, int page, View progress) {
		// Builds the same URL as getSongRanking and differs only in the result class it parses
		// into.
		callback.type(SingerRankInfo.SingerRankInfoResult.class);
		ajaxObject(context, addParams(getBizHost() + jumpPage, ReqKeys.PAGE_NO, String.valueOf(page),
				ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, false, progress);
	}

	// ---------------------------------------------------------------- comments

	/** 作品的评论，新的在前。 */
	public static void getSongComments(Context context, AjaxCallback<SongCommentResult> callback, int page, String uid,
			String songId) {
		callback.type(SongCommentResult.class);
		// uid and songId select the work; the comments are paged like the other lists, with no
		// progress view.
		ajaxObject(context, addParams(getBizHost() + "/ktv/songComments.action", ReqKeys.SINGER_ID, uid,
				ReqKeys.SONG_ID, songId, ReqKeys.PAGE_NO, String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE),
				callback, false);
	}

	/** 一条评论的回复。 */
	public static void getSongReplies(Context context, AjaxCallback<SongCommentResult> callback, int page, String uid,
			String songId, String commentId) {
		callback.type(SongCommentResult.class);
		// Adds comment_id to the getSongComments query to page through the replies to that one
		// comment; the results keep the same SongCommentResult shape.
		ajaxObject(context, addParams(getBizHost() + "/ktv/songReplies.action", ReqKeys.SINGER_ID, uid,
				ReqKeys.SONG_ID, songId, "comment_id", commentId, ReqKeys.PAGE_NO, String.valueOf(page),
				ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, false);
	}

	/** 发表评论；with a commentId, a reply to that comment. */
	public static void addComment(Context context, AjaxCallback<JSONObject> callback, String uid, String content,
			String songId, String commentId, View progress) {
		// comment_id is put in the map even for a plain comment, where commentId is null.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(ReqKeys.SINGER_ID, uid);
		params.put(ReqKeys.CONTENT, content);
		params.put(ReqKeys.SONG_ID, songId);
		params.put("comment_id", commentId);
		// The progress view is attached to the callback here, because no view is handed to
		// ajaxPostJSONObject.
		callback.progress(progress);
		ajaxPostJSONObject(context, getBizHost() + "/ktv/addComment.action", params, callback, true);
	}

	// ---------------------------------------------------------------- accompaniments

	public static void searchAccomp(Context context, AjaxCallback<AccompInfoResult> callback, int page, String keyword,
			View progress) {
		// keyword goes under key, as in searchUsers; the answers parse into AccompInfoResult.
		callback.type(AccompInfoResult.class);
		ajaxObject(context, addParams(getBizHost() + "/ktv/searchAccompany.action", "key", keyword, ReqKeys.PAGE_NO,
				String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, false, progress);
	}

	/**
	 * Alias of searchAccomp with identical arguments and result.
	 */
	public static void searchAccompaniments(Context context, AjaxCallback<AccompInfoResult> callback, int page,
			String keyword, View progress) {
		searchAccomp(context, callback, page, keyword, progress);
	}

	/** 伴奏电台：下载最多的伴奏。 */
	public static void getMusicStation(Context context, AjaxCallback<JSONObject> callback) {
		// Unpaged JSON requested with DEFAULT_EXPIRE.
		ajaxJSONObject(context, getBizHost() + "/ktv/accompStation.action", callback, false, DEFAULT_EXPIRE);
	}

	/** 一位原唱歌手的伴奏。 */
	public static void getMusicBySinger(Context context, AjaxCallback<JSONObject> callback, String starId, int page) {
		// starId goes under the literal key singer_id, not ReqKeys.SINGER_ID, which the user-id
		// calls use.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/singerAccompany.action", "singer_id", starId,
				ReqKeys.PAGE_NO, String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, false);
	}

	/** 一类原唱歌手（男、女、组合）。 */
	public static void listStars(Context context, AjaxCallback<JSONObject> callback, String category) {
		// category is sent as given under ReqKeys.CATEGORY_ID, with DEFAULT_EXPIRE like the other
		// fixed lists.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/stars.action", ReqKeys.CATEGORY_ID, category), callback,
				false, DEFAULT_EXPIRE);
	}

	/** 歌词 id 对应的伴奏，带伴奏、原唱、歌词和曲谱的路径。 */
	public static void getLyricById(Context context, AjaxCallback<LyricByIdInfoResult> callback, String lyricId) {
		callback.type(LyricByIdInfoResult.class);
		// Shares lyric.action with queryAccompany; the id key sent, LYRIC_ID here and ACC_ID
		// there, decides which lookup is made.
		ajaxObject(context, addParams(getBizHost() + "/ktv/lyric.action", ReqKeys.LYRIC_ID, lyricId), callback, false);
	}

	/** 伴奏 id 对应的伴奏信息，cached for offline plays. */
	public static void queryAccompany(Context context, AjaxCallback<LyricByIdInfoResult> callback, String accompanyId) {
		callback.type(LyricByIdInfoResult.class);
		// Passes a null progress view and MAX_EXPIRE instead of DEFAULT_EXPIRE.
		ajaxObject(context, addParams(getBizHost() + "/ktv/lyric.action", ReqKeys.ACC_ID, accompanyId), callback,
				false, null, MAX_EXPIRE);
	}

	public static void addMusicDownloadCount(Context context, String accompanyId) {
		// Has no callback, like addSongPlayCount.
		ajax(context, addParams(getBizHost() + "/ktv/addMusicDownload.action", ReqKeys.ACC_ID, accompanyId), false);
	}

	// ---------------------------------------------------------------- notices

	/** 消息：type "0" 全部，"1" 系统，"2" 关注，"3" 评论，"4" 赞。 */
	public static void getNotices(Context context, AjaxCallback<NoticeResult> callback, int page, String type,
			View progress) {
		callback.type(NoticeResult.class);
		// type is the string code, so "3" asks for comment notices only; the answer parses into
		// NoticeResult.
		ajaxObject(context, addParams(getBizHost() + "/ktv/notices.action", "type", type, ReqKeys.PAGE_NO,
				String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE), callback, true, progress);
	}

	public static void getNotices(AQuery aq, AjaxCallback<NoticeResult> callback, int page, String type, View progress) {
		// Context is taken from aq, as in the getFans overload.
		getNotices(aq.getContext(), callback, page, type, progress);
	}

	/** 未读消息数 msgCount 和关注的人的新作品数 dynamic。 */
	public static void getDynamicNum(Context context, AjaxCallback<JSONObject> callback) {
		ajaxJSONObject(context, getBizHost() + "/ktv/dynamicNum.action", callback, true);
	}

	/** 系统广播：msgId 之后的。 */
	public static void getSysBroadcasts(Context context, AjaxCallback<SysBoardCastInfoResult> callback, long msgId) {
		callback.type(SysBoardCastInfoResult.class);
		// msgId is a long sent as decimal text; the answer holds only the broadcasts after it.
		ajaxObject(context, addParams(getBizHost() + "/ktv/sysBroadcast.action", "msg_id", String.valueOf(msgId)),
				callback, false);
	}

	// ---------------------------------------------------------------- achievements, titles, gold

	public static void getMyAchievement(Context context, AjaxCallback<MyAchievementResult> callback, View progress) {
		callback.type(MyAchievementResult.class);
		// No uid is sent; the answer parses into MyAchievementResult, whose titles list starts
		// empty.
		ajaxObject(context, getBizHost() + "/ktv/achievement.action", callback, true, progress);
	}

	/** 获得的称号，is_selected 标出正在用的。 */
	public static void getMyTitles(Context context, AjaxCallback<JSONObject> callback, String uid) {
		// Unlike the achievement call, this takes a uid and returns raw JSON.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/titles.action", ReqKeys.SINGER_ID, uid), callback, false);
	}

	public static void updateMyTitle(Context context, AjaxCallback<JSONObject> callback, String titleId) {
		// titleId goes under the plain key id.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/setTitle.action", "id", titleId), callback, true);
	}

	/** 金币数：totalCount。 */
	public static void getSingerGoldTotal(Context context, AjaxCallback<JSONObject> callback, String uid) {
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/goldTotal.action", ReqKeys.SINGER_ID, uid), callback,
				false);
	}

	/** 金币规则：data 中每项有 type, gold, content。 */
	public static void getGoldHelp(Context context, AjaxCallback<JSONObject> callback) {
		ajaxJSONObject(context, getBizHost() + "/ktv/goldHelp.action", callback, false, DEFAULT_EXPIRE);
	}

	/** 按规则 type 给登录用户加金币。 */
	public static void addSingerGold(Context context, String type) {
		// Has no callback; type picks the rule, one of the types listed in getGoldHelp's data.
		ajax(context, addParams(getBizHost() + "/ktv/addGold.action", "type", type), true);
	}

	// ---------------------------------------------------------------- photos

	/** 相册：data 中每张照片有 id 和 save_path。 */
	public static void getPhotos(Context context, AjaxCallback<JSONObject> callback, String uid) {
		// The only request built on PHOTO_HOST; deletePhoto still goes to getBizHost().
		ajaxJSONObject(context, addParams(PHOTO_HOST + "/ktv/listPhoto.action", ReqKeys.SINGER_ID, uid), callback,
				false, DEFAULT_EXPIRE);
	}

	public static void deletePhoto(Context context, AjaxCallback<JSONObject> callback, String photoId) {
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/deletePhoto.action", "id", photoId), callback, true);
	}

	/** Loads the picture into the view, showing the loading view meanwhile. */
	public static void loadImage(Context context, View view, String url, PictureSize size, View loading,
			BitmapAjaxCallback callback) {
		// The callback is configured first and then bound to the view. Its URL comes from buildUrl
		// for this size, the image is decoded down to the size's pixel width, and file and memory
		// caching are on. AQuery shows the loading view until the image arrives.
		callback.url(buildUrl(url, size)).targetWidth(size.getPixelSize()).fileCache(true).memCache(true);
		new AQuery(context).id(view).progress(loading).image(callback);
	}

	/** Loads the picture into the view at the ratio given. */
	public static void loadImage(Context context, View view, String url, PictureSize size, ImageRatio ratio,
			BitmapAjaxCallback callback) {
		// Adds the ratio, so the view's height follows its width; 0.75 gives a height three
		// quarters of the width. No loading view is used here.
		callback.url(buildUrl(url, size)).targetWidth(size.getPixelSize()).ratio(ratio.getAspectRatio())
				.fileCache(true).memCache(true);
		new AQuery(context).id(view).image(callback);
	}

	// ---------------------------------------------------------------- version, stats, sharing

	/** 最新版本：data[0] 有 verCode, verName, releaseNote, apkurl。 */
	public static void checkVersion(Context context, AjaxCallback<JSONObject> callback) {
		// The installed code from getVerCode is sent as verCode.
		ajaxJSONObject(context, addParams(getBizHost() + "/ktv/version.action", "verCode",
				String.valueOf(getVerCode(context))), callback, false);
	}

	/** 操作统计（唱歌、保存、上传、分享、日活跃）。 */
	public static void sendActionStat(Context context, OperationType type) {
		// The value comes from type.getCode(); there is no callback, so the caller sees no
		// outcome.
		ajax(context, addParams(getBizHost() + "/ktv/actionStat.action", "type", type.getCode()), true);
	}

	public static void sendStat(Context context, String imei, String uid, ReportType type) {
		// Sends imei and uid with the report type's code, and the final flag is false, unlike
		// sendActionStat.
		ajax(context, addParams(getBizHost() + "/ktv/stat.action", "imei", imei, ReqKeys.SINGER_ID, uid, "type",
				type.getCode()), false);
	}

	/** 日活跃上报；key 是 act、time 和密钥的 md5。 */
	public static void sendDayActive(Context context, String act, String uid, String sjp, String sjm, String ntm,
			String tpp, String imei, String sys, String key, String time, String ver) {
		// Every argument is passed through unchanged. key must be computed from the same act and
		// time that are sent, since it is an md5 over them.
		ajax(context, addParams(getBizHost() + "/ktv/dayActive.action", "act", act, ReqKeys.SINGER_ID, uid, "sjp", sjp,
				"sjm", sjm, "ntm", ntm, "tpp", tpp, "imei", imei, "sys", sys, "key", key, "time", time, "ver", ver),
				false);
	}

	/** 分享成功的上报。 */
	public static void sendShareResult(Context context, String type) {
		ajax(context, addParams(getBizHost() + "/ktv/shareResult.action", "type", type), true);
	}

	/** 分享界面授权后把第三方账号（uid、令牌）告诉服务器：服务器把它绑定到登录用户。 */
	public static void shareToPlatform(Context context, AjaxCallback<JSONObject> callback, String platformUid,
			String content, String picture, String uid, String sessionKey, SharePlatform platform,
			ShareImageSize imageSize) {
		// Platform and image size travel as their enums' codes; the other values go as given.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("platform_uid", platformUid);
		params.put(ReqKeys.CONTENT, content);
		params.put("pic", picture);
		params.put(ReqKeys.SINGER_ID, uid);
		params.put("session_key", sessionKey);
		params.put("platform", platform.getCode());
		params.put("image_size", imageSize.getCode());
		ajaxPostJSONObject(context, getBizHost() + "/ktv/share.action", params, callback, true);
	}

	// ---------------------------------------------------------------- local helpers

	public static void hideKeyboard(Activity activity) {
		// Does nothing when no view has focus, because the window token comes from the focused
		// view.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** 下载的伴奏、原唱、歌词和曲谱。 */
	public static File getDownloadDir() {
		return dir("download");
	}

	/** 下载的别人的作品。 */
	public static File getProductDir() {
		return dir("product");
	}

	/** 自己录的作品。 */
	public static File getRecordDir() {
		return dir("record");
	}

	public static File getTmpDir() {
		return dir("tmp");
	}

	public static File getImageDir() {
		return dir("image");
	}

	/** 下载的新版本安装包。 */
	public static File getUpdateDir() {
		return dir("update");
	}

	private static File dir(String name) {
		// Each call builds <external storage>/telneto/<name>, so getRecordDir gives
		// .../telneto/record. mkdirs creates that folder and telneto when they are absent and
		// leaves an existing folder alone.
		File dir = new File(Environment.getExternalStorageDirectory(), "telneto/" + name);
		dir.mkdirs();
		return dir;
	}

	private static String pageUrl(String path, int page) {
		// Adds the page number as decimal text plus PAGE_SIZE "10"; the two attention lists use
		// it.
		return addParams(getBizHost() + path, ReqKeys.PAGE_NO, String.valueOf(page), ReqKeys.PAGE_SIZE, PAGE_SIZE);
	}

	private static String version(AppVersion version) {
		// Null-safe, so a caller may pass no oauthVersion and the parameter then carries null.
		return version == null ? null : version.getVersion();
	}
}
