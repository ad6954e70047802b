/*
 * Gson adapter that writes Date values as "/Date(millis)/" strings and reads that form back. It
 * also holds static helpers that format and parse dates with SimpleDateFormat patterns. Each
 * helper builds its own formatter, uses the default time zone and locale, and shares nothing
 * between calls. On bad input the helpers differ: some return an empty string, some fall back to
 * epoch zero, and some return null.
 */
package com.lanlatro.epark.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateDeserializer implements  JsonDeserializer<Object>,JsonSerializer<Object> {
	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		return parseDate(json, typeOfT, context);
	}

	/**
	 * Gives the same output as serialize, typed to Date; it is not part of the Gson interfaces.
	 */
	public JsonElement serializeDate(Date src, Type typeOfSrc,
			JsonSerializationContext context) {
		return new JsonPrimitive("/Date(" + src.getTime() + ")/");
	}

	@Override
	public JsonElement serialize(Object src, Type typeOfSrc,
			JsonSerializationContext context) {
		// The cast limits this adapter to Date values; any other object throws ClassCastException.
		Date date = (Date) src;
		return new JsonPrimitive("/Date(" + date.getTime() + ")/");
	}

	public Date parseDate(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// The match is replaced by group 2, the digits, which drops an optional "+..." suffix:
		// "/Date(1000+0800)/" becomes "1000". Text that does not match is left as it is, so a bare
		// "1000" also parses; anything else makes parseLong throw NumberFormatException.
		String p = Pattern.compile("\\/(Date\\((.*?)(\\+.*)?\\))\\/")
				.matcher(json.getAsJsonPrimitive().getAsString())
				.replaceAll("$2");
		return new Date(Long.parseLong(p));
	}

	public static String formatNow(String formatTemplate) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatTemplate);
		Date d = new Date(System.currentTimeMillis());
		long millis = d.getTime();
		// DateFormat.format also accepts a Number, read as epoch milliseconds.
		String date = sdf.format(millis);
		return date;
	}

	public static void logDate(long provingTimeMills) {
		Date date = new Date(provingTimeMills);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sDate = sdf.format(date);
		ToastUtil.log("date = " + sDate);
	}


	/**
	 * Reads year through seconds with no separators, the inverse of formatCompact, in the default
	 * time zone.
	 */
	public static long parseCompactTime(String timeStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.parse(timeStr, new ParsePosition(0)).getTime();
	}

	public static String formatCompact(long timeMills) {
		Date date = new Date(timeMills);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String sDate = sdf.format(date);
		return sDate;
	}

	public static String formatMinutes(long timeMills) {

		Date date = new Date(timeMills);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String sDate = sdf.format(date);
		return sDate;

	}

	public static String formatSeconds(long timeMills) {
		Date date = new Date(timeMills);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sDate = sdf.format(date);
		return sDate;

	}


	public static String formatShortMinutes(long timeMills) {

		Date date = new Date(timeMills);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String sDate = sdf.format(date);
		return sDate;

	}

	public static String formatChineseDate(Date date) {

		// The pattern puts literal year, month and day characters after each field.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
		String sDate = sdf.format(date);
		return sDate;
	}

	public static String formatChineseDateMillis(long timeMills) {
		Date date = new Date(timeMills);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
		String sDate = sdf.format(date);
		return sDate;

	}

	/**
	 * Returns an empty string when the text is not a valid long.
	 */
	public static String formatChineseDateString(String timeString) {

		String sDate = "";
		try {
			sDate = formatChineseDateMillis(Long.parseLong(timeString));
		} catch (Exception ex) {
			ThrowableExtension.printStackTrace(ex);
		}
		return sDate;
	}


	public static String formatDay(long timeMillis) {
		Date date = new Date(timeMillis);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String sDate = sdf.format(date);
		return sDate;
	}


	/**
	 * If the text is not a long, this formats epoch zero instead, giving that instant's day in the
	 * default time zone.
	 */
	public static String formatDayString(String timeString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String sDate;
		try {
			sDate = sdf.format(new Date(Long.parseLong(timeString)));
		} catch (Exception ex) {
			ThrowableExtension.printStackTrace(ex);
			sDate = sdf.format(new Date(0));
		}

		return sDate;
	}


	/**
	 * Any parse failure returns null with nothing logged.
	 */
	public static Date parseChineseDate(String dateString) {
		Date result = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
			result = sdf.parse(dateString);
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * On failure this logs the exception and returns null.
	 */
	public static Date parseDateTime(String datetimeString) {
		Date result = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			result = sdf.parse(datetimeString);
		} catch (Exception ex) {
			ToastUtil.log(DateDeserializer.class, ex.toString());
			ThrowableExtension.printStackTrace(ex);
		}

		return result;

	}


	public static String formatDateTimeString(String timeString) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sDate;
		try {
			Date date = new Date(Long.parseLong(timeString));
			sDate = sdf.format(date);
		} catch (Exception ex) {
			ThrowableExtension.printStackTrace(ex);
			sDate = sdf.format(new Date(0));

		}
		return sDate;
	}

	/**
	 * Formatting to a day string and parsing it back gives local midnight, so 15:30 local becomes
	 * 00:00 of the same local day.
	 */
	public static long truncateToDay(long timeMills) {
		Date date = new Date(timeMills);
		String dateStr = new SimpleDateFormat("yyyyMMdd").format(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.parse(dateStr, new ParsePosition(0)).getTime();
	}

	public static String now() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	public static String formatDots(long time) {
		Date date = new Date(time);

		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy.MM.dd");

		String sDate = sdf.format(date);
		return sDate;
	}

}
