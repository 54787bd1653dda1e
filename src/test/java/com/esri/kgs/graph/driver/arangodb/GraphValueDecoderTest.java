/*
 * Checks that the decoder turns graph values into plain bind-variable values. Objects become maps
 * and arrays become lists. A date-time becomes epoch milliseconds, while dates, offset timestamps
 * and durations become ISO-8601 strings. A geometry becomes a GeoJSON VelocyPack slice and a null
 * value becomes Java null, while an entity is refused. The last test checks the utility that turns
 * a 32-hex-digit ArangoDB key into a braced UUID.
 */
package com.esri.kgs.graph.driver.arangodb;

import com.arangodb.velocypack.VPackSlice;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.esri.kgs.graph.driver.exception.GraphQueryException;
import com.esri.kgs.graph.driver.graph.types.GraphArrayValue;
import com.esri.kgs.graph.driver.graph.types.GraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.GraphObjectValue;
import com.esri.kgs.graph.driver.graph.types.GraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.primitives.DurationValue;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class GraphValueDecoderTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own decoder for spatial
     * reference 4326 (WGS 84).
     */
    private final GraphValueDecoder decoder = new GraphValueDecoder(SpatialReference.create(4326));

    @Test
    void objectOfValuesBecomesBindVariable() throws Exception {
        final GraphArrayValue tags = new GraphArrayValue();
        tags.addValue(GraphPrimitiveValue.createStringValue("a"));
        tags.addValue(GraphPrimitiveValue.createIntegerValue(2));
        final GraphObjectValue object = new GraphObjectValue();
        object.putValue("tags", tags);
        // Epoch milliseconds must come back as the Long 1500L; an Integer would not equal it in
        // the map comparison below.
        object.putValue("seen", GraphPrimitiveValue.createDateTimeValue(Instant.ofEpochMilli(1500)));
        object.putValue("born", GraphPrimitiveValue.createDateOnlyValue(LocalDate.of(2001, 2, 3)));
        object.putValue("at", GraphPrimitiveValue.createTimestampOffsetValue(
                ZonedDateTime.of(2001, 2, 3, 4, 5, 0, 0, ZoneOffset.ofHours(2))));
        // The expected PT26H3M4S shows the arguments read as days, hours, minutes and seconds,
        // with the day folded into hours: 1 × 24 + 2 = 26.
        object.putValue("took", GraphPrimitiveValue.createDurationValue(DurationValue.of(1, 2, 3, 4)));
        // Map equality ignores key order; the offset timestamp keeps its +02:00 instead of moving
        // to UTC, and its zero seconds are left out.
        assertEquals(Map.of("tags", List.of("a", 2), "seen", 1500L, "born", "2001-02-03",
                "at", "2001-02-03T04:05+02:00", "took", "PT26H3M4S"), decoder.decodeGraphValue(object));
    }

    @Test
    void geometryBecomesGeoJson() throws Exception {
        // Coordinates are x then y, so element 0 is 1.5.
        final VPackSlice point = (VPackSlice) decoder.decodeGraphValue(GraphPrimitiveValue.createGeometryValue(new Point(1.5, 2)));
        assertEquals("Point", point.get("type").getAsString());
        assertEquals(1.5, point.get("coordinates").get(0).getAsDouble());
        assertNull(decoder.decodeGraphValue(GraphPrimitiveValue.createNullValue()));
    }

    @Test
    void entityIsNoBindVariable() {
        final GraphEntityValue entity = new GraphEntityValue("Person", new GraphObjectValue(), GraphPrimitiveValue.createNullValue());
        // An entity has no bind-variable form, so decoding it throws.
        assertThrows(GraphQueryException.class, () -> decoder.decodeGraphValue(entity));
    }

    @Test
    void uuidKeysBecomeEsriUuids() {
        // The bare and the dashed 8-4-4-4-12 forms give the same upper-case result.
        assertEquals("{0A1B2C3D-4E5F-6071-8293-A4B5C6D7E8F9}", ArangoDBUtils.convertArangoKeyToEsriUUID("0a1b2c3d4e5f60718293a4b5c6d7e8f9"));
        assertEquals("{0A1B2C3D-4E5F-6071-8293-A4B5C6D7E8F9}", ArangoDBUtils.convertArangoKeyToEsriUUID("0a1b2c3d-4e5f-6071-8293-a4b5c6d7e8f9"));
        // Too few digits, or a non-hex z in the last place, yields null rather than an exception.
        assertNull(ArangoDBUtils.convertArangoKeyToEsriUUID("12345"));
        assertNull(ArangoDBUtils.convertArangoKeyToEsriUUID("0a1b2c3d4e5f60718293a4b5c6d7e8fz"));
    }
}
