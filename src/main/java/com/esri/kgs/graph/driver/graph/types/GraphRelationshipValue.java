/*
 * Holds a relationship's type name, its properties, its own id, and the ids of the origin and
 * destination entities. The constructor throws a GraphValueException before any field is assigned,
 * so no partly built value escapes. The type name, the properties and the relationship's own id
 * are not checked and may be null.
 */
package com.esri.kgs.graph.driver.graph.types;

import com.esri.kgs.graph.driver.exception.GraphValueException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;

public final class GraphRelationshipValue implements IGraphValue {
    private final String typeName;
    private final GraphObjectValue properties;
    private final IGraphValue id;
    private final IGraphValue originId;
    private final IGraphValue destinationId;

    /**
     * A relationship joins two entities: it needs both their ids.
     */
    public GraphRelationshipValue(String typeName, GraphObjectValue properties, IGraphValue id,
                                  IGraphValue originId, IGraphValue destinationId) throws GraphValueException {
        if (null == originId || null == destinationId) {
            throw new GraphValueException(esriGraphDriverLogCode.RELATIONSHIP_ERROR_INVALID_VALUE);
        }
        this.typeName = typeName;
        this.properties = properties;
        this.id = id;
        this.originId = originId;
        this.destinationId = destinationId;
    }

    @Override
    public esriGraphValueType getType() {
        return esriGraphValueType.esriGraphValueTypeRelationship;
    }
}
