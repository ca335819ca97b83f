/*
 * Converts between epoch times (in seconds or milliseconds), date strings in fixed or
 * caller-supplied patterns, and Chinese display labels such as weekday names, "today"/"yesterday"
 * and "N minutes ago". Nearly every method builds a new SimpleDateFormat per call in the default
 * time zone. IsToday and IsYesterday instead reuse a per-thread "yyyy-MM-dd" formatter from
 * getDateFormat. The transaction-record helpers render a millisecond time with
 * formatTimeDifference, then let IsToday/IsYesterday re-parse it and compare its calendar day with
 * today's. getWeeky writes each result into the static mWay field, which all its callers share.
 */
package com.welvonia.merchant.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    //秒转成时分
    public static String getStrTime(String cc_time) {
        // The input is whole seconds since the epoch as a decimal string, scaled by 1000 to
        // milliseconds; only hour and minute are kept, so "3600" gives "09:00" in a UTC+8 default
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        long lcc_time = Long.valueOf(cc_time);
        String times = formatter.format(new Date(lcc_time * 1000L));
        return times;
    }

    /**
     * 得到当前的时间日期星期，周几
     * @return
     */
    public static String TransactionRecordformatTimeZ(long time) {
        // The millisecond time is printed as "yyyy-MM-dd HH:mm:ss" and re-parsed by the
        // "yyyy-MM-dd" formatter, which reads only the leading date. The result is "今天" for today,
        // "昨天" for yesterday, otherwise a "周" weekday label, and "****" on any exception.
        try {
            if (TimeUtils.IsToday(TimeUtils.formatTimeDifference(time))) {   //今天
                return "今天";
            } else if (TimeUtils.IsYesterday(TimeUtils.formatTimeDifference(time))) {
                return "昨天";
            } else {
                return getWeek(time);
            }
        } catch (Exception e) {
            return "****";
        }
    }

    /**
     * 得到月日小时分钟
     * @return
     */
    public static String TransactionRecordformatTimeD(long time) {
        // Both labels are built before the try block so the catch branch can still return the
        // month-day text. Passing a long uses DateFormat.format(Object), which treats a Number as
        // epoch milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");
        String date = formatter.format(time);
        String date2 = formatter2.format(time);
        try {
            // Today and yesterday both show "HH:mm"; older times show "MM-dd".
            if (TimeUtils.IsToday(TimeUtils.formatTimeDifference(time))) {   //今天
                return date2;
            } else if (TimeUtils.IsYesterday(TimeUtils.formatTimeDifference(time))) {
                return date2;
            } else {
                return date;
            }
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * 将毫秒时间戳按指定格式转换，格式为空时使用"yyyy-MM-dd HH:mm:ss"
     */
    public static String timeStamp2Date(String millis, String format) {
        // Null, empty or the literal text "null" give an empty string; otherwise the value is
        // milliseconds, not seconds.
        if (millis == null || millis.isEmpty() || millis.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(millis)));
    }

    /**
     * 得到星期几，同时记录到mWay
     */
    public static String getWeeky(long time) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each label is stored in
        // the shared mWay field before it is returned, so the default branch returns whatever mWay
        // last held, initially "****".
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(time);
        } catch (Exception e) {
        }
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                mWay = "周日";
                break;
            case 2:
                mWay = "周一";
                break;
            case 3:
                mWay = "周二";
                break;
            case 4:
                mWay = "周三";
                break;
            case 5:
                mWay = "周四";
                break;
            case 6:
                mWay = "周五";
                break;
            case 7:
                mWay = "周六";
                break;
            default:
                break;
        }
        return mWay;
    }

    /**
     * 用来显示时间格式的最新展现：一天内显示多久之前，否则显示yyyy-MM-dd
     */
    public static String getTimeRange(String date) {
        // Now is formatted and parsed back with the same pattern to drop its milliseconds, so both
        // times are whole seconds. The date argument must match "yyyy-MM-dd HH:mm:ss", or "" is
        // returned.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd "
                + "HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        Date curDate2 = null;
        // 转换系统时间
        try {
            curDate2 = formatter.parse(str);
            curDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Elapsed seconds decide the label: 90 fails the under-60 test and passes the under-3600
        // test, so 90/60 gives "1分钟前". A future date gives a negative count and lands in the
        // seconds branch.
        long time = (curDate2.getTime() - curDate.getTime()) / 1000;
        int seconds = (int) time;
        if (seconds < seconds_of_1minute) {
            return seconds + "秒前";
        } else if (seconds >= seconds_of_1minute && seconds < seconds_of_1hour) {
            return seconds / seconds_of_1minute + "分钟前";
        } else if (seconds >= seconds_of_1hour && seconds < seconds_of_1day) {
            return seconds / seconds_of_1hour + "小时前";
        } else {
            // At one day or more, the date is parsed again with only its "yyyy-MM-dd" part and
            // reprinted in that form; 90000 seconds (25 hours) reaches this branch.
            return formatTimeDifference3(getTimeStamp(date, "yyyy-MM-dd"));
        }
    }

    /**
     * 两个毫秒时间之差转换成几天几小时几分钟几秒几毫秒
     *
     * @param precision 精度
     */
    public static String getFitTimeSpan(long date, long curdate, int precision) {
        // Taking the absolute difference makes the argument order irrelevant.
        return millis2FitTimeSpan(Math.abs(date - curdate), precision);
    }

    /**
     * 将毫秒数转换成几时几分几秒几毫秒
     *
     * @param precision 精度
     * @return 几天几小时几分钟几秒
     */
    public static String millis2FitTimeSpan(long millis, int precision) {
        // Null is returned for a zero or negative span or precision.
        if (millis <= 0 || precision <= 0) return null;
        StringBuilder sb = new StringBuilder();
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        int[] unitLen = {86400000, 3600000, 60000, 1000, 1};
        // Precision counts units from days downward, capped at five. A unit with a zero count is
        // skipped but still uses up precision. 90061001 ms at precision 3 gives "1天1小时1分钟", while
        // 3661000 ms at precision 2 gives only "1小时".
        precision = Math.min(precision, 5);
        for (int i = 0; i < precision; i++) {
            if (millis >= unitLen[i]) {
                long mode = millis / unitLen[i];
                millis -= mode * unitLen[i];
                sb.append(mode).append(units[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same 1–7 mapping as getWeeky with "周" labels, but returns the label directly
     * without touching mWay.
     */
    private static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if(day==1){
            return "周日";
        }else if(day==2){
            return "周一";
        }else if(day==3){
            return "周二";
        }else if(day==4){
            return "周三";
        }else if(day==5){
            return "周四";
        }else if(day==6){
            return "周五";
        }else if(day==7){
            return "周六";
        }
        return null;
    }

    /**
     * All thresholds are in seconds. Months count as 30 days, so seconds_of_1year is 360 days, or
     * 31104000.
     */
    private static final int seconds_of_1minute = 60;
    private static final int seconds_of_30minutes = 30 * 60;
    private static final int seconds_of_1hour = 60 * 60;
    private static final int seconds_of_1day = seconds_of_1hour * 24;
    private static final int seconds_of_15days = seconds_of_1day * 15;
    private static final int seconds_of_30days = seconds_of_1day * 30;
    private static final int seconds_of_6months = seconds_of_30days * 6;
    private static final int seconds_of_1year = seconds_of_30days * 12;
    /**
     * Holds the last weekday label produced by getWeeky, shared by every caller.
     */
    private static String mWay="****";

    /**
     * The lenient default Calendar carries a DAY_OF_YEAR past the year's end into the next year,
     * so Dec 31 plus 1 becomes Jan 1. A negative offset moves back, and the time of day is kept.
     */
    public static long getLaterDate(long date, int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(date);
        c.set(java.util.Calendar.DAY_OF_YEAR, c.get(java.util.Calendar.DAY_OF_YEAR) + offset);
        return c.getTimeInMillis();
    }

    /**
     * Today's date as eight digits in the default time zone.
     */
    public static String getYYYYMMDD() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        String times = sdf.format(curDate);
        return times;
    }

    /**
     * The parsed date is returned as epoch milliseconds; on a parse failure the stack trace is
     * printed and 0 is returned.
     */
    public static long getTimeStamp(String time, String dataFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
        long timestamp = 0;
        try {
            Date date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            timestamp = calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * True when the parsed date has today's year and the same day-of-year. A string not starting
     * with "yyyy-MM-dd" throws ParseException to the caller.
     */
    public static boolean IsToday(String strDate) throws ParseException {
        Calendar dateFormat = Calendar.getInstance();
        dateFormat.setTime(new Date(System.currentTimeMillis()));
        Calendar day = Calendar.getInstance();
        day.setTime(getDateFormat().parse(strDate));
        return day.get(Calendar.YEAR) == dateFormat.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR)
                - dateFormat.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * Each thread gets its own formatter, filled lazily by getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * True only when the year matches today's and the day-of-year is exactly one less.
     */
    public static boolean IsYesterday(String strDate) throws ParseException {
        Calendar dateFormat = Calendar.getInstance();
        dateFormat.setTime(new Date(System.currentTimeMillis()));
        Calendar day = Calendar.getInstance();
        day.setTime(getDateFormat().parse(strDate));
        return day.get(Calendar.YEAR) == dateFormat.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR)
                - dateFormat.get(Calendar.DAY_OF_YEAR) == -1;
    }

    /**
     * Creates the formatter on the first call in each thread, with the China locale, and reuses
     * that instance on later calls in the same thread.
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Full date and time of a millisecond value; IsToday and IsYesterday depend on this output
     * starting with "yyyy-MM-dd".
     */
    public static String formatTimeDifference(long dates) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = formatter.format(dates);
        return times;
    }

    public static String formatTimeDifference2(long dates) {
        // Only the two-digit month, e.g. "03".
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        String times = formatter.format(dates);
        return times;
    }

    /**
     * 将系统时间转换成yyyy-MM-dd格式的时间
     */
    public static String formatTimeDifference3(long dates) {
        // getTimeRange uses this for its fallback after getTimeStamp re-parses the date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String times = formatter.format(dates);
        return times;
    }

    public static String formatTimeDifference4(long dates) {
        // Only the two-digit day of the month.
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        String times = formatter.format(dates);
        return times;
    }

    public static String formatTimeDifference5(long dates) {
        // Year and month only.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String times = formatter.format(dates);
        return times;
    }

    public static String formatTimeDifference6(long dates) {
        // Four-digit year only.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String times = formatter.format(dates);
        return times;
    }

    public String data(String dateStr) {
        // Parses the Chinese-labelled date and keeps the first ten digits of its millisecond
        // value, the seconds for any 13-digit value. "2020年01月01日00时00分00秒" in UTC+8 gives
        // "1577808000". Any failure prints the trace and returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA);
        String d = null;
        try {
            d = String.valueOf(sdf.parse(dateStr).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 获得当前日期字符串，格式为"MM月dd日"
     */
    public static String getTodayDateTimes() {
        // Month and day use the default locale rather than the China locale used elsewhere.
        return new SimpleDateFormat("MM月dd日", Locale.getDefault())
                .format(new Date());
    }

    public static String getCurrentTime_Today() {
        // Produces the hyphen-only pattern that dataOne and weekOne parse.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;

    }

    public static String dataOne(String dateStr) {
        // Same seconds extraction as data, for the "yyyy-MM-dd-HH-mm-ss" pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
        String d = null;
        try {
            d = String.valueOf(sdf.parse(dateStr).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String getTimestamp(String dateStr, String pattern) {
        // Same seconds extraction with a caller-supplied pattern; null on failure.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        String d = null;
        try {
            d = String.valueOf(sdf.parse(dateStr).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String times(String cc_time) {
        // The value formatted comes from Integer.parseInt, so input outside int range throws
        // NumberFormatException; "0" gives "1970年01月01日08时00分00秒" in UTC+8.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒"); // 24小时制
        long lcc_time = Long.valueOf(cc_time);
        int i = Integer.parseInt(cc_time);
        String times = formatter.format(new Date(i * 1000L));
        return times;
    }

    /***
     * 2014-08-09 10:08:00
     *
     * @param cc_time
     * @return
     */
    public static String timedate(String cc_time) {
        // Seconds string to "yyyy-MM-dd HH:mm:ss", under the same int-range limit as
        // times(String).
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 24小时制
        long lcc_time = Long.valueOf(cc_time);
        int i = Integer.parseInt(cc_time);
        String times = formatter.format(new Date(i * 1000L));
        return times;
    }

    public static String timet(String cc_time) {
        // Seconds to a Chinese year-month-day followed by two spaces and "HH:mm".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm"); // 24小时制
        long lcc_time = Long.valueOf(cc_time);
        int i = Integer.parseInt(cc_time);
        String times = formatter.format(new Date(i * 1000L));
        return times;
    }

    public static String timeslash(String cc_time) {
        // Seconds to a slash-separated date and time joined by a comma.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd,HH:mm"); // 24小时制
        long lcc_time = Long.valueOf(cc_time);
        int i = Integer.parseInt(cc_time);
        String times = formatter.format(new Date(i * 1000L));
        return times;
    }

    public static String timeslashData(String cc_time) {
        // Uses the long value directly, so unlike its neighbours it is not limited to int range.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        long lcc_time = Long.valueOf(cc_time);
        String times = formatter.format(new Date(lcc_time * 1000L));
        return times;
    }

    public static String timeMinute(String cc_time) {
        // Seconds to "HH:mm" only, the same output as getStrTime but parsed through int.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm"); // 24小时制
        long lcc_time = Long.valueOf(cc_time);
        int i = Integer.parseInt(cc_time);
        String times = formatter.format(new Date(i * 1000L));
        return times;
    }

    public static String tim(String cc_time) {
        // Seconds to a compact date, a space, then hour and minute.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm"); // 24小时制
        long lcc_time = Long.valueOf(cc_time);
        int i = Integer.parseInt(cc_time);
        String times = formatter.format(new Date(i * 1000L));
        return times;
    }

    public static String time(String cc_time) {
        // Seconds to dash date and "HH:mm", without seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 24小时制
        long lcc_time = Long.valueOf(cc_time);
        int i = Integer.parseInt(cc_time);
        String times = formatter.format(new Date(i * 1000L));
        return times;
    }

    /**
     * 从1970到当前的毫秒数转成  "MM月dd日  周几  HH:mm"
     */
    public static String times(long cc_time) {
        // This overload takes milliseconds, not seconds. The "#" placeholder is replaced with the
        // getWeek label, giving for example "01月01日  周三  08:00".
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日  #  HH:mm"); // 24小时制
        String times = formatter.format(new Date(cc_time));
        times = times.replaceAll("#", getWeek(cc_time));
        return times;
    }

    public String timesOne(String cc_time) {
        // Instance-method twin of the pattern getCurrentTime_Today writes, taking seconds parsed
        // as int.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss"); // 24小时制
        long lcc_time = Long.valueOf(cc_time);
        int i = Integer.parseInt(cc_time);
        String times = formatter.format(new Date(i * 1000L));
        return times;
    }

    public static String timesTwo(String cc_time) {
        // Seconds to date only.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long lcc_time = Long.valueOf(cc_time);
        int i = Integer.parseInt(cc_time);
        String times = formatter.format(new Date(i * 1000L));
        return times;
    }

    public static String[] timestamp(String cc_times) {
        // Formats seconds with Chinese unit markers so they can serve as split points.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");// 24小时制
        long lcc_time = Long.valueOf(cc_times);
        int i = Integer.parseInt(cc_times);
        String times = formatter.format(new Date(i * 1000L));
        // 按年月日时分秒拆分
        return times.split("[年月日时分秒]");
    }

    /**
     * 将毫秒数据转换成Y-m-d 等格式
     *
     * @param timestamp
     * @param formats
     * @return
     */
    public static String getDateTimeByMillisecond(String timestamp, String formats) {
        // The value is milliseconds; a non-numeric string throws NumberFormatException.
        Date date = new Date(Long.valueOf(timestamp));
        SimpleDateFormat format = new SimpleDateFormat(formats);
        String d = format.format(date);
        return d;
    }

    public String[] division(String time) {
        // Splits any text on the Chinese year-to-second markers, matching the layout timestamp
        // produces.
        String[] times = time.split("[年月日时分秒]");
        return times;
    }

    /**
     * 获得当前日期字符串，格式为"yyyy-MM-dd HH:mm"
     */
    public static String getCurrentTime() {
        // Current time to the minute in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public String weekOne(String createtime) {
        // A parse failure leaves getWeek at 0, so the method returns null. Labels use the full
        // "星期" form rather than the "周" form of getWeek.
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date date = null;
        int getWeek = 0;
        try {
            date = format2.parse(createtime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            getWeek = cal.get(Calendar.DAY_OF_WEEK);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getWeek == 1) {
            return "星期日";
        } else if (getWeek == 2) {
            return "星期一";
        } else if (getWeek == 3) {
            return "星期二";
        } else if (getWeek == 4) {
            return "星期三";
        } else if (getWeek == 5) {
            return "星期四";
        } else if (getWeek == 6) {
            return "星期五";
        } else if (getWeek == 7) {
            return "星期六";
        }
        return null;

    }
}
