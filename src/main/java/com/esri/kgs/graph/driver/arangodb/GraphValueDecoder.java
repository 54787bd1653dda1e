/*
 * Converts driver graph values into plain Java objects to be passed as bind variables.
 * decodeGraphValue recurses through arrays and objects, and decodePrimitive converts each
 * primitive according to its primitive type. A geometry is written as GeoJSON in the spatial
 * reference given at construction. That GeoJSON text is then parsed into a VelocyPack value by a
 * parser the instance reuses.
 */
package com.esri.kgs.graph.driver.arangodb;

import com.arangodb.velocypack.VPackParser;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.SpatialReference;
import com.esri.kgs.graph.driver.exception.GraphQueryException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.GraphArrayValue;
import com.esri.kgs.graph.driver.graph.types.GraphObjectValue;
import com.esri.kgs.graph.driver.graph.types.IGraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns graph values into the values the ArangoDB driver takes as bind variables.
 */
final class GraphValueDecoder {
    private final SpatialReference spatialReference;
    /**
     * Built once per decoder and reused for every geometry.
     */
    private final VPackParser parser = new VPackParser.Builder().build();

    GraphValueDecoder(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    /**
     * Primitives become their Java value: a date-time as epoch milliseconds; a date, a time, a
     * timestamp with offset and a duration as ISO-8601 text; a geometry as GeoJSON. Arrays become
     * lists and objects maps. Entities, relationships and paths are no bind values.
     */
    Object decodeGraphValue(IGraphValue value) throws GraphQueryException {
        // A null value decodes to null, also when it is an array element or an object member.
        if (null == value) {
            return null;
        }
        switch (value.getType()) {
            case esriGraphValueTypePrimitive:
                return decodePrimitive((IGraphPrimitiveValue) value);
            // Elements are decoded one by one, in order and recursively, so nested arrays and
            // objects become nested lists and maps.
            case esriGraphValueTypeArray: {
                final List<Object> list = new ArrayList<>();
                for (IGraphValue element : ((GraphArrayValue) value).getValues()) {
                    list.add(decodeGraphValue(element));
                }
                return list;
            }
            case esriGraphValueTypeObject: {
                // A LinkedHashMap keeps the members in the order the graph object's map yields
                // them.
                final Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<String, IGraphValue> e : ((GraphObjectValue) value).getValues().entrySet()) {
                    map.put(e.getKey(), decodeGraphValue(e.getValue()));
                }
                return map;
            }
            default:
                // Any other value type fails with the invalid-bind-variables code, and the cause
                // carries the type's name.
                throw new GraphQueryException(esriGraphDriverLogCode.GRAPH_QUERY_INVALID_BIND_VARIABLES,
                        new IllegalArgumentException(value.getType().name()));
        }
    }

    private Object decodePrimitive(IGraphPrimitiveValue value) {
        final Object javaValue = value.getValue();
        switch (value.getPrimitiveType()) {
            case esriFieldTypeDate:
                // The value must hold an Instant, or the cast throws ClassCastException; for
                // example, one second after the epoch gives 1000.
                return ((Instant) javaValue).toEpochMilli();
            case esriFieldTypeDateOnly:
            case esriFieldTypeTimeOnly:
            case esriFieldTypeTimestampOffset:
            case esriFieldTypeDuration:
                // The text comes from toString on the held object.
                return javaValue.toString();
            case esriFieldTypeGeometry:
                // The GeoJSON text is parsed into a VelocyPack structure, so the bind value is a
                // structured object rather than a string.
                return parser.fromJson(GeometryEngine.geometryToGeoJson(spatialReference, (Geometry) javaValue));
            default:
                // Other primitives, such as booleans, numbers and strings, pass through unchanged.
                return javaValue;
        }
    }
}
