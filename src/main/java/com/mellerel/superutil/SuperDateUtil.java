/*
 * Parses and formats dates with a pattern the caller gives and the US locale; unparsable text
 * gives null, and a null date formats as an empty string.
 */
package com.mellerel.superutil;

import java.text.*;
import java.util.*;

public class SuperDateUtil {

    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
