/*
 * Small string helpers: Base64 encoding, zero-padding, pulling digits out of text and checking for
 * them, phone-number validation, and turning null into "" or removing line breaks.
 */
package cn.dalberex.feparks.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static String encodeDefaultPassword(String password) {
        byte[] bytes = "123456".getBytes(StandardCharsets.UTF_8);
        String encode = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return encode;
    }

    @SuppressLint("DefaultLocale")
    public static String formatTwoDigits(int n) {
        // "%2d" pads to width 2 with spaces, and the spaces then become zeros: 7 becomes " 7" and
        // then "07". 123 stays "123".
        String str = String.format("%2d", n);
        str = str.replace(" ", "0");
        return str;
    }

    public static long parseDigits(String str) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Every non-digit is removed, so "a1b-2" gives "12". Text with no digits returns 0.
        String targetString = m.replaceAll("").trim();
        if (TextUtils.isEmpty(targetString)) {
            return 0;
        } else if (!TextUtils.isDigitsOnly(targetString)) {
            return 0;
        } else {
            // Long.valueOf throws NumberFormatException when the digits exceed the range of a
            // long.
            return Long.valueOf(targetString);
        }
    }

    public static boolean containsDigit(String str) {
        Pattern pDigit = Pattern.compile("[0-9]");
        // A null argument makes matcher throw, so callers must pass non-null text.
        Matcher matcher = pDigit.matcher(str);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidPhone(String phone) {
        boolean ResultBoo = false;
        try {
            // Accepts exactly 11 digits, starting with 1 followed by any digit except 0. A null
            // phone throws inside matches, is caught, and gives false.
            String REGEX_PHONE = "^[1][123456789][0-9]{9}$";
            ResultBoo = Pattern.matches(REGEX_PHONE, phone);
        } catch (Exception e) {
            ResultBoo = false;
        }
        if (ResultBoo == false) {
            return false;
        }
        return true;
    }


    public static String nullToEmpty(String text) {
        // Returns "" for both null and empty input; any other text is returned unchanged.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public static String removeLineBreaks(String text) {
        // Removes every carriage return and line feed individually, and null gives "".
        return text != null ? Pattern.compile("\r|\n").matcher(text).replaceAll("") : "";
    }
}
