/*
 * Carries a log code and the arguments for its %s; never a cause.
 */
package com.esri.kgs.graph.driver.exception;

public class GraphSearchException extends GraphDriverException {

    public GraphSearchException(esriGraphDriverLogCode logCode, Object... args) {
        super(logCode, null, args);
    }
}
