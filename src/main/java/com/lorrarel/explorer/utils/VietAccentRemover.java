package com.lorrarel.explorer.utils;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * Strips Vietnamese diacritics, e.g. "hồ chí minh" gives "ho chi minh" and "đà nẵng" "da nang".
 */
public class VietAccentRemover {

    private static final Pattern MARKS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    public static String removeAccent(String s) {
        // Đ is a letter of its own, not a D with a mark, so decomposition leaves it.
        String decomposed = Normalizer.normalize(s.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD);
        // NFD splits "ồ" into o plus combining marks, and these are removed.
        return MARKS.matcher(decomposed).replaceAll("");
    }
}
