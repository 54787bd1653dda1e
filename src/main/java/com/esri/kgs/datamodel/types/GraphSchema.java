package com.esri.kgs.datamodel.types;

import java.util.Collection;

/**
 * The properties a named object type holds.
 */
public final class GraphSchema {
    private final Collection<GraphProperty> fields;

    /**
     * The given collection is held as is, so later changes to it show through getFields.
     */
    public GraphSchema(Collection<GraphProperty> fields) {
        this.fields = fields;
    }

    public Collection<GraphProperty> getFields() {
        return fields;
    }
}
