/*
 * Static helpers that convert between Date, epoch milliseconds and formatted strings, mostly in
 * the pattern yyyy-MM-dd HH:mm:ss, and that do day and month arithmetic. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls or threads. Most of the
 * parsing methods catch exceptions and return null, 0 or an empty string instead of throwing.
 */
package cn.com.galdetor.main;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {
	// 格式化显示日期
	public static String formatDateToCommon(Date dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(dt);
	}
	/**
	 * Formatting to whole seconds and parsing back drops the milliseconds, e.g. 12:00:00.750
	 * becomes 12:00:00.000. Returns null if the parse fails.
	 */
	public static Date getSystemDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(sdf.format(new Date()));
		} catch (Exception e) {
			return null;
		}
		return date;
	}
	public static String getSystemDateFormatToCommon() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}
	public static String getSystemDateFormatToYYYYMMDD() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date());
	}
	public static String getSystemDateFormatToYYYYMMDDHHmmss(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}
	/**
	 * Same round trip as getSystemDate but for the given date, so only the milliseconds are
	 * removed.
	 */
	public static Date getFormatDateCommon(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currdate = null;
		try {
			currdate = df.parse(df.format(date));
		} catch (Exception e) {
			return null;
		}
		return currdate;
	}
	// 将时间字符串转化为yyyy-mm-dd hh:mm:ss格式的时间
	public static Date StringToDate(String datestr) {
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse(datestr);
		} catch (Exception e) {
		}
		return date;
	}
	// 按给定格式将时间字符串转化为时间
	public static Date StringToDate(String date, String formatStr) {
		Date parsed = null;
		try {
			parsed = new SimpleDateFormat(formatStr).parse(date);
		} catch (Exception e) {
			return null;
		}
		return parsed;
	}
	/**
	 * Uses the default yyyy-MM-dd HH:mm:ss pattern.
	 */
	public static long fromDateStringToLong(String inVal) {
		return fromDateStringToLong(inVal, "yyyy-MM-dd HH:mm:ss");
	}
	public static long fromDateStringToLong(String inVal, String formatStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr); // 定义时间格式
		Date date = null; // 定义时间类型
		try {
			date = sdf.parse(inVal);
		} catch (Exception e) {
		}
		// Whole hours since the epoch minus 4, then divided into whole days. For example, 100
		// hours gives (100 - 4) / 24 = 4.
		return ((date.getTime() / 1000 / 60 / 60) - 4) / 24;
	}
	// 计算两个时间类的时间差(返回毫秒数)
	public static long getMillForDateTimeDouble(Date start, Date end) {
		long t1 = start.getTime();
		long t2 = end.getTime();
		return t2 - t1;
	}
	// 将毫秒数格式化为天、时、分、秒
	public static String formatDuring(long mss) {
		// Example: 90061000 ms gives 1 day, then 3661000 ms left gives 1 hour, 61000 gives 1
		// minute and 1000 gives 1 second.
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return days + " 天 " + hours + " 时 " + minutes + " 分 " + seconds + " 秒 ";
	}
	// 返回天数
	public static int daysBetween(String formatStr, Date sb, Date se) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(formatStr);

			Date smdate = df.parse(df.format(sb));
			Date bdate = df.parse(df.format(se));
			Calendar cal = Calendar.getInstance();
			cal.setTime(smdate);
			long time1 = cal.getTimeInMillis();
			cal.setTime(bdate);
			long time2 = cal.getTimeInMillis();
			long between_days = (time2 - time1) / (1000 * 3600 * 24);

			return (int) between_days;
		} catch (Exception e) {
			return 0;
		}

	}
	// 两个时间之间的天数
	public static int daysBetween(String form, String smdate, String bdate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(form);
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(smdate));
			long time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(bdate));
			long time2 = cal.getTimeInMillis();
			long between_days = (time2 - time1) / (1000 * 3600 * 24);
			return Integer.parseInt(String.valueOf(between_days));
		} catch (Exception e) {
			return 0;
		}
	}
	/**
	 * 获得现在时间后加上m分钟的时间
	 */
	public static String getSystemByCurrentTimeMillisAndMinute(long currentTimeMillis,int m){
		// The passed value is replaced: the result is the current clock plus m minutes, e.g. m =
		// 30 gives half an hour from now.
		currentTimeMillis = System.currentTimeMillis() + m*60 * 1000;
		Date date = new Date(currentTimeMillis);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
	/**
	 * 根据毫秒获取 yyyy-MM-dd HH:mm:ss 形式的时间
	 * @param time 毫秒值
	 * @return yyyy-MM-dd HH:mm:ss 形式的时间字符串
	 */
	public static String getDateStrByTimeMillis(long time) {
		Date date = new Date(time);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
	/**
	 * 根据毫秒获取 Date
	 * @param time 毫秒值
	 */
	public static Date getDateByTimeMillis(long time) {
		return new Date(time);
	}
	//根据传来的时间，返回该时间下一个月的时间字符串
	public static String addMonth(String time) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
			Date date = format.parse(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.MONTH, 1);
			return format.format(cal.getTime());
		} catch (Exception e) {
		}
		return "";
	}
	/**
	 * 根据时间和格式返回该时间的几个月后的时间字符串 该情况和addMonth方法作用类似
	 * @param time
	 * @param formatStr
	 * @param mon
	 * @return
	 */
	public static String calMonth(String time, String formatStr, int mon) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(formatStr);
			Date date = format.parse(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.MONTH, mon);
			return format.format(cal.getTime());
		} catch (Exception e) {
		}
		return "";
	}
}
