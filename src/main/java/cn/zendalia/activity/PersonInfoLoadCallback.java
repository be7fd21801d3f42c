/*
 * Fills the personal-info edit screen from a user-info response. A null body or a non-zero result
 * returns at once. Otherwise the data object is stored on the activity, its string fields are
 * copied into activity fields, and the birth date, nickname, city, intro and icon are pushed into
 * the views. A JSONException is logged and a ParseException printed, and either one stops all
 * later steps.
 */
package cn.zendalia.activity;

import android.text.TextUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class PersonInfoLoadCallback extends AjaxCallback {

	PersonInfoLoadCallback(PersonalInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		final JSONObject response = (JSONObject) json;
		try {
			if (response == null || response.getInt("result") != 0) {
				return;
			}

			activity.userInfo = response.getJSONObject("data");
			Logger.verbose(this, "the json of updateViews in PersonInfoEditAction is "
							+ response.toString());

			// Each getString throws on an absent key, so one missing field skips every later
			// assignment and all view updates. Fields and keys pair exactly as written: for
			// example genderValue takes birth, iconValue takes sex and locationValue takes
			// photo_url.
			this.activity.genderValue = activity.userInfo.getString("birth");
			this.activity.iconValue = activity.userInfo.getString("sex");
			this.activity.originalNickName = activity.userInfo.getString("register_time");
			this.activity.originalSignature = activity.userInfo
					.getString("photo_audit_status");
			this.activity.originalGender = activity.userInfo.getString("size");
			this.activity.originalLocation = activity.userInfo
					.getString("sex_modify_times");
			this.activity.nickNameValue = activity.userInfo.getString("nick");
			this.activity.province = activity.userInfo.getString("province");
			this.activity.city = activity.userInfo.getString("city");
			this.activity.signatureValue = activity.userInfo.getString("intro");
			this.activity.locationValue = activity.userInfo.getString("photo_url");

			// An empty birth value skips the date block. Example: 1988-03-07 parses to year 1988,
			// Calendar month 2 and day 7, and displays as 1988-3-7 because the zero-based month is
			// raised by one for display.
			if (!TextUtils.isEmpty(this.activity.genderValue)) {
				Calendar date = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date d = sdf.parse(this.activity.genderValue);
				date.setTime(d);
				this.activity.birthYear = date.get(Calendar.YEAR);
				this.activity.birthMonth = date.get(Calendar.MONTH);
				this.activity.birthDay = date.get(Calendar.DAY_OF_MONTH);
		
				// Years before 1900 are raised to 1900, so a parsed 1850 displays as 1900; month
				// and day stay as parsed.
				this.activity.birthYear = this.activity.birthYear < 1900 ? 
						1900 : this.activity.birthYear;
				Logger.verbose(this, this.activity.birthYear + " -- " + this.activity.birthMonth + "-- " + this.activity.birthDay);		
				this.activity.birthdayText.setText(String.valueOf(this.activity.birthYear) + "-" + 
						String.valueOf(this.activity.birthMonth + 1) + "-" + 
						String.valueOf(this.activity.birthDay));
			}

			this.activity.nickNameText.setText(this.activity.nickNameValue);
			this.activity.locationText.setText(this.activity.city);
			this.activity.signatureText.setText(this.activity.signatureValue);
			this.activity.avatarView.loadRoundImage(activity.userInfo
					.optString("icon"));

		} catch (JSONException e) {
			Logger.logException(this, e);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	final PersonalInfoEditActivity activity;
}
