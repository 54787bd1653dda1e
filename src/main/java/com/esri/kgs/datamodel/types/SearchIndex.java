/*
 * Search index whose per-type property sets live in one insertion-ordered map; the getter returns
 * that map for callers to fill.
 */
package com.esri.kgs.datamodel.types;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SearchIndex implements ISearchIndex {
    private final Map<String, SearchPropertySet> searchProperties = new LinkedHashMap<>();

    @Override
    public Map<String, SearchPropertySet> getSearchProperties() {
        return searchProperties;
    }
}
