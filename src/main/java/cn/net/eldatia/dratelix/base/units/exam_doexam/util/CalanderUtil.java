package cn.net.eldatia.dratelix.base.units.exam_doexam.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 系统日历里的考试日程：开考前15分钟提醒
 */
public class CalanderUtil {

    /**
     * Returns the _ID of the first calendar the provider lists. It returns -1 when there is no
     * calendar or the query returns null. The provider needs calendar permission at runtime.
     */
    private static long calendarId(Context context) {
        Cursor c = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (c == null) {
            return -1;
        }
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    /**
     * startTime and endTime are epoch milliseconds, as DTSTART and DTEND expect. The method
     * returns silently if there is no calendar or the event insert fails.
     */
    public static void addCalendarEvent(Context context, String title, String description, long startTime, long endTime) {
        long calId = calendarId(context);
        if (calId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider rejects event inserts that have no time zone.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last path segment of the URI returned by the insert.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, 15);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * Deletes every event whose title matches exactly, in any calendar, including events this
     * class did not add.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }
}
