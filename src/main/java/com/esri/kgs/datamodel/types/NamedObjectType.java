package com.esri.kgs.datamodel.types;

/**
 * Whether a named object type is an entity type or a relationship type.
 */
public enum NamedObjectType {
    /**
     * A search property set records which of these its type is.
     */
    ENTITY,
    RELATIONSHIP
}
