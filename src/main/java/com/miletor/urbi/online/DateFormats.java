/*
 * Each call builds a new SimpleDateFormat, so no formatter is shared between calls or threads.
 * Every pattern uses Locale.US, so digits and separators do not follow the device locale, and all
 * formatting and parsing uses the default time zone.
 */
package com.miletor.urbi.online;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the backend's ISO dates ("2024-05-01T08:30:00+02:00", or a bare "2024-05-01").
 */
public final class DateFormats {
    /**
     * XXX writes the offset as +02:00, or Z for UTC, and parses either form.
     */
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ssXXX";

    private DateFormats() {
    }

    public static String format(Date date) {
        // The offset written is the device's own, so the same instant prints differently in
        // different zones.
        return new SimpleDateFormat(ISO, Locale.US).format(date);
    }

    /** "16.12.2026 9:05". */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("d.M.yyyy H:mm", Locale.US).format(date);
    }

    /** "16.12.". */
    public static String formatDayMonthDot(Date date) {
        return new SimpleDateFormat("d.M.", Locale.US).format(date);
    }

    /** Calendar.DAY_OF_WEEK: 1 for Sunday through 7 for Saturday. */
    public static int dayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Null for a null text or one in neither form. */
    public static Date parseDateOrNull(String text) {
        if (text == null) {
            return null;
        }
        // The ISO pattern is tried first, and on a ParseException the date-only one follows,
        // giving local midnight. parse reads only the start of the text, so "2024-05-01T08:30" (no
        // offset) fails ISO but yields 2024-05-01 00:00.
        for (String pattern : new String[]{ISO, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** Midnight of the day of date, local time. */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
