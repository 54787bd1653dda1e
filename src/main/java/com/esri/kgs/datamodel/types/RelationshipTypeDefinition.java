/*
 * Relationship type: a named type definition whose name and schema the base class holds.
 */
package com.esri.kgs.datamodel.types;

public final class RelationshipTypeDefinition extends NamedObjectTypeDefinition implements IRelationshipTypeDefinition {

    public RelationshipTypeDefinition(String name, GraphSchema schema) {
        super(name, schema);
    }
}
