/*
 * Converts between epoch milliseconds and ISO-8601 strings, and builds the readable schedule label
 * for a promotion. buildScheduleText picks a date part: a weekday summary from summarizeDays for
 * recurring or empty schedules, or otherwise the first schedule's start date as day and month. It
 * then appends the first schedule's start and end times and colours the date part. summarizeDays
 * collects each schedule's day name, groupConsecutiveDays splits those names into runs with
 * isConsecutiveDay over the weekDays order, and each run is abbreviated. Each method creates its
 * own formatter on every call.
 */
package com.brarafen.whatson.push;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.data.Schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    /**
     * Monday-first order that isConsecutiveDay indexes into; Sunday at index 6 followed by Monday
     * at index 0 counts as consecutive, so runs can wrap across the week.
     */
    private static List<String> weekDays = Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");

    public static String formatIsoUtc(long date) {
        // The Z is a quoted literal and the zone is set to UTC, which is the same pattern and zone
        // parseIsoUtc reads back.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(date));
    }

    private static String formatTime(long date) {
        // 12-hour clock with an AM/PM marker, in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return dateFormat.format(new Date(date));
    }

    private static String abbreviateDay(String day) {
        // "Wednesday" becomes "Wed"; names of three characters or fewer are returned unchanged.
        return (day.length() > 3) ? day.substring(0, 3) : day;
    }

    /**
     * Returns null after logging when the text does not match the pattern; because Z is a literal,
     * the text is always read as UTC.
     */
    public static Long parseIsoUtc(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Long result = null;

        try {
            result = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            AppState.INSTANCE.getLogger().error("Exception during parsing string to date",e);
        }

        return result;
    }

    public static Long parseIsoWithOffset(String date) {
        // Unquoted Z here reads a numeric offset such as +1000, so the instant follows the offset
        // written in the string; a failed parse is logged and returns null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

        Long result = null;

        try {
            result = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            AppState.INSTANCE.getLogger().error("Exception during parsing string to date",e);
        }

        return result;
    }

    /**
     * Returns null whenever parseIsoUtc fails, so callers must accept a missing date.
     */
    public static Date toDate(String date) {
        Long parsedDateLong = parseIsoUtc(date);

        if(parsedDateLong != null) {
            return new Date(parsedDateLong);
        } else {
            return null;
        }
    }

    private static String formatDayMonth(long date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
        return dateFormat.format(new Date(date));
    }

    private static boolean isConsecutiveDay(String previous, String current) {
        boolean result = false;

        // A null on either side, as for the first day of a list, gives false, which makes the
        // caller start a new group.
        if (previous != null && current != null) {
            int previousIndex = weekDays.indexOf(previous);
            int currentIndex = weekDays.indexOf(current);
            result = previousIndex + 1 == currentIndex || (previousIndex == weekDays.size() - 1 && currentIndex == 0);
        }

        return result;
    }

    /**
     * Keeps the input order without sorting, so Monday, Tuesday, Thursday gives the groups
     * [Monday, Tuesday] and [Thursday]; a day repeated later starts a new group.
     */
    private static List<DayGroup> groupConsecutiveDays(List<String> days) {
        String previousDay = null;

        List<DayGroup> dayGroups = new ArrayList<DayGroup>();

        for (String day : days) {
            if (!isConsecutiveDay(previousDay, day)) {
                dayGroups.add(new DayGroup());
            }
            // The last group always exists, because the first day always fails isConsecutiveDay
            // against the null previousDay and creates one.
            dayGroups.get(dayGroups.size() - 1).getDays().add(day);
            previousDay = day;
        }

        return dayGroups;
    }

    public static String currentDayName() {
        SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.getDefault());
        return format.format(new Date());
    }

    public static String formatDateTime(Date date) {
        // Uses the device's default time zone, unlike formatIsoUtc.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
        return dateFormat.format(date);
    }

    public static SpannableStringBuilder buildScheduleText(boolean isRecurring, List<Schedule> schedules, Context context) {
        String datePart = "";
        if (isRecurring || schedules.isEmpty()) {
            datePart = DateUtils.summarizeDays(schedules);
        } else {
            datePart = DateUtils.formatDayMonth(schedules.get(0).getStartDate());
        }

        String timePart = "";
        if (!schedules.isEmpty()) {
            Schedule schedule = schedules.get(0);
            // Only the first schedule supplies the times, giving for example " 06:00 PM - 09:00
            // PM" after the date part.
            timePart = String.format(" %s - %s", formatTime(schedule.getStartDateTime()), formatTime(schedule.getEndDateTime()));
        }

        String startsAtText = datePart + timePart;

        SpannableStringBuilder startsAtBuilder = new SpannableStringBuilder(startsAtText);

        // Colours the first occurrence of the date part; an empty date part finds index 0 and gets
        // a zero-length span.
        SpanUtils.setColorSpan(startsAtBuilder, datePart, ContextCompat.getColor(context, R.color.colorPrimaryText));

        // Empty only when schedules is empty, because the date and time parts are then both blank,
        // so the fallback text from resources is shown instead.
        if(startsAtBuilder.length() == 0) {
            startsAtBuilder.append(context.getString(R.string.venue_details_check_website));
        }

        return startsAtBuilder;
    }

    public static String summarizeDays(List<Schedule> schedules) {
        StringBuilder summary = new StringBuilder();

        List<String> days = new ArrayList<String>();

        for (Schedule schedule : schedules) {
            days.add(schedule.getDay());
        }

        // groups runs of consecutive week days, keeping the given order
        List<DayGroup> dayGroups = groupConsecutiveDays(days);

        // Monday, Tuesday, Wednesday, Friday gives "Mon - Wed, Fri", and Saturday, Sunday gives
        // "Sat, Sun"; an empty schedule list gives "".
        for (DayGroup dayGroup : dayGroups) {
            if (summary.length() != 0) {
                summary.append(", ");
            }

            List<String> daysList = dayGroup.getDays();
            int dayCount = daysList.size();

            if (dayCount == 1) {
                summary.append(abbreviateDay(daysList.get(0)));
            } else if (dayCount == 2) {
                String startDay = abbreviateDay(daysList.get(0));
                String endDay = abbreviateDay(daysList.get(1));
                summary.append(String.format("%s, %s", startDay, endDay));
            } else {
                String startDay = abbreviateDay(daysList.get(0));
                String endDay = abbreviateDay(daysList.get(dayCount - 1));
                summary.append(String.format("%s - %s", startDay, endDay));
            }
        }

        return summary.toString();
    }

    /**
     * Mutable holder for one run of day names; groupConsecutiveDays adds to the list returned by
     * getDays.
     */
    private static class DayGroup {
        private List<String> days;

        DayGroup() {
            days = new ArrayList<String>();
        }

        List<String> getDays() {
            return days;
        }
    }
}
