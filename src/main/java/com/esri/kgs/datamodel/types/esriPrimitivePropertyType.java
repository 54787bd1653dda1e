package com.esri.kgs.datamodel.types;

/**
 * The kinds of primitive value a property or a graph value holds.
 */
public enum esriPrimitivePropertyType {
    /**
     * The decoder turns the date, time, duration and geometry kinds into other bind values; every
     * other kind passes through as it is.
     */
    esriFieldTypeBoolean,
    esriFieldTypeSmallInteger,
    esriFieldTypeInteger,
    esriFieldTypeBigInteger,
    esriFieldTypeSingle,
    esriFieldTypeDouble,
    esriFieldTypeString,
    esriFieldTypeDate,
    esriFieldTypeDateOnly,
    esriFieldTypeTimeOnly,
    esriFieldTypeTimestampOffset,
    esriFieldTypeDuration,
    esriFieldTypeGeometry,
    esriFieldTypeNull
}
