/*
 * Pairs a type's label and kind, fixed at construction, with an insertion-ordered set of property
 * names that callers add to one at a time or remove from as a set.
 */
package com.esri.kgs.datamodel.types;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The searchable property names of one named type.
 */
public final class SearchPropertySet {
    private final String namedTypeLabel;
    private final NamedObjectType namedObjectType;
    /**
     * A LinkedHashSet: adding a name twice keeps one entry, at the position it was first added.
     */
    private final Set<String> propertyNames = new LinkedHashSet<>();

    public SearchPropertySet(String namedTypeLabel, NamedObjectType namedObjectType) {
        this.namedTypeLabel = namedTypeLabel;
        this.namedObjectType = namedObjectType;
    }

    public String getNamedTypeLabel() {
        return namedTypeLabel;
    }

    public NamedObjectType getNamedObjectType() {
        return namedObjectType;
    }

    /**
     * Returns the live set, so changes made through it show in this object.
     */
    public Set<String> getPropertyNames() {
        return propertyNames;
    }

    public void addPropertyName(String propertyName) {
        propertyNames.add(propertyName);
    }

    /**
     * Names not in the set are ignored; for example, removing note and x from [since, note] leaves
     * [since].
     */
    public void removeAllPropertyNames(Set<String> names) {
        propertyNames.removeAll(names);
    }
}
