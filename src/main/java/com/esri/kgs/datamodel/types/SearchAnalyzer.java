/*
 * Wraps a single analyzer name with value equality.
 */
package com.esri.kgs.datamodel.types;

import java.util.Objects;

/**
 * An ArangoSearch analyzer, known by its name.
 */
public final class SearchAnalyzer {
    private final String name;

    public SearchAnalyzer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Two analyzers are equal when their names are, null names included, and hashCode agrees,
        // so they can serve as set members or map keys.
        return o instanceof SearchAnalyzer && Objects.equals(name, ((SearchAnalyzer) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
