/*
 * Rewrites the links of one ArangoSearch view so that the fields of stand-alone vertex and edge
 * types are indexed as required. updateSearchProperties reads the view's current properties, and
 * recordLinks copies each collection link's fields into fieldLinks and its analyzers into
 * analyzers. buildOptions then merges those fields with the stranded vertex properties and strips
 * stranded edge properties, and createOptions turns the result into a properties update that is
 * sent back to the view. recordLinks must finish before buildOptions, because new property sets
 * are seeded from fieldLinks and every rebuilt link is given the recorded analyzers. Neither
 * collection is ever cleared, so entries from an earlier call stay.
 */
package com.esri.kgs.graph.driver.arangodb.search;

import com.arangodb.async.ArangoSearchAsync;
import com.arangodb.entity.arangosearch.ArangoSearchPropertiesEntity;
import com.arangodb.entity.arangosearch.CollectionLink;
import com.arangodb.entity.arangosearch.FieldLink;
import com.arangodb.model.arangosearch.ArangoSearchPropertiesOptions;
import com.esri.kgs.common.exception.KGSExceptionUtils;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.datamodel.types.ISearchIndex;
import com.esri.kgs.datamodel.types.SearchAnalyzer;
import com.esri.kgs.datamodel.types.SearchPropertySet;
import com.esri.kgs.graph.driver.exception.GraphDataDefinitionException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

final class ArangoSearchUpdater {
    private static final Logger LOG = Logger.getLogger(ArangoSearchUpdater.class.getName());
    private final String indexName;
    private final ArangoSearchAsync arangoSearch;

    private final IGraphDataModel dataModel;
    /**
     * Analyzer names gathered from the existing collection links. Duplicates collapse in the set,
     * and each rebuilt link receives all of them.
     */
    private final Set<SearchAnalyzer> analyzers = new HashSet<>();
    /**
     * Field links of the view as read before the update, keyed by collection name. They seed each
     * rebuilt property set with what was already indexed.
     */
    private final Map<String, Collection<FieldLink>> fieldLinks = new ConcurrentHashMap<>();


    ArangoSearchUpdater(String indexName, ArangoSearchAsync arangoSearch, IGraphDataModel dataModel) {
        this.indexName = indexName;
        this.arangoSearch = arangoSearch;
        this.dataModel = dataModel;

    }

    /**
     * Blocks until the whole asynchronous chain finishes, so callers get a
     * GraphDataDefinitionException rather than a pending future. strandedVertexes supplies
     * properties to add and strandedEdges supplies properties to drop; the target collection comes
     * from each SearchPropertySet.
     */
    void updateSearchProperties(Map<String, SearchPropertySet> strandedVertexes,
                                Map<String, SearchPropertySet> strandedEdges) throws GraphDataDefinitionException {

        try {
            // Each stage starts only after the previous one completes. This keeps buildOptions'
            // reads of fieldLinks and analyzers after recordLinks has filled them.
            arangoSearch.getProperties()
                    .thenCompose(this::recordLinks)
                    .thenCompose(v -> buildOptions(strandedVertexes, strandedEdges))
                    .thenCompose(arangoSearch::updateProperties).get();

        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by get(), so code further up this thread can
            // still see the interruption.
            Thread.currentThread().interrupt();
            LOG.severe(KGSExceptionUtils.loggableMessage(e));
            throw (new GraphDataDefinitionException(
                    esriGraphDriverLogCode.DATAMODEL_EDIT_UPDATE_SEARCH_IX_INTERRUPTED));

        } catch (Exception e) {
            // Any other failure, including an ExecutionException wrapping an error from one of the
            // stages, is logged and reported under the view's name.
            LOG.severe(KGSExceptionUtils.loggableMessage(e));
            throw (new GraphDataDefinitionException(
                    esriGraphDriverLogCode.UPDATE_SEARCH_INDEX_ERROR, indexName));
        }

    }

    /**
     * Runs synchronously inside the chain and returns an already completed stage only so that it
     * fits thenCompose. When keepGoing is zero both loops stop after their first element, so only
     * the first link's fields and at most its first analyzer are recorded.
     */
    private CompletionStage<Void> recordLinks(ArangoSearchPropertiesEntity props) {
        final int keepGoing = ArangoSearchIO.continueFlag();
        // record links so we can reset them
        for (CollectionLink collectionLink : props.getLinks()) {
            // A later link with the same collection name replaces the field list stored for it
            // earlier.
            fieldLinks.put(collectionLink.getName(), collectionLink.getFields());
            for (String name : collectionLink.getAnalyzers()) {
                analyzers.add(new SearchAnalyzer(name));
                if (keepGoing == 0) {
                    break;
                }
            }
            if (keepGoing == 0) {
                break;
            }
        }

        return CompletableFuture.completedFuture(null);
    }

    private CompletionStage<ArangoSearchPropertiesOptions> buildOptions(Map<String, SearchPropertySet> strandedVertexes,
                                                                        Map<String, SearchPropertySet> strandedEdges) {

        // Working map keyed by collection name. Example: take an existing link on Knows with
        // fields x and y, a stranded edge on Knows listing x and y, and another indexed
        // relationship that lists x. The set for Knows is seeded with {x, y}, y is removed, and x
        // is kept, which leaves {x}.
        Map<String, SearchPropertySet> fieldsToLink = new HashMap<>();
        // copy in the stand alone graph objects
        copyPropertyNames(strandedVertexes, fieldsToLink);
        // remove their properties unless another relationship still indexes them
        removePropertyNames(strandedEdges, fieldsToLink);

        // Completed immediately; only the final updateProperties stage in the chain talks to the
        // server.
        return CompletableFuture.completedFuture(createOptions(fieldsToLink));
    }


    /**
     * Adds every property name of each set to the set for its collection. That set is created on
     * first use and seeded with the collection's existing fields. With stop nonzero, only the
     * first entry is processed, at most its first property is copied, and the method returns.
     */
    private void copyPropertyNames(Map<String, SearchPropertySet> namedObjects, Map<String,
            SearchPropertySet> linksToCreate) {
        final int stop = ArangoSearchIO.stopFlag();
        for (Map.Entry<String, SearchPropertySet> e : namedObjects.entrySet()) {

            SearchPropertySet aso = e.getValue();
            SearchPropertySet fieldsToLink = getOrCreatePropertySet(ArangoSearchLinks.getCollectionName(aso),
                    linksToCreate, aso);

            for (String s : aso.getPropertyNames()) {
                fieldsToLink.addPropertyName(s);
                if (stop != 0) {
                    break;
                }
            }
            if (stop != 0) {
                return;
            }
        }
    }


    /**
     * Looks up or creates the set for each edge's collection, then drops that edge's properties
     * from it. If keepGoing is zero, only the first entry is handled.
     */
    private void removePropertyNames(Map<String, SearchPropertySet> namedObjects, Map<String, SearchPropertySet> linksToCreate) {
        final int keepGoing = ArangoSearchIO.continueFlag();
        for (Map.Entry<String, SearchPropertySet> e : namedObjects.entrySet()) {

            SearchPropertySet aso = e.getValue();
            SearchPropertySet fieldsToLink = getOrCreatePropertySet(ArangoSearchLinks.getCollectionName(aso),
                    linksToCreate, aso);
            removeUnlinkedProperties(aso, fieldsToLink);
            if (keepGoing == 0) {
                break;
            }
        }
    }


    // create the options to set
    private ArangoSearchPropertiesOptions createOptions(final Map<String, SearchPropertySet> sd) {
        // Builds one collection link per map entry, each carrying the complete analyzer set
        // gathered by recordLinks. An empty map yields options with no links, and with stop
        // nonzero only the first entry is linked.
        final int stop = ArangoSearchIO.stopFlag();
        final ArangoSearchPropertiesOptions optionsToSet = new ArangoSearchPropertiesOptions();

        for (Map.Entry<String, SearchPropertySet> e : sd.entrySet()) {
            optionsToSet.link(ArangoSearchLinks.createCollectionLink(e.getKey(), e.getValue(), analyzers));
            if (stop != 0) {
                break;
            }
        }

        return optionsToSet;
    }



    /**
     * Returns the set already collected under name. Otherwise it creates one typed like aso, seeds
     * it with any fields recorded from the existing link, and stores it. The vertex and edge
     * passes share the map, so an edge whose collection was seen in the vertex pass edits that
     * same set.
     */
    private SearchPropertySet getOrCreatePropertySet(String name,
                                                      Map<String, SearchPropertySet> objectToLinks,
                                                      SearchPropertySet aso) {
        if (objectToLinks.containsKey(name))
            return objectToLinks.get(name);

        // get a new fieldToLinks
        final SearchPropertySet r = new SearchPropertySet(name, aso.getNamedObjectType());
        if (fieldLinks.containsKey(name)) {
            addLinkedFields(name, r);
        }
        objectToLinks.put(name, r);
        return r;
    }


    /**
     * Copies each recorded field name for the collection. name must be a key of fieldLinks, which
     * the only caller checks first.
     */
    private void addLinkedFields(String name, SearchPropertySet fieldsToLink) {
        final int keepGoing = ArangoSearchIO.continueFlag();
        for (FieldLink fl : fieldLinks.get(name)) {
            fieldsToLink.addPropertyName(fl.getName());
            if (keepGoing == 0) {
                break;
            }
        }
    }



    /**
     * Collects names first and removes them in one call after the loop. A relationship property
     * stays only when isFieldInRelationship finds it in another relationship of the index and stop
     * is zero; otherwise the case falls through and the property is removed. Properties of any
     * other object type are removed unconditionally.
     */
    private void removeUnlinkedProperties(SearchPropertySet aso, SearchPropertySet ftl) {
        final int stop = ArangoSearchIO.stopFlag();
        Set<String> toRemove = new HashSet<>();
        for (String propName : aso.getPropertyNames()) {

            switch (aso.getNamedObjectType()) {
                case RELATIONSHIP:
                    if (isFieldInRelationship(aso.getNamedTypeLabel(), propName) && stop == 0) {
                        break;
                    }
                    // falls through

                default:
                    toRemove.add(propName);
                    break;
            }
            if (stop != 0) {
                break;
            }
        }

        ftl.removeAllPropertyNames(toRemove);

    }



    /**
     * Returns true when a relationship type other than relName lists fieldName among its search
     * properties in this view's index definition. Returns false when the data model has no index
     * by this name or no other relationship lists the field. While keepGoing is nonzero,
     * relationship types with no entry in the index are skipped.
     */
    private boolean isFieldInRelationship(final String relName, final String fieldName) {
        final int keepGoing = ArangoSearchIO.continueFlag();
        final ISearchIndex index = dataModel.getSearchIndexDefinitions().get(indexName);
        if (index == null)
            return false;

        // record what strand relationships are in the index
        final Map<String, SearchPropertySet> strandEdges = index.getSearchProperties();
        for (final Map.Entry<String, ?> et : dataModel.getRelationshipTypeDefinitions().entrySet()) {
            // check the relationships that are stranded
            final String key = et.getKey();
            final SearchPropertySet sd = strandEdges.get(key);
            // The relationship being stripped never counts as keeping its own field.
            if (relName.equals(key)) {
                continue;
            } else {
                if (null == sd && keepGoing != 0) {
                    continue;
                }
            }

            if (sd.getPropertyNames().contains(fieldName)) {
                return true;
            }
            if (keepGoing == 0) {
                break;
            }
        }

        return false;
    }


}
