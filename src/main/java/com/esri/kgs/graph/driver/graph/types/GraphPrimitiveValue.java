/*
 * Wraps one Java value together with the esriPrimitivePropertyType that tags it. The constructor
 * is private, so each static factory fixes the tag for its Java type; for example, an int becomes
 * esriFieldTypeInteger and a long becomes esriFieldTypeBigInteger. Primitive arguments are
 * autoboxed, so getValue returns an Integer, a Long and so on rather than a primitive. getType is
 * always esriGraphValueTypePrimitive, and the finer kind comes from getPrimitiveType.
 */
package com.esri.kgs.graph.driver.graph.types;

import com.esri.core.geometry.Geometry;
import com.esri.kgs.datamodel.types.esriPrimitivePropertyType;
import com.esri.kgs.graph.driver.exception.GraphValueException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.primitives.DurationValue;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;

public final class GraphPrimitiveValue implements IGraphPrimitiveValue {
    private final esriPrimitivePropertyType primitiveType;
    private final Object value;

    private GraphPrimitiveValue(esriPrimitivePropertyType primitiveType, Object value) {
        this.primitiveType = primitiveType;
        this.value = value;
    }

    public static GraphPrimitiveValue createBooleanValue(boolean value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeBoolean, value);
    }

    public static GraphPrimitiveValue createShortValue(short value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeSmallInteger, value);
    }

    public static GraphPrimitiveValue createIntegerValue(int value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeInteger, value);
    }

    public static GraphPrimitiveValue createLongValue(long value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeBigInteger, value);
    }

    public static GraphPrimitiveValue createFloatValue(float value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeSingle, value);
    }

    public static GraphPrimitiveValue createDoubleValue(double value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeDouble, value);
    }

    /**
     * A null string is no string value: createNullValue makes the null value.
     */
    public static GraphPrimitiveValue createStringValue(String value) throws GraphValueException {
        if (null == value) {
            // This code's message has no %s, which suits this GraphValueException constructor,
            // since it passes no arguments.
            throw new GraphValueException(esriGraphDriverLogCode.DESERIALIZE_ERROR_PRIMITIVE_VALUE);
        }
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeString, value);
    }

    public static GraphPrimitiveValue createDateTimeValue(Instant value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeDate, value);
    }

    public static GraphPrimitiveValue createDateOnlyValue(LocalDate value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeDateOnly, value);
    }

    public static GraphPrimitiveValue createTimeOnlyValue(LocalTime value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeTimeOnly, value);
    }

    public static GraphPrimitiveValue createTimestampOffsetValue(ZonedDateTime value) {
        // A ZonedDateTime is stored as an OffsetDateTime: the offset stays but the zone rules are
        // dropped, so a time in a named zone becomes the same instant at a fixed offset. A null
        // argument throws NullPointerException here.
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeTimestampOffset, value.toOffsetDateTime());
    }

    public static GraphPrimitiveValue createDurationValue(DurationValue value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeDuration, value);
    }

    public static GraphPrimitiveValue createGeometryValue(Geometry value) {
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeGeometry, value);
    }

    public static GraphPrimitiveValue createNullValue() {
        // Stores null with the tag esriFieldTypeNull, the form a missing value takes in place of a
        // null string.
        return new GraphPrimitiveValue(esriPrimitivePropertyType.esriFieldTypeNull, null);
    }

    @Override
    public esriGraphValueType getType() {
        return esriGraphValueType.esriGraphValueTypePrimitive;
    }

    @Override
    public esriPrimitivePropertyType getPrimitiveType() {
        return primitiveType;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
