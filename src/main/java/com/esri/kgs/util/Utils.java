/*
 * isNullOrEmpty is true for null or "" but false for " ". The system attribute set is built with
 * Set.of, so callers get an unmodifiable collection.
 */
package com.esri.kgs.util;

import java.util.Collection;
import java.util.Set;

public final class Utils {

    /**
     * The attributes ArangoDB keeps on every document and edge.
     */
    private static final Set<String> ARANGODB_SYSTEM_PROPERTIES = Set.of("_id", "_key", "_rev", "_from", "_to");

    private Utils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return null == s || s.isEmpty();
    }

    public static Collection<String> getArangoDBSystemProperties() {
        return ARANGODB_SYSTEM_PROPERTIES;
    }
}
