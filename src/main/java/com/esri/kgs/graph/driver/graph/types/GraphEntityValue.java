/*
 * Holds an entity's type name, its properties as one object value, and its id, all fixed at
 * construction and not checked for null.
 */
package com.esri.kgs.graph.driver.graph.types;

public final class GraphEntityValue implements IGraphValue {
    private final String typeName;
    private final GraphObjectValue properties;
    private final IGraphValue id;

    public GraphEntityValue(String typeName, GraphObjectValue properties, IGraphValue id) {
        this.typeName = typeName;
        this.properties = properties;
        this.id = id;
    }

    @Override
    public esriGraphValueType getType() {
        return esriGraphValueType.esriGraphValueTypeEntity;
    }
}
