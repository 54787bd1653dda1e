/*
 * Renders a Throwable and its direct cause, but no deeper cause, as a single line fit for a log.
 */
package com.esri.kgs.common.exception;

public final class KGSExceptionUtils {

    private KGSExceptionUtils() {
    }

    /**
     * One line naming the exception and its message, and its cause's.
     */
    public static String loggableMessage(Throwable ex) {
        final StringBuilder sb = new StringBuilder();
        sb.append(ex.getClass().getName()).append(": ").append(ex.getMessage());
        final Throwable cause = ex.getCause();
        // A cause that is the exception itself is skipped. A null message prints as the text null.
        // For example, an IOException x caused by an IllegalStateException y gives:
        // java.io.IOException: x (caused by java.lang.IllegalStateException: y).
        if (null != cause && cause != ex) {
            sb.append(" (caused by ").append(cause.getClass().getName()).append(": ")
                    .append(cause.getMessage()).append(')');
        }
        return sb.toString();
    }
}
