package com.esri.kgs.common;

/**
 * The OGC geometry types, each with the type name GeoJSON gives it.
 */
public enum OGCGeometryType {
    POINT("Point"),
    MULTIPOINT("MultiPoint"),
    LINESTRING("LineString"),
    MULTILINESTRING("MultiLineString"),
    POLYGON("Polygon"),
    MULTIPOLYGON("MultiPolygon");

    private final String geoJsonName;

    OGCGeometryType(String geoJsonName) {
        this.geoJsonName = geoJsonName;
    }

    /**
     * Returns the type whose GeoJSON type name is the given one, or null if none is.
     */
    public static OGCGeometryType get(String geoJsonName) {
        for (OGCGeometryType type : values()) {
            // The match is exact and case-sensitive, so "point" or a null name gives null.
            if (type.geoJsonName.equals(geoJsonName)) {
                return type;
            }
        }
        return null;
    }
}
