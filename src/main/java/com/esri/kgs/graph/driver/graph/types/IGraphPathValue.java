/*
 * Lets a path be built by adding relationships and entities separately.
 */
package com.esri.kgs.graph.driver.graph.types;

public interface IGraphPathValue extends IGraphValue {
    void addRelationship(GraphRelationshipValue relationship);

    void addEntity(GraphEntityValue entity);
}
