// Stand-in for an ArangoDB server's ArangoSearch view: no server runs here, so the view lives in memory.
package com.esri.kgs.graph.driver.arangodb.search;

import com.arangodb.ArangoDBException;
import com.arangodb.async.ArangoDatabaseAsync;
import com.arangodb.async.ArangoSearchAsync;
import com.arangodb.entity.ViewEntity;
import com.arangodb.entity.ViewType;
import com.arangodb.entity.arangosearch.ArangoSearchProperties;
import com.arangodb.entity.arangosearch.ArangoSearchPropertiesEntity;
import com.arangodb.entity.arangosearch.CollectionLink;
import com.arangodb.internal.util.ArangoSerializationFactory;
import com.arangodb.model.arangosearch.ArangoSearchCreateOptions;
import com.arangodb.model.arangosearch.ArangoSearchPropertiesOptions;
import com.arangodb.util.ArangoSerialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * An ArangoSearch view held in memory: its links, one per collection. Only the calls the driver
 * makes are served; the others throw.
 */
public final class InMemoryArangoSearch implements ArangoSearchAsync {
    private final String name;
    private final Map<String, CollectionLink> links = new LinkedHashMap<>();
    private boolean failing = false;

    public InMemoryArangoSearch(String name, CollectionLink... links) {
        this.name = name;
        for (CollectionLink link : links) {
            this.links.put(link.getName(), link);
        }
    }

    /**
     * From now on every call fails, as a view whose server went away.
     */
    public void failFromNowOn() {
        failing = true;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public CompletableFuture<ArangoSearchPropertiesEntity> getProperties() {
        if (failing) {
            return CompletableFuture.failedFuture(new ArangoDBException("view " + name + " cannot be reached"));
        }
        final ArangoSearchProperties properties = new ArangoSearchProperties();
        properties.addLink(links.values().toArray(new CollectionLink[0]));
        return CompletableFuture.completedFuture(
                new ArangoSearchPropertiesEntity(name, name, ViewType.ARANGO_SEARCH, properties));
    }

    /**
     * Replaces the link of each collection the options name and keeps the others.
     */
    @Override
    public CompletableFuture<ArangoSearchPropertiesEntity> updateProperties(ArangoSearchPropertiesOptions options) {
        if (!failing) {
            for (CollectionLink link : options.getProperties().getLinks()) {
                links.put(link.getName(), link);
            }
        }
        return getProperties();
    }

    @Override
    public CompletableFuture<ArangoSearchPropertiesEntity> replaceProperties(ArangoSearchPropertiesOptions options) {
        // This and every method below throw UnsupportedOperationException at once, where the real
        // async view sends a request and returns a future.
        throw new UnsupportedOperationException("replaceProperties");
    }

    @Override
    public CompletableFuture<ViewEntity> create() {
        throw new UnsupportedOperationException("create");
    }

    @Override
    public CompletableFuture<ViewEntity> create(ArangoSearchCreateOptions options) {
        throw new UnsupportedOperationException("create");
    }

    @Override
    public ArangoDatabaseAsync db() {
        throw new UnsupportedOperationException("db");
    }

    @Override
    public CompletableFuture<Boolean> exists() {
        throw new UnsupportedOperationException("exists");
    }

    @Override
    public CompletableFuture<Void> drop() {
        throw new UnsupportedOperationException("drop");
    }

    @Override
    public CompletableFuture<ViewEntity> rename(String newName) {
        throw new UnsupportedOperationException("rename");
    }

    @Override
    public CompletableFuture<ViewEntity> getInfo() {
        throw new UnsupportedOperationException("getInfo");
    }

    @Override
    public ArangoSerialization util() {
        throw new UnsupportedOperationException("util");
    }

    @Override
    public ArangoSerialization util(ArangoSerializationFactory.Serializer serializer) {
        throw new UnsupportedOperationException("util");
    }
}
