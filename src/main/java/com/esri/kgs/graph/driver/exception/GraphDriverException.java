package com.esri.kgs.graph.driver.exception;

/**
 * The base of the driver's checked exceptions: each carries its log code and the code's message,
 * formatted with the given arguments.
 */
public abstract class GraphDriverException extends Exception {
    private final esriGraphDriverLogCode logCode;

    /**
     * A message without %s ignores its args; a %s with no arg throws
     * MissingFormatArgumentException. SEARCH_PROP_NOT_SEARCHABLE with "name" gives "The property
     * name is not searchable."
     */
    GraphDriverException(esriGraphDriverLogCode logCode, Throwable cause, Object... args) {
        super(String.format(logCode.message(), args), cause);
        this.logCode = logCode;
    }

    /**
     * A plain message carries no log code, so getLogCode returns null for it.
     */
    GraphDriverException(String message, Throwable cause) {
        super(message, cause);
        this.logCode = null;
    }

    /**
     * Null when the exception was built from a plain message.
     */
    public esriGraphDriverLogCode getLogCode() {
        return logCode;
    }
}
