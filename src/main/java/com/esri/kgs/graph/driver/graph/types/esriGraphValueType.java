package com.esri.kgs.graph.driver.graph.types;

/**
 * The kinds of graph value, one for each value class.
 */
public enum esriGraphValueType {
    /**
     * A primitive value also carries its esriPrimitivePropertyType.
     */
    esriGraphValueTypePrimitive,
    esriGraphValueTypeObject,
    esriGraphValueTypeArray,
    esriGraphValueTypeEntity,
    esriGraphValueTypeRelationship,
    esriGraphValueTypePath
}
