package com.esri.kgs.datamodel.types;

import java.util.Map;

/**
 * A search index, seen through the property sets of its types.
 */
public interface ISearchIndex {
    /**
     * The search properties of each named type in the index, by the type's name.
     */
    Map<String, SearchPropertySet> getSearchProperties();
}
