/*
 * Either a log code's message, formatted with no arguments, or a free message; the cause is
 * optional in both.
 */
package com.esri.kgs.graph.driver.exception;

public class GraphValueException extends GraphDriverException {

    public GraphValueException(esriGraphDriverLogCode logCode) {
        super(logCode, null);
    }

    public GraphValueException(esriGraphDriverLogCode logCode, Throwable cause) {
        super(logCode, cause);
    }

    public GraphValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
