/*
 * Read access to a graph data model: its type and search index maps by name, its id field names
 * and its ID mapping.
 */
package com.esri.kgs.datamodel.types;

import java.util.Map;

public interface IGraphDataModel {
    Map<String, IEntityTypeDefinition> getEntityTypeDefinitions();

    Map<String, IEntityTypeDefinition> getMetaEntityTypeDefinitions();

    Map<String, IRelationshipTypeDefinition> getRelationshipTypeDefinitions();

    String getObjectIdFieldName();

    String getGlobalIdFieldName();

    IDMappingInfo getIDMappingInfo();

    Map<String, ISearchIndex> getSearchIndexDefinitions();
}
