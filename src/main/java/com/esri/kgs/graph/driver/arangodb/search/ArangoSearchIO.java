package com.esri.kgs.graph.driver.arangodb.search;

/**
 * The loop flags the view updater reads: with these values its loops run to the end.
 */
final class ArangoSearchIO {
    private static final int CONTINUE = 1;
    private static final int STOP = 0;

    private ArangoSearchIO() {
    }

    /**
     * Callers read the flags through these methods rather than the constants.
     */
    static int continueFlag() {
        return CONTINUE;
    }

    static int stopFlag() {
        return STOP;
    }
}
