package com.esri.kgs.graph.driver.graph.types;

import com.esri.kgs.datamodel.types.esriPrimitivePropertyType;

public interface IGraphPrimitiveValue extends IGraphValue {
    /**
     * Tells which Java class getValue holds.
     */
    esriPrimitivePropertyType getPrimitiveType();

    /**
     * The Java value held: a Boolean, a number, a String, an Instant, a LocalDate, a LocalTime, an
     * OffsetDateTime, a DurationValue, a Geometry, or null.
     */
    Object getValue();
}
