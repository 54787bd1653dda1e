/*
 * Marker interface for relationship types; it adds no members to the named type contract.
 */
package com.esri.kgs.datamodel.types;

public interface IRelationshipTypeDefinition extends INamedObjectTypeDefinition {
}
