/*
 * Marker interface for entity types; it adds nothing to the named type contract.
 */
package com.esri.kgs.datamodel.types;

public interface IEntityTypeDefinition extends INamedObjectTypeDefinition {
}
