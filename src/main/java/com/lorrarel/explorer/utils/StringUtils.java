package com.lorrarel.explorer.utils;

/**
 * Undoes backslash escapes in text from the backend, ready for Html.fromHtml: line breaks become
 * &lt;br&gt; so they survive it. Null gives "".
 */
public class StringUtils {

    public static String unescapeString(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A trailing lone backslash fails this test and is copied as is.
            if (c == '\\' && i + 1 < s.length()) {
                char next = s.charAt(++i);
                switch (next) {
                    case 'n':
                        sb.append("<br>");
                        break;
                    case 'r':
                        // An escaped \r is dropped, so an escaped \r\n gives a single <br>.
                        break;
                    case 't':
                        sb.append(' ');
                        break;
                    default:
                        // \" \' \\ \/ and any other escaped character stand for themselves.
                        sb.append(next);
                        break;
                }
            } else if (c == '\n') {
                // Raw line breaks become <br> too, and raw \r is dropped. Example: "a\r\nb" gives
                // "a<br>b".
                sb.append("<br>");
            } else if (c != '\r') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
