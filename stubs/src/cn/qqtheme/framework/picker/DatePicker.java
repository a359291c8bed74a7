// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework, not served): a dialog holding an
// android.widget.DatePicker limited to the range; 确定 reports year, month and day as
// zero-padded strings (month 1-based).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Calendar;
import java.util.Locale;

import cn.qqtheme.framework.popup.ConfirmPopup;

/**
 * Shows one android.widget.DatePicker in an AlertDialog instead of the library's separate year,
 * month and day wheels, so setUseWeight and setResetWhileWheel do nothing here; a range whose
 * start comes after its end is left unset.
 */
public class DatePicker extends ConfirmPopup {

    private int startYear = 1970;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2050;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private android.widget.DatePicker datePicker;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    /** Wheel layout option; the single date view has nothing to weigh. */
    public void setUseWeight(boolean useWeight) {
    }

    /** Wheel option; the date view keeps the picked month and day when the year changes. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /** month is 1-based. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Override
    protected void buildContent(AlertDialog.Builder builder) {
        datePicker = new android.widget.DatePicker(activity);
        datePicker.setPadding(datePicker.getPaddingLeft(), datePicker.getPaddingTop() + topPadding,
                datePicker.getPaddingRight(), datePicker.getPaddingBottom());
        long min = millis(startYear, startMonth, startDay);
        long max = millis(endYear, endMonth, endDay);
        if (min <= max) {
            datePicker.setMinDate(min);
            datePicker.setMaxDate(max);
        }
        datePicker.updateDate(selectedYear, selectedMonth - 1, selectedDay);
        builder.setView(datePicker);
    }

    @Override
    protected void onSubmit() {
        if (datePicker == null || onDatePickListener == null) {
            return;
        }
        onDatePickListener.onDatePicked(String.valueOf(datePicker.getYear()),
                String.format(Locale.US, "%02d", datePicker.getMonth() + 1),
                String.format(Locale.US, "%02d", datePicker.getDayOfMonth()));
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
