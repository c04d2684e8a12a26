// Part of the backend stand-in (stubs/server): the times it keeps, "yyyy-MM-dd HH:mm:ss" as the app's entities
// read them; what the app sends ("yyyy-MM-dd HH:mm", "yyyy.MM.dd HH:mm", dates alone) is brought to that form.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

class Times {

    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static String now() {
        return LocalDateTime.now().format(FULL);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    /** A sent time as "yyyy-MM-dd HH:mm:ss" (now when none came); refused when it is no time. */
    static String of(BackendServer.Request r, String key) {
        return r.has(key) ? normalise(r.str(key)) : now();
    }

    static String normalise(String text) {
        String d = digits(text);
        if (d.length() < 8) {
            throw new BackendServer.Refused("時間格式錯誤");
        }
        d = (d + "000000").substring(0, 14);
        try {
            return LocalDateTime.parse(d, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")).format(FULL);
        } catch (RuntimeException e) {
            throw new BackendServer.Refused("時間格式錯誤");
        }
    }

    /** Epoch seconds of a kept time. */
    static long epoch(String time) {
        return LocalDateTime.parse(time, FULL).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    static String ofEpoch(long seconds) {
        return LocalDateTime.ofEpochSecond(seconds, 0, ZoneId.systemDefault().getRules()
                .getOffset(java.time.Instant.ofEpochSecond(seconds))).format(FULL);
    }

    static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /**
     * Whether a time's digits fall in start..end (digit strings of any precision: a year, a month, a day...);
     * an empty bound is open.
     */
    static boolean within(String time, String start, String end) {
        if (!start.isEmpty() && time.compareTo(start) < 0) {
            return false;
        }
        return end.isEmpty() || time.substring(0, Math.min(time.length(), end.length())).compareTo(end) <= 0;
    }

    /** Age in whole years on a "yyyy-MM-dd" birthday, 0 when there is none. */
    static int age(String birthday) {
        String d = digits(birthday);
        if (d.length() < 8) {
            return 0;
        }
        LocalDate born = LocalDate.parse(d.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
        return java.time.Period.between(born, LocalDate.now()).getYears();
    }
}
