/*
 * Contract shared by entity types and relationship types: a name and a schema.
 */
package com.esri.kgs.datamodel.types;

public interface INamedObjectTypeDefinition {
    String getName();

    GraphSchema getSchema();
}
