/*
 * Entity type: a named type definition whose name and schema the base class holds.
 */
package com.esri.kgs.datamodel.types;

public final class EntityTypeDefinition extends NamedObjectTypeDefinition implements IEntityTypeDefinition {

    public EntityTypeDefinition(String name, GraphSchema schema) {
        super(name, schema);
    }
}
