/*
 * Builds a date picker and a time picker in code and shows one at a time. The switch button
 * toggles them and shows the hidden picker's value. The setters write into the arguments bundle,
 * so they need a fragment made by newInstance and take effect only if called before onCreateDialog
 * reads them. Which picker is showing is saved across recreation, and the state bundle wins over
 * startAtCalendarView. Either button hands selectedDate to the listener, and nothing is sent when
 * no listener is set.
 */
package com.kunzisoft.switchdatetime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for SwitchDateTimePicker's dialog (not served here): a DatePicker and a TimePicker,
 * built in code, with a button that switches between them. The buttons hand the chosen date
 * and time to the OnButtonClickListener.
 */
public class SwitchDateTimeDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_DEFAULT_TIME = "default_time";
    private static final String KEY_MINIMUM_TIME = "minimum_time";
    private static final String KEY_24_HOURS = "24_hours";
    private static final String KEY_SHOW_CALENDAR = "show_calendar";

    private OnButtonClickListener listener;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Button switchButton;
    private boolean showingCalendar;

    public interface OnButtonClickListener {

        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveText, String negativeText) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_POSITIVE, positiveText);
        args.putString(KEY_NEGATIVE, negativeText);
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Opens on the date picker instead of the time picker. */
    public void startAtCalendarView() {
        requireArguments().putBoolean(KEY_SHOW_CALENDAR, true);
    }

    public void set24HoursMode(boolean twentyFourHours) {
        requireArguments().putBoolean(KEY_24_HOURS, twentyFourHours);
    }

    /** The date and time the pickers open on; now when not set. */
    public void setDefaultDateTime(Date date) {
        requireArguments().putLong(KEY_DEFAULT_TIME, date.getTime());
    }

    /** Earlier choices are raised to this date and time. */
    public void setMinimumDateTime(Date date) {
        requireArguments().putLong(KEY_MINIMUM_TIME, date.getTime());
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Context context = requireContext();

        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(args.getLong(KEY_DEFAULT_TIME, System.currentTimeMillis()));

        datePicker = new DatePicker(context);
        datePicker.setId(View.generateViewId());
        if (args.containsKey(KEY_MINIMUM_TIME)) {
            datePicker.setMinDate(startOfDay(args.getLong(KEY_MINIMUM_TIME)));
        }
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));

        timePicker = new TimePicker(context);
        timePicker.setId(View.generateViewId());
        timePicker.setIs24HourView(args.getBoolean(KEY_24_HOURS, android.text.format.DateFormat.is24HourFormat(context)));
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));

        switchButton = new Button(context);
        switchButton.setOnClickListener(v -> showPicker(!showingCalendar));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(switchButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);

        boolean calendarFirst = args.getBoolean(KEY_SHOW_CALENDAR, false);
        if (savedInstanceState != null) {
            calendarFirst = savedInstanceState.getBoolean(KEY_SHOW_CALENDAR, calendarFirst);
        }
        showPicker(calendarFirst);

        return new AlertDialog.Builder(context)
                .setTitle(args.getString(KEY_TITLE))
                .setView(scrollView)
                .setPositiveButton(args.getString(KEY_POSITIVE), (dialog, which) -> {
                    if (listener != null) {
                        listener.onPositiveButtonClick(selectedDate());
                    }
                })
                .setNegativeButton(args.getString(KEY_NEGATIVE), (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegativeButtonClick(selectedDate());
                    }
                })
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHOW_CALENDAR, showingCalendar);
    }

    /** The button names the hidden picker's value; tapping it shows that picker. */
    private void showPicker(boolean calendar) {
        showingCalendar = calendar;
        datePicker.setVisibility(calendar ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(calendar ? View.GONE : View.VISIBLE);
        Date selected = selectedDate();
        DateFormat format = calendar
                ? DateFormat.getTimeInstance(DateFormat.SHORT)
                : DateFormat.getDateInstance(DateFormat.MEDIUM);
        switchButton.setText(format.format(selected));
    }

    /**
     * Seconds are always zero, and any choice before the minimum comes back as the minimum itself:
     * with a minimum of 10:30, picking 09:00 that day gives 10:30.
     */
    private Date selectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        long millis = calendar.getTimeInMillis();
        Bundle args = requireArguments();
        if (args.containsKey(KEY_MINIMUM_TIME)) {
            millis = Math.max(millis, args.getLong(KEY_MINIMUM_TIME));
        }
        return new Date(millis);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
