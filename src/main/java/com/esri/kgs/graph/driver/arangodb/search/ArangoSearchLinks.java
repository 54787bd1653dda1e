package com.esri.kgs.graph.driver.arangodb.search;

import com.arangodb.entity.arangosearch.CollectionLink;
import com.arangodb.entity.arangosearch.FieldLink;
import com.esri.kgs.datamodel.types.NamedObjectType;
import com.esri.kgs.datamodel.types.SearchAnalyzer;
import com.esri.kgs.datamodel.types.SearchPropertySet;

import java.util.Set;

/**
 * Where the named types live and how their search properties link into a view. An entity type
 * has a collection of its own, named by its label; every relationship type lives in one shared
 * edge collection.
 */
final class ArangoSearchLinks {
    /**
     * Every relationship type uses this one name, whatever its label.
     */
    static final String RELATIONSHIP_COLLECTION = "relationships";

    private ArangoSearchLinks() {
    }

    /**
     * Only relationships share a collection; any other named type uses its own label as the
     * collection name.
     */
    static String getCollectionName(SearchPropertySet propertySet) {
        return propertySet.getNamedObjectType() == NamedObjectType.RELATIONSHIP
                ? RELATIONSHIP_COLLECTION
                : propertySet.getNamedTypeLabel();
    }

    /**
     * A link on the collection with a field link for each property name, searched with the
     * analyzers.
     */
    static CollectionLink createCollectionLink(String collection, SearchPropertySet propertySet,
                                               Set<SearchAnalyzer> analyzers) {
        // The analyzers are set on the collection link, so each field link inherits them. An empty
        // analyzer set or property list gives an empty array.
        return CollectionLink.on(collection)
                .analyzers(analyzers.stream().map(SearchAnalyzer::getName).toArray(String[]::new))
                .fields(propertySet.getPropertyNames().stream().map(FieldLink::on).toArray(FieldLink[]::new));
    }
}
