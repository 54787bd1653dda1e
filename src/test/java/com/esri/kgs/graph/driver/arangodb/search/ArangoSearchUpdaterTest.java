/*
 * Checks that ArangoSearchUpdater rewrites the links of an in-memory ArangoSearch view. Each test
 * builds a data model with relationship types LivesIn and WorksIn and a search index ix; LivesIn
 * lists since and note, and WorksIn lists since. Each test also builds a view with Person, City
 * and relationships links. The strand helper passes a new City entity property set as the first
 * map and the LivesIn set from the index as the second. The tests then read the view's links back
 * through getProperties.
 */
package com.esri.kgs.graph.driver.arangodb.search;

import com.arangodb.entity.arangosearch.CollectionLink;
import com.arangodb.entity.arangosearch.FieldLink;
import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.datamodel.types.IDMappingInfo;
import com.esri.kgs.datamodel.types.NamedObjectType;
import com.esri.kgs.datamodel.types.RelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.SearchIndex;
import com.esri.kgs.datamodel.types.SearchPropertySet;
import com.esri.kgs.graph.driver.exception.GraphDataDefinitionException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ArangoSearchUpdaterTest {
    /**
     * Fresh for each test, since JUnit creates one instance per test method; the constructor below
     * fills it.
     */
    private final GraphDataModel dataModel = new GraphDataModel("objectid", "globalid", new IDMappingInfo(true, null));
    private final SearchIndex index = new SearchIndex();

    ArangoSearchUpdaterTest() {
        dataModel.getRelationshipTypeDefinitions().put("LivesIn", new RelationshipTypeDefinition("LivesIn", null));
        dataModel.getRelationshipTypeDefinitions().put("WorksIn", new RelationshipTypeDefinition("WorksIn", null));
        index.getSearchProperties().put("LivesIn", propertySet("LivesIn", NamedObjectType.RELATIONSHIP, "since", "note"));
        index.getSearchProperties().put("WorksIn", propertySet("WorksIn", NamedObjectType.RELATIONSHIP, "since"));
        // Registered under ix only, so strand with any other name finds no index in the model.
        dataModel.getSearchIndexDefinitions().put("ix", index);
    }

    private static SearchPropertySet propertySet(String label, NamedObjectType type, String... names) {
        final SearchPropertySet set = new SearchPropertySet(label, type);
        for (String name : names) {
            set.addPropertyName(name);
        }
        return set;
    }

    /**
     * Flattens the links into collection name → field names in link order; in the comparisons list
     * order matters, map key order does not.
     */
    private static Map<String, List<String>> fields(InMemoryArangoSearch view) throws Exception {
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        for (CollectionLink link : view.getProperties().get().getLinks()) {
            fields.put(link.getName(), link.getFields().stream().map(FieldLink::getName).collect(Collectors.toList()));
        }
        return fields;
    }

    /**
     * Person uses the identity analyzer and the other two use text_en; all relationship types
     * share the one relationships link.
     */
    private static InMemoryArangoSearch view() {
        return new InMemoryArangoSearch("ix",
                CollectionLink.on("Person").analyzers("identity").fields(FieldLink.on("name")),
                CollectionLink.on("City").analyzers("text_en").fields(FieldLink.on("name")),
                CollectionLink.on("relationships").analyzers("text_en").fields(FieldLink.on("since"), FieldLink.on("note")));
    }

    private void strand(String indexName, InMemoryArangoSearch view) throws GraphDataDefinitionException {
        new ArangoSearchUpdater(indexName, view, dataModel).updateSearchProperties(
                Map.of("City", propertySet("City", NamedObjectType.ENTITY, "population")),
                Map.of("LivesIn", index.getSearchProperties().get("LivesIn")));
    }

    @Test
    void strandedPropertiesRewriteTheLinks() throws Exception {
        final InMemoryArangoSearch view = view();
        strand("ix", view);
        // City gains population after its name field. The relationships link keeps since, which
        // WorksIn still lists, and loses note, which only LivesIn listed. Person is unchanged.
        assertEquals(Map.of("Person", List.of("name"), "City", List.of("name", "population"),
                "relationships", List.of("since")), fields(view));
    }

    @Test
    void withoutTheIndexNoRelationshipPropertyStays() throws Exception {
        final InMemoryArangoSearch view = view();
        strand("unknown", view);
        // With an index name the model lacks, the relationships link is left with no fields.
        assertEquals(List.of(), fields(view).get("relationships"));
    }

    @Test
    void everyNewLinkGetsEveryRecordedAnalyzer() throws Exception {
        final InMemoryArangoSearch view = view();
        strand("ix", view);
        for (CollectionLink link : view.getProperties().get().getLinks()) {
            // Person is skipped; every other link must carry both analyzers found anywhere in the
            // view, identity and text_en, though each had only text_en before.
            if (!link.getName().equals("Person")) {
                assertEquals(Set.of("identity", "text_en"), Set.copyOf(link.getAnalyzers()));
            }
        }
    }

    @Test
    void failingViewNamesTheIndex() {
        final InMemoryArangoSearch view = view();
        // From here on, every read and update of the view yields a failed future.
        view.failFromNowOn();
        // The GraphDataDefinitionException message must name the index, ix.
        assertTrue(assertThrows(GraphDataDefinitionException.class, () -> strand("ix", view)).getMessage().contains("ix"));
    }
}
