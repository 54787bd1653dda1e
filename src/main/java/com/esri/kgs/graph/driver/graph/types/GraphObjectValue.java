/*
 * Keeps named values in insertion order. Putting a name again replaces its value in place, so
 * putting a, b, then a again iterates as a, b.
 */
package com.esri.kgs.graph.driver.graph.types;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GraphObjectValue implements IGraphValue {
    private final Map<String, IGraphValue> values = new LinkedHashMap<>();

    public void putValue(String name, IGraphValue value) {
        values.put(name, value);
    }

    public Map<String, IGraphValue> getValues() {
        return values;
    }

    @Override
    public esriGraphValueType getType() {
        return esriGraphValueType.esriGraphValueTypeObject;
    }
}
