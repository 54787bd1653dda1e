/*
 * Wraps a cause under a log code; its message gets no format arguments.
 */
package com.esri.kgs.graph.driver.exception;

public class GraphQueryException extends GraphDriverException {

    public GraphQueryException(esriGraphDriverLogCode logCode, Throwable cause) {
        super(logCode, cause);
    }
}
