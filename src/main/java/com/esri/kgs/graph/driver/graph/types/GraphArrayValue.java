/*
 * Holds an ordered list of graph values and an optional element type. getValues returns the
 * backing list itself, so values added later appear in it. The element type stays empty until a
 * caller sets it, and addValue never changes it.
 */
package com.esri.kgs.graph.driver.graph.types;

import com.esri.kgs.datamodel.types.esriPrimitivePropertyType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class GraphArrayValue implements IGraphValue {
    private final List<IGraphValue> values = new ArrayList<>();
    /**
     * The type every element shares; empty for a mixed array.
     */
    private Optional<esriPrimitivePropertyType> arrayElementType = Optional.empty();

    public void addValue(IGraphValue value) {
        values.add(value);
    }

    public List<IGraphValue> getValues() {
        return values;
    }

    public void setArrayElementType(Optional<esriPrimitivePropertyType> arrayElementType) {
        this.arrayElementType = arrayElementType;
    }

    @Override
    public esriGraphValueType getType() {
        return esriGraphValueType.esriGraphValueTypeArray;
    }
}
