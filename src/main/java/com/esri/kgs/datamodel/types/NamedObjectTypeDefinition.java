package com.esri.kgs.datamodel.types;

/**
 * A named object type: an entity type or a relationship type, with its schema.
 */
public class NamedObjectTypeDefinition implements INamedObjectTypeDefinition {
    private final String name;
    private final GraphSchema schema;

    /**
     * The name and schema never change, and the schema may be null.
     */
    public NamedObjectTypeDefinition(String name, GraphSchema schema) {
        this.name = name;
        this.schema = schema;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public GraphSchema getSchema() {
        return schema;
    }
}
