/*
 * Static, stateless text helpers: rewriting and decoding request URLs, validating input such as ID
 * numbers, phone numbers, emails and account names, turning space-separated binary words into
 * characters, stripping punctuation, reading manifest meta-data, coloring regex matches in a
 * TextView and rendering millisecond durations as day/hour/minute text. Most validators catch any
 * exception, including a null argument, and answer false. The binary helpers exist twice with the
 * same logic, and binaryToString uses the binaryWordToChar, digitValues and splitWords set.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DurationFormatter {
    /**
     * When both "&t=" and "&method=" occur, the text between them is taken as a host, cut out, and
     * inserted with "api/" before "Index.aspx?". Example: "x/Index.aspx?a=1&t=h/&method=m" gives
     * "x/h/api/Index.aspx?a=1&method=m". The rewrite needs "Index.aspx?" to be present, since
     * indexOf returning -1 makes substring throw.
     */
    public static String normalizeUrl(String url) {
        int tStart = url.indexOf("&t=");
        int methodStart = url.indexOf("&method=");
        if (tStart != -1 && methodStart != -1) {
            String host = url.substring(tStart + "&t=".length(), methodStart);
            String stripped = url.replaceAll(url.substring(tStart, methodStart), "");
            int indexPos = stripped.indexOf("Index.aspx?");
            url = stripped.substring(0, indexPos) + host + "api/" + stripped.substring(indexPos);
        }

        // Only spaces and angle brackets are percent-encoded; every other character is left as it
        // is.
        url = url.replaceAll(" ", "%20");
        url = url.replaceAll("<", "%3C");
        url = url.replaceAll(">", "%3E");
        return url;
    }

    public static String decodeUrl(String text) {
        try {
            // On the unlikely encoding failure the input is returned undecoded.
            text = URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return text;
    }

    /**
     * Reads the string as binary with the most significant digit first, so "101" gives 1<<2 + 0<<1
     * + 1<<0 = 5. Digits other than 0 and 1 are still shifted and added.
     */
    public static char binaryToChar(String text) {
        int[] digits = toDigitArray(text);
        int value = 0;

        for (int i = 0; i < digits.length; ++i) {
            value += digits[digits.length - 1 - i] << i;
        }

        return (char) value;
    }

    public static String[] splitBySpace(String text) {
        return text.split(" ");
    }

    public static int[] toDigitArray(String text) {
        char[] chars = text.toCharArray();
        int[] digits = new int[chars.length];

        for (int i = 0; i < chars.length; ++i) {
            // Subtracting 48 ('0') maps '0'..'9' to 0..9; other characters give out-of-range
            // values.
            digits[i] = chars[i] - 48;
        }

        return digits;
    }

    /**
     * Copies every character except ASCII spaces; null or empty input yields "".
     */
    public static String removeSpaces(String text) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                byte step = 1;
                if (!" ".equals(text.substring(i, i + step))) {
                    int end = i + step;
                    builder.append(text.substring(i, end));
                }
            }
        }

        return builder.toString();
    }

    public static boolean isIdCard(String text) {
        boolean result = false;

        try {
            // 15 characters: a non-zero digit, seven digits, month 00 to 12, day 00 to 31, then
            // three digits.
            Pattern shortPattern = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
            // 18 characters: six-digit region starting non-zero, a year starting non-zero, month,
            // day, three digits, then a digit or uppercase X as the last character.
            Pattern longPattern = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$");
            Matcher shortMatcher = shortPattern.matcher(text);
            Matcher longMatcher = longPattern.matcher(text);
            if (shortMatcher.matches() || longMatcher.matches()) {
                result = true;
            }
        } catch (Exception e) {
            ToastUtil.logError("验证身份证失败");
        }

        return result;
    }

    public static boolean isMobileNumber(String text) {
        boolean matches;
        try {
            // Exactly 11 digits beginning with 1; a null argument throws inside matches and ends
            // as false.
            matches = text.matches("^(1)\\d{10}$");
        } catch (Exception e) {
            matches = false;
        }

        boolean result = matches;
        return result;
    }

    public static boolean isDigits(String text) {
        boolean matches;
        try {
            // The * quantifier lets an empty string match, so "" counts as digits; the same holds
            // for the next method.
            matches = text.matches("^[0-9]*$");
        } catch (Exception e) {
            matches = false;
        }

        boolean result = matches;
        return result;
    }

    public static boolean isAlphaNumericWithBrackets(String text) {
        boolean matches;
        try {
            matches = text.matches("^[A-Za-z0-9()]*$");
        } catch (Exception e) {
            matches = false;
        }

        boolean result = matches;
        return result;
    }

    public static boolean isValidAccountName(String text) {
        boolean result = false;

        try {
            // Because matches() needs the whole string, the first branch accepts 5 or 6 characters
            // of letters, digits or underscore, with a CJK character allowed last; the second
            // accepts two letters followed by seven digits.
            result = Pattern.compile("[a-zA-Z_0-9]{4}[a-zA-Z_0-9]?[a-zA-Z_0-9_一-龥]$|^[a-zA-Z]{2}\\d{7}$").matcher(text).matches();
        } catch (Exception e) {
            ;
        }

        return result;
    }

    public static String removeSpecialChars(String text) {
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\"]";
        // Deletes ASCII and full-width punctuation, then trims surrounding whitespace.
        text = Pattern.compile(regex).matcher(text).replaceAll("").trim();
        return text;
    }

    /**
     * Returns true at the first character rejected by isValidXmlChar; an empty string gives false.
     */
    public static boolean containsInvalidChar(String text) {
        boolean result = false;
        int length = text.length();
        int i = 0;

        while (true) {
            if (i >= length) {
                return result;
            }

            if (!isValidXmlChar(text.charAt(i))) {
                result = true;
                return result;
            }

            ++i;
        }
    }

    public static boolean isValidXmlChar(char c) {
        // Rejects control characters below 32 other than 0, tab, LF and CR, surrogate code units
        // D800 to DFFF, and FFFE and FFFF.
        return c == 0 || c == '\t' || c == '\n' || c == '\r' || c >= 32 && c <= '\ud7ff' || c >= '\ue000' && c <= '\ufffd' || c >= 65536 && c <= 1114111;
    }

    /**
     * Reads a string from the application's manifest meta-data; a null context or key, a missing
     * bundle or a missing key all give null.
     */
    public static String getMetaData(Context context, String key) {
        Object value = null;

        try {
            if (context != null && key != null) {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData;
                if (appInfo != null) {
                    metaData = appInfo.metaData;
                } else {
                    metaData = null;
                }

                if (metaData != null) {
                    value = metaData.getString(key);
                }
            }
        } catch (Exception e) {
            ToastUtil.logException(e.getMessage());
        }

        return (String) value;
    }

    public static void highlightText(TextView view, String text, String regex, int color) {
        if (view != null) {
            if (text != null && !text.isEmpty()) {
                if (regex != null && !regex.isEmpty()) {
                    SpannableString spannable = new SpannableString(text);

                    // The loop body is empty: each find() result gets its own color span, and flag
                    // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at a span's edges is not
                    // colored.
                    for (Matcher matcher = Pattern.compile(regex).matcher(spannable); matcher.find(); spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), 33)) {
                        ;
                    }

                    view.setText(spannable);
                } else {
                    view.setText(text);
                }
            } else {
                // Null or empty text clears the view, and a null or empty regex shows the text
                // uncolored.
                view.setText("");
            }
        }

    }

    public static String identity(String text) {
           return text;
    }

    public static String formatDuration(String millis) {
        // Null or empty input counts as 0 ms; non-numeric text makes Long.valueOf throw
        // NumberFormatException, which is not caught here.
        return formatDuration(TextUtils.isEmpty(millis) ? 0L : Long.valueOf(millis));
    }

    public static String formatDuration(Long millis) {
        String result = "";
        // 90061000 ms (1 day, 1 hour, 1 minute, 1 second) gives days 1, hours 25 % 24 = 1, minutes
        // 61000 / 1000 / 60 = 1, so "1天1小时1分钟". Seconds are dropped, and a null Long fails on
        // unboxing.
        int days = (int)(millis / 86400000L);
        int hours = (int)(millis / 3600000L % 24L);
        int minutes = (int)(millis % 3600000L / 1000L / 60L);
        if (days > 0) {
            result = days + "天";
        }

        // Zero parts are skipped, so 3600000 gives "1小时" alone.
        if (hours > 0) {
            result = result + hours + "小时";
        }

        if (minutes > 0) {
            result = result + minutes + "分钟";
        }

        // Durations under one minute fall through to "0分钟".
        if (TextUtils.isEmpty(result)) {
            result = result + "0分钟";
        }
        return result;
    }


    /**
     * True for null, empty, or only whitespace as judged by Character.isWhitespace.
     */
    public static boolean isBlank(CharSequence sequence) {
        boolean result = false;
        if (sequence != null) {
            int length;
            if ((length = sequence.length()) != 0) {
                for (int i = 0; i < length; ++i) {
                    if (!Character.isWhitespace(sequence.charAt(i))) {
                        result = false;
                        return result;
                    }
                }

                result = true;
                return result;
            }
        }

        result = true;
        return result;
    }

    public static boolean isEmail(String text) {
        boolean result = false;

        try {
            // Local part starts with a letter or digit and has at least two characters, each later
            // one optionally preceded by '-', '|' or '.'; domain labels allow one inner hyphen,
            // and the last label needs two or more letters.
            result = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(text).matches();
        } catch (Exception e) {
            ;
        }

        return result;
    }

    public static boolean isChinaMobile(String text) {
        boolean result = false;

        try {
            // Prefix 13, 15, 17 or 18 plus nine digits, so 11 digits in all.
            result = text.matches("^((13)|(15)|(18)|(17))\\d{9}$");
        } catch (Exception e) {
            ;
        }

        return result;
    }

    public static boolean isChineseName(String text) {
        boolean result = false;

        try {
            // One or more characters from the 一 to 龥 CJK range; an empty string fails.
            result = Pattern.compile("^[一-龥]+$").matcher(text).matches();
        } catch (Exception e) {
            ;
        }

        return result;
    }

    private static boolean isSpecialPunctuation(char c) {
        // Covers all ASCII 0 to 127 except digits and letters, plus the listed full-width
        // punctuation.
        return c >= 0 && c <= 47 || c >= 58 && c <= 64 || c >= 91 && c <= 96 || c >= 123 && c <= 127 || c == '，' || c == '。' || c == '？' || c == '！' || c == '“' || c == '：' || c == '；';
    }

    /**
     * False at the first punctuation character; an empty string gives true.
     */
    public static boolean hasNoSpecialChar(String text) {
        boolean result = false;

        for (int i = 0; i < text.length(); ++i) {
            if (isSpecialPunctuation(text.charAt(i))) {
                return result;
            }
        }

        result = true;
        return result;
    }

    /**
     * Example: "1001000 1101001" becomes 72 and 105, giving "Hi".
     */
    public static String binaryToString(String text) {
        String[] words = splitWords(text);
        char[] chars = new char[words.length];

        for (int i = 0; i < words.length; ++i) {
            chars[i] = binaryWordToChar(words[i]);
        }

        return String.valueOf(chars);
    }

    public static char binaryWordToChar(String text) {
        int[] digits = digitValues(text);
        int value = 0;

        for (int i = 0; i < digits.length; ++i) {
            value += digits[digits.length - 1 - i] << i;
        }

        return (char) value;
    }

    public static String[] splitWords(String text) {
        return text.split(" ");
    }

    public static int[] digitValues(String text) {
        char[] chars = text.toCharArray();
        int[] digits = new int[chars.length];

        for (int i = 0; i < chars.length; ++i) {
            digits[i] = chars[i] - 48;
        }

        return digits;
    }

    /**
     * Looks for each key followed by "=" and 32 letters or digits. The value of the last key is
     * returned only when every key is found; a missing key, no keys, or null keys (whose length
     * throws and is caught) give null. Keys are used as regex text.
     */
    public static String extractHexParam(String text, String... keys) {
        String result = null;
        int keyCount;
        if (keys == null) {
            keyCount = 0;
        } else {
            keyCount = keys.length;
        }

        if (TextUtils.isEmpty(text)) {
            result = null;
        } else {
            try {
                int found = 0;
                String[] keyArray = keys;
                int length = keys.length;

                for (int i = 0; i < length; ++i) {
                    String key = keyArray[i];
                    Pattern pattern = Pattern.compile(key + "=[a-z0-9A-Z]{32}");
                    Matcher matcher = pattern.matcher(text);
                    if (matcher.find()) {
                        ++found;
                        // found can equal keyCount only at the last key, and only after every
                        // earlier key matched.
                        if (found != keyCount || keyCount == 0) {
                            continue;
                        }

                        result = matcher.group(0).split("=")[1];
                    } else {
                        result = null;
                    }

                    break;
                }
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        return result;
    }

    public static boolean isValidPhone(String text) {
        // Checks only length 11 and a leading "1"; other characters are not tested to be digits.
        return !TextUtils.isEmpty(text) && text.length() == 11 && text.startsWith("1");
    }

    public static String getQueryParam(String url, String name) {
        // name is used as regex text and must follow the start, '?' or '&'; the lazy group stops
        // at the next '&' or the end, so "x?id=5&k=2" with "id" gives "5".
        Pattern pattern = Pattern.compile("(?:^|\\?|&)" + name + "=(.*?)(&|$)");
        Matcher matcher = pattern.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static boolean isLettersOrDigits(String text) {
        return !TextUtils.isEmpty(text) && text.matches("^[0-9a-zA-Z]+$");
    }
}
