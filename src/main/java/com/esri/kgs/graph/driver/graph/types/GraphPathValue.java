/*
 * Builds a path from two separate lists, one of relationships and one of entities. Each list keeps
 * the order of its own add calls, and the two lists are filled independently of each other.
 */
package com.esri.kgs.graph.driver.graph.types;

import java.util.ArrayList;
import java.util.List;

public final class GraphPathValue implements IGraphPathValue {
    private final List<GraphRelationshipValue> relationships = new ArrayList<>();
    private final List<GraphEntityValue> entities = new ArrayList<>();

    @Override
    public void addRelationship(GraphRelationshipValue relationship) {
        relationships.add(relationship);
    }

    @Override
    public void addEntity(GraphEntityValue entity) {
        entities.add(entity);
    }

    @Override
    public esriGraphValueType getType() {
        return esriGraphValueType.esriGraphValueTypePath;
    }
}
