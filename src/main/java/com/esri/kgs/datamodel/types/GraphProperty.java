/*
 * An immutable pair of a property's name and its primitive value kind; GraphSchema holds a
 * collection of these.
 */
package com.esri.kgs.datamodel.types;

public final class GraphProperty {
    private final String name;
    private final esriPrimitivePropertyType type;

    public GraphProperty(String name, esriPrimitivePropertyType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public esriPrimitivePropertyType getType() {
        return type;
    }
}
