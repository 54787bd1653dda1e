/*
 * Holds the id field names and the ID mapping fixed at construction, plus four maps that start
 * empty. The getters hand out the maps themselves, so a caller fills the model by putting type and
 * index definitions into them. Nothing guards the maps against concurrent change.
 */
package com.esri.kgs.datamodel.types;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A data model whose type and index maps are filled by the caller.
 */
public final class GraphDataModel implements IGraphDataModel {
    /**
     * Keyed by type name; a LinkedHashMap keeps iteration in insertion order.
     */
    private final Map<String, IEntityTypeDefinition> entityTypeDefinitions = new LinkedHashMap<>();
    /**
     * Meta entity types are kept apart from the ordinary entity types, in a map of the same value
     * type.
     */
    private final Map<String, IEntityTypeDefinition> metaEntityTypeDefinitions = new LinkedHashMap<>();
    private final Map<String, IRelationshipTypeDefinition> relationshipTypeDefinitions = new LinkedHashMap<>();
    /**
     * Search indexes by index name, also in insertion order.
     */
    private final Map<String, ISearchIndex> searchIndexDefinitions = new LinkedHashMap<>();
    private final String objectIdFieldName;
    private final String globalIdFieldName;
    /**
     * The constructor stores its arguments as given and does not check them for null.
     */
    private final IDMappingInfo idMappingInfo;

    public GraphDataModel(String objectIdFieldName, String globalIdFieldName, IDMappingInfo idMappingInfo) {
        this.objectIdFieldName = objectIdFieldName;
        this.globalIdFieldName = globalIdFieldName;
        this.idMappingInfo = idMappingInfo;
    }

    @Override
    public Map<String, IEntityTypeDefinition> getEntityTypeDefinitions() {
        // This and the other map getters return the live map, not a copy, so a put by the caller
        // changes the model.
        return entityTypeDefinitions;
    }

    @Override
    public Map<String, IEntityTypeDefinition> getMetaEntityTypeDefinitions() {
        return metaEntityTypeDefinitions;
    }

    @Override
    public Map<String, IRelationshipTypeDefinition> getRelationshipTypeDefinitions() {
        return relationshipTypeDefinitions;
    }

    @Override
    public String getObjectIdFieldName() {
        return objectIdFieldName;
    }

    @Override
    public String getGlobalIdFieldName() {
        return globalIdFieldName;
    }

    @Override
    public IDMappingInfo getIDMappingInfo() {
        return idMappingInfo;
    }

    @Override
    public Map<String, ISearchIndex> getSearchIndexDefinitions() {
        return searchIndexDefinitions;
    }
}
