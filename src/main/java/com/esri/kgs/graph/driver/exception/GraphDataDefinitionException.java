/*
 * Carries a log code and its format arguments, never a cause.
 */
package com.esri.kgs.graph.driver.exception;

public class GraphDataDefinitionException extends GraphDriverException {

    public GraphDataDefinitionException(esriGraphDriverLogCode logCode, Object... args) {
        super(logCode, null, args);
    }
}
