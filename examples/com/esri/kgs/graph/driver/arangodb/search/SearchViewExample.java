/*
 * Builds a graph data model with two entity types, two relationship types and one search index
 * named people_search that lists search property names for each of the four types. It then makes a
 * view with three collection links and prints them. Next it hands the view, the index name and the
 * model to ArangoSearchUpdater with two maps: the first holds a new property set for City, and the
 * second holds LivesIn's set from the index. The second printout shows the links after that call,
 * so the two printouts can be compared line by line.
 */
package com.esri.kgs.graph.driver.arangodb.search;

import com.arangodb.entity.arangosearch.CollectionLink;
import com.arangodb.entity.arangosearch.FieldLink;
import com.esri.kgs.datamodel.types.EntityTypeDefinition;
import com.esri.kgs.datamodel.types.GraphDataModel;
import com.esri.kgs.datamodel.types.IDMappingInfo;
import com.esri.kgs.datamodel.types.NamedObjectType;
import com.esri.kgs.datamodel.types.RelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.SearchIndex;
import com.esri.kgs.datamodel.types.SearchPropertySet;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Rewrites the links of a search view, held by the in-memory stand-in, after the search
 * properties of City and LivesIn go, and prints the links before and after.
 */
public final class SearchViewExample {

    public static void main(String[] args) throws Exception {
        // The model takes native document ids (true with no identifier property), with objectid
        // and globalid as its id field names.
        final GraphDataModel dataModel = new GraphDataModel("objectid", "globalid", new IDMappingInfo(true, null));
        // Every type is added with a null schema, so no type carries property definitions here;
        // only the type names are used.
        dataModel.getEntityTypeDefinitions().put("Person", new EntityTypeDefinition("Person", null));
        dataModel.getEntityTypeDefinitions().put("City", new EntityTypeDefinition("City", null));
        dataModel.getRelationshipTypeDefinitions().put("LivesIn", new RelationshipTypeDefinition("LivesIn", null));
        dataModel.getRelationshipTypeDefinitions().put("WorksIn", new RelationshipTypeDefinition("WorksIn", null));

        final SearchIndex index = new SearchIndex();
        // Each property set is put under its type's name, the same label the set carries itself.
        index.getSearchProperties().put("Person", propertySet("Person", NamedObjectType.ENTITY, "name"));
        index.getSearchProperties().put("City", propertySet("City", NamedObjectType.ENTITY, "name"));
        index.getSearchProperties().put("LivesIn", propertySet("LivesIn", NamedObjectType.RELATIONSHIP, "since", "note"));
        index.getSearchProperties().put("WorksIn", propertySet("WorksIn", NamedObjectType.RELATIONSHIP, "since"));
        dataModel.getSearchIndexDefinitions().put("people_search", index);

        // The links are not one per type: Person and City each have a link of their own, while the
        // relationship fields since and note share one link named relationships.
        final InMemoryArangoSearch view = new InMemoryArangoSearch("people_search",
                CollectionLink.on("Person").analyzers("text_en").fields(FieldLink.on("name")),
                CollectionLink.on("City").analyzers("text_en").fields(FieldLink.on("name")),
                CollectionLink.on("relationships").analyzers("text_en").fields(FieldLink.on("since"), FieldLink.on("note")));
        printLinks("before", view);

        // The second map holds the same SearchPropertySet object the index already holds, not a
        // new one built from the same names.
        new ArangoSearchUpdater("people_search", view, dataModel).updateSearchProperties(
                Map.of("City", propertySet("City", NamedObjectType.ENTITY, "population")),
                Map.of("LivesIn", index.getSearchProperties().get("LivesIn")));
        printLinks("after", view);
    }

    /**
     * Names keep their given order, and a repeated name is stored once; for example LivesIn with
     * since and note gives [since, note].
     */
    private static SearchPropertySet propertySet(String label, NamedObjectType type, String... names) {
        final SearchPropertySet set = new SearchPropertySet(label, type);
        for (String name : names) {
            set.addPropertyName(name);
        }
        return set;
    }

    private static void printLinks(String title, InMemoryArangoSearch view) throws Exception {
        System.out.println(title + ":");
        // The properties are read again on each call, so the second printout reflects the view
        // after the update; any exception from reading them ends main through its throws clause.
        for (CollectionLink link : view.getProperties().get().getLinks()) {
            // Only each field's name is shown; the field links' own settings are not printed.
            final List<String> fields = link.getFields().stream().map(FieldLink::getName).collect(Collectors.toList());
            System.out.println("  " + link.getName() + " fields " + fields + " analyzers " + link.getAnalyzers());
        }
    }
}
