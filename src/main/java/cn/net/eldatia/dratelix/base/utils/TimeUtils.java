/*
 * Turns epoch strings into formatted dates, parses formatted text back into milliseconds, and
 * renders millisecond durations as day counts, unit strings or clock-style text, some written
 * straight into a TextView. Every method is static and builds its own SimpleDateFormat or Calendar
 * per call, so calls share no state. getWeek reuses getStrTimeFormat and reads the year, month and
 * day back out of its yyyy-MM-dd text. Numbers are parsed with Long.valueOf, so non-numeric input
 * throws NumberFormatException.
 */
package cn.net.eldatia.dratelix.base.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * 获取时间与字符串格式化输出
     *
     * @param time
     * @param dataformat
     * @return
     */
    public static String getStrTime(String time, String dataformat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dataformat);
        // time must be epoch milliseconds.
        long lcc = Long.valueOf(time);
        return sdf.format(new Date(lcc));
    }

    public static String getStrTimeYMD(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long lcc = Long.valueOf(time);
        return sdf.format(new Date(lcc));
    }

    public static String getStrTimeFormat(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String data = null;
        // Length picks the unit: 10 digits are seconds and are scaled by 1000, so "1700000000"
        // becomes 1700000000000, while 13 digits are already milliseconds. Any other length
        // returns null.
        if (time.length() == 10) {
            long lcc = Long.valueOf(time) * 1000;
            data = sdf.format(new Date(lcc));
        } else if (time.length() == 13) {
            long lcc = Long.valueOf(time);
            data = sdf.format(new Date(lcc));
        }
        return data;
    }

    public static long getTimeStamp(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long value = 0L;
        try {
            // On a ParseException the trace is printed and 0 is returned, so a result of 0 also
            // signals a parse failure.
            value = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getStrDiffNoTv(String time) {
        // time is a duration in milliseconds and dd is 86,400,000, so "172800000" yields "2天". A
        // negative duration reports 0 days.
        long lcc = Long.valueOf(time);
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long dd = hh * 24;
        //天
        long day = lcc / dd;
        if (day < 0) {
            return 0 + "天";
        }
       return day + "天";
    }

    public static void getStrDiff(String time, TextView tv) {
        long lcc = Long.valueOf(time);
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long dd = hh * 24;
        //天
        long day = lcc / dd;
        if (day < 0) {
            // A negative duration leaves the TextView unchanged.
            return;
        }
        tv.setText(day + "天");

    }

    public static String getStrDiff(String time) {
        long lcc = Long.valueOf(time);

        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long dd = hh * 24;

        //天
        long day = lcc / dd;
        //小时
        long hour = (lcc - day * dd) / hh;
        //分钟
        long minute = (lcc - day * dd - hour * hh) / mi;
        //秒
        long second = (lcc - day * dd - hour * hh - minute * mi) / ss;

        String str = "";
        // Leading zero units are omitted, so 125,000 ms prints "2分5秒".
        if (hour > 0) {
            str = hour + "小时" + minute + "分" + second + "秒";
        } else if (minute > 0) {
            str = minute + "分" + second + "秒";
        } else {
            str = second + "秒";
        }
        return str;
    }

    /**
     *时间计算
     * @param time
     * @param tv
     */
    public static void start_time(String time, TextView tv) {

        long lcc = Long.valueOf(time);

        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long dd = hh * 24;
        //天
        long day = lcc / dd;
        //小时
        long hour = (lcc - day * dd) / hh;
        //分钟
        long minute = (lcc - day * dd - hour * hh) / mi;
        //秒
        long second = (lcc - day * dd - hour * hh - minute * mi) / ss;

        // A literal "0" is placed before the hour, so 3,723,000 ms shows "01:02:03". Without hours
        // the form is mm:ss.
        if (hour > 0) {
            if (minute < 10) {
                tv.setText("0" + hour + ":" + "0" + minute + ":" + (second < 10 ? ("0" + second) : second));
            } else {
                tv.setText("0" + hour + ":" + minute + ":" + (second < 10 ? ("0" + second) : second));
            }

        } else if (minute > 0) {
            if (minute < 10) {
                tv.setText("0" + minute + ":" + (second < 10 ? ("0" + second) : second));
            } else {
                tv.setText(minute + ":" + (second < 10 ? ("0" + second) : second));
            }

        } else if (second > 0) {
            if (second < 10) {
                tv.setText("00:0" + second);
            } else {
                tv.setText("00:" + second);
            }

        }
    }

    /**
     * 根据时间戳 获取星期
     **/
    public static String getWeek(String timeStampString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = getStrTimeFormat(timeStampString, "yyyy-MM-dd");
        // The substring offsets depend on the yyyy-MM-dd layout. If the input is not 10 or 13
        // digits, date is null and this line throws.
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        //指定日期
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 makes Sunday index 0 in week.
        // Only the date fields are overwritten on the current-time Calendar.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String week[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return week[dayOfWeek];
    }
}
