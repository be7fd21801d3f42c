/*
 * Drives a logged-in user's profile screens in Robolectric: each test logs in, moves between
 * screens by clicking views and taking the next started activity, then checks fields, dialogs and
 * toasts. Screens opened for a result do not hand their answer back by themselves, so the request
 * intent is captured before the chooser is built and later passed to receiveResult along with the
 * chooser's result code and intent. Waits on loading and saving use idleUntil with a condition.
 * openProfile is shared by three tests: it goes through settings and returns only once userInfo is
 * set.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zendalia.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My profile. A user edits his nickname, birthday and place from the settings and finds
 * them kept; his achievements show his title and gold, he wears another title and reads the gold
 * rules; a birthday in the future; a nickname refused.
 */
public class ProfileTest extends PeopleTestBase {

    @Test
    public void editNicknameBirthdayAndPlace() throws Exception {
        logIn("bob", "bob123");
        PersonalInfoEditActivity edit = openProfile();
        // bob's saved values are checked first, so the later asserts show that the edits really
        // changed them.
        assertEquals("1985-11-20", edit.birthdayText.getText().toString());
        assertEquals("只唱老歌", edit.signatureText.getText().toString());

        edit.nickNameText.setText("老阿伯");
        edit.findViewById(R.id.container_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1985, picker.getDatePicker().getYear());
        // DatePicker months count from zero, so month 2 is March; the field then shows "1986-3-3",
        // with the month counted from one and no zero padding.
        picker.updateDate(1986, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50); // the dialog hands the click on through the main looper
        assertEquals("1986-3-3", edit.birthdayText.getText().toString());

        // the place: the screen opens on the saved province and city
        edit.findViewById(R.id.container_location).performClick();
        // Taken before the location screen is started, because receiveResult needs this request
        // intent to deliver the answer to edit.
        IntentForResult choosing = shadowOf(edit).getNextStartedActivityForResult();
        MyLocationActivity place = (MyLocationActivity) startNext();
        idle(50);
        Spinner province = place.findViewById(R.id.provinces);
        Spinner city = place.findViewById(R.id.city);
        assertEquals("广东", province.getSelectedItem());
        assertEquals("广州", city.getSelectedItem());
        // Picks the third city of the saved province; the profile is expected to show 深圳
        // afterwards.
        city.setSelection(2);
        idle(50);
        // Confirming sets place's result code and intent, which are then passed to edit by hand on
        // the next line.
        place.findViewById(R.id.right_textView).performClick();
        shadowOf(edit).receiveResult(choosing.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("深圳", edit.locationText.getText().toString());

        edit.findViewById(R.id.right_textView).performClick();
        // The save finishes asynchronously; the screen finishing is taken as the sign that it is
        // done.
        idleUntil("the save", edit::isFinishing, 5000);
        // A fresh screen loads the profile again, so these asserts check the kept values and not
        // the fields that were just typed.
        PersonalInfoEditActivity again = openProfile();
        assertEquals("老阿伯", again.nickNameText.getText().toString());
        assertEquals("1986-3-3", again.birthdayText.getText().toString());
        assertEquals("深圳", again.locationText.getText().toString());
        again.findViewById(R.id.container_location).performClick();
        // No request intent is captured here, because this check only reads the selection the
        // location screen opens on.
        MyLocationActivity placeAgain = (MyLocationActivity) startNext();
        idle(50);
        assertEquals("广东", ((Spinner) placeAgain.findViewById(R.id.provinces)).getSelectedItem());
        assertEquals("深圳", ((Spinner) placeAgain.findViewById(R.id.city)).getSelectedItem());
    }

    @Test
    public void achievementsWearAnotherTitleAndShowTheGold() throws Exception {
        logIn("alice", "alice123");
        tapMenuRow(4);
        MyAchievementActivity achievements = (MyAchievementActivity) startNext();
        // The wait holds until the title, the gold and both achievement rows have appeared, so the
        // asserts after it see a fully loaded screen.
        idleUntil("the achievements", () -> "人气歌手".equals(achievements.titleCount.getText().toString())
                && "30个金币".equals(achievements.goldCount.getText().toString())
                && achievements.itemContainer.getChildCount() == 2, 5000);
        assertEquals("累计得分：345", achievements.accuScoreText.getText().toString());
        // Child 1 is the second achievement row; text() brackets each visible, non-empty TextView,
        // so the row holds a single text.
        assertEquals("[2013年03月06日  获得“人气歌手”]", text(achievements.itemContainer.getChildAt(1)));

        achievements.findViewById(R.id.click_area_da).performClick();
        IntentForResult choosing = shadowOf(achievements).getNextStartedActivityForResult();
        MyDesignationActivity titles = (MyDesignationActivity) startNext();
        idleUntil("the titles", () -> titles.listView.getChildCount() == 2, 5000);
        // Only the rows on screen are read; the worn title's button shows 佩戴中 and the other shows
        // 佩戴.
        assertEquals(Arrays.asList("[初出茅庐][佩戴]", "[人气歌手][佩戴中]"), rows(titles.listView));
        ((ToggleButton) titles.listView.getChildAt(0).findViewById(R.id.btn_check)).performClick();
        idleUntil("the choice", titles::isFinishing, 5000);
        assertEquals("设置称号成功", ShadowToast.getTextOfLatestToast());
        // Only the result code is passed, with no intent; achievements is expected to reload and
        // show the newly worn title.
        shadowOf(achievements).receiveResult(choosing.intent, shadowOf(titles).getResultCode(), null);
        idleUntil("the title worn", () -> "初出茅庐".equals(achievements.titleCount.getText().toString()), 5000);

        achievements.findViewById(R.id.click_area_gold).performClick();
        MyGoldActivity gold = (MyGoldActivity) startNext();
        ListView rules = gold.findViewById(R.id.content_gold_listview);
        // Three rules rows are awaited before the first one is read.
        idleUntil("the gold rules", () -> rules.getChildCount() == 3, 5000);
        assertEquals("30个金币", ((TextView) gold.findViewById(R.id.golden_count_text)).getText().toString());
        assertEquals("[每天登录][+1金币]", rows(rules).get(0));
    }

    @Test
    public void theBirthdayPickerStopsAtToday() throws Exception {
        logIn("bob", "bob123");
        PersonalInfoEditActivity edit = openProfile();
        edit.findViewById(R.id.container_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker date = picker.getDatePicker();

        Calendar today = Calendar.getInstance();
        // Asks for the same day one year on; the assert expects the picker to keep its current
        // year, so it must not accept a date past today.
        date.updateDate(today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals(today.get(Calendar.YEAR), date.getYear());
        // The expected title is built from today's date in the same pattern, so the check holds on
        // any day it runs.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(today.getTime()), shadowOf(picker).getTitle().toString());
    }

    @Test
    public void aNicknameOfDigitsOrTakenIsRefused() throws Exception {
        logIn("bob", "bob123");
        PersonalInfoEditActivity edit = openProfile();
        // An all-digit nickname is refused at once: the toast is checked with no wait.
        edit.nickNameText.setText("123456");
        edit.findViewById(R.id.right_textView).performClick();
        assertEquals("昵称不能全为数字，请重新输入", ShadowToast.getTextOfLatestToast());

        // This nickname is already in use by another user, so the refusal has to come back from
        // the server; the test waits for the toast and expects edit to stay open.
        edit.nickNameText.setText("小爱");
        edit.findViewById(R.id.right_textView).performClick();
        idleUntil("the answer", () -> "昵称已经被使用".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(edit.isFinishing());
    }

    /** Settings (the side menu's last row), then its profile row: the profile, loaded. */
    private PersonalInfoEditActivity openProfile() throws Exception {
        // Row 8 is the side menu's last row, settings.
        tapMenuRow(8);
        MySettingActivity settings = (MySettingActivity) startNext();
        settings.findViewById(R.id.container_personal_edit).performClick();
        PersonalInfoEditActivity edit = (PersonalInfoEditActivity) startNext();
        // userInfo is non-null only after the profile has loaded; the nickname check that follows
        // confirms the fields were filled from it.
        idleUntil("the profile", () -> edit.userInfo != null, 5000);
        assertTrue(edit.nickNameText.getText().length() > 0);
        return edit;
    }
}
