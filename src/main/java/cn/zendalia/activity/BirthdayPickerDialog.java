/*
 * Wraps the platform date picker so a chosen birthday stays between 1 January 1900 and today, with
 * the dialog title showing the current choice. The constructor captures today as the upper bound,
 * seeds a Calendar with the starting date and formats it into the title. onDateChanged then clamps
 * each change and rewrites the title from that same Calendar.
 */
package cn.zendalia.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class BirthdayPickerDialog extends DatePickerDialog {

    /**
     * Holds the date currently shown, so the title is always formatted from one place.
     */
    private final Calendar calendar;
    private final int minYear;
    private final int minMonth;
    private final int minDay;
    private final SimpleDateFormat dateFormat;
    /**
     * Taken from the clock once in the constructor and never refreshed, so a dialog left open past
     * midnight still caps at the earlier day.
     */
    private int maxYear;
    private int maxMonth;
    private int maxDay;
	final PersonalInfoEditActivity activity;

	public BirthdayPickerDialog(PersonalInfoEditActivity activity, Context context,
                                OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activity;

        calendar = Calendar.getInstance();
        minYear = 1900;
        minMonth = 0;
        minDay = 1;
        calendar.setTime(new Date());
		calendar.add(Calendar.YEAR, 0);
        maxYear = calendar.get(Calendar.YEAR);
        maxMonth = calendar.get(Calendar.MONTH);
        maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        setTitle(dateFormat.format(calendar.getTime()));
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int month, int day) {
        // afterMin is set when the date falls before the lower bound, and beforeMax when it falls
        // after the upper bound; the upper check is skipped once the lower one fired.
        boolean afterMin = false;
        boolean beforeMax = false;

        if (year < minYear) {
            afterMin = true;
        } else if (year == minYear) {
            if (month < minMonth) {
                afterMin = true;
            } else if (month == minMonth && day < minDay) {
                afterMin = true;
            }
        }
        if (!afterMin) {
            if (year > maxYear) {
                beforeMax = true;
            } else if (year == maxYear) {
                if (month > maxMonth) {
                    beforeMax = true;
                } else if (month == maxMonth && day > maxDay) {
                    beforeMax = true;
                }
            }
        }

        // An out-of-range pick snaps to the nearest bound and the picker is moved there too, e.g.
        // year 1899, month 11, day 31 becomes 1900, month 0 (January), day 1.
        if (afterMin || beforeMax) {
            if (afterMin) {
                year = minYear;
                month = minMonth;
                day = minDay;
            } else {
                year = maxYear;
                month = maxMonth;
                day = maxDay;
            }
            view.updateDate(year, month, day);
        }

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        setTitle(dateFormat.format(calendar.getTime()));

    }

    public void updateDate(int year, int month, int day) {
        super.updateDate(year, month, day);
    }

    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
