package com.esri.kgs.graph.driver.arangodb;

import java.util.Locale;
import java.util.regex.Pattern;

public final class ArangoDBUtils {

    private static final Pattern UUID_KEY =
            Pattern.compile("\\p{XDigit}{32}|\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}");

    private ArangoDBUtils() {
    }

    /**
     * Returns a document key that is a UUID, with or without dashes, as an Esri UUID in braces and
     * upper case; null for any other key.
     */
    public static String convertArangoKeyToEsriUUID(String key) {
        // Anything other than 32 hex digits, dashed 8-4-4-4-12 or undashed, gives null.
        if (null == key || !UUID_KEY.matcher(key).matches()) {
            return null;
        }
        // For example, 0123456789abcdef0123456789abcdef becomes
        // {01234567-89AB-CDEF-0123-456789ABCDEF}.
        final String hex = key.replace("-", "").toUpperCase(Locale.ROOT);
        return "{" + hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                + hex.substring(16, 20) + "-" + hex.substring(20) + "}";
    }
}
