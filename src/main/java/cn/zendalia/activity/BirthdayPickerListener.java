package cn.zendalia.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Keeps the picked birthday, so the picker opens on it next time, and shows it as y-M-d.
 */
final class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
	final PersonalInfoEditActivity activity;

	BirthdayPickerListener(PersonalInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The fields keep the zero-based month the picker gives, so the picker can be reopened on
		// them unchanged.
		activity.birthYear = year;
		activity.birthMonth = monthOfYear;
		activity.birthDay = dayOfMonth;
		// The month is zero-based, hence the +1, as when the loaded birthday is shown.
		activity.birthdayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}
}
