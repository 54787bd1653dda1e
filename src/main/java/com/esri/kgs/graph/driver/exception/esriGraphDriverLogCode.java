/*
 * Pairs each driver log code with a message template that GraphDriverException passes to
 * String.format along with the exception's arguments. A code holding %s must be thrown through a
 * constructor that takes arguments, such as GraphSearchException's. GraphValueException and
 * GraphQueryException pass none, so they suit only codes without %s. Each template is fixed when
 * the constant is created and is read only through message().
 */
package com.esri.kgs.graph.driver.exception;

/**
 * The graph driver's log codes, each with its message. A message with %s takes one argument.
 */
public enum esriGraphDriverLogCode {
    ARANGODB_ILLEGAL_VALUE("ArangoDB returned an illegal value."),
    DATAMODEL_EDIT_UPDATE_SEARCH_IX_INTERRUPTED("The update of the search index was interrupted."),
    DESERIALIZE_ERROR_ARRAY_VALUE("An array value could not be read."),
    DESERIALIZE_ERROR_GRAPH_VALUE("A graph value could not be read."),
    DESERIALIZE_ERROR_NAMED_OBJECT_VALUE("An entity or relationship value could not be read."),
    DESERIALIZE_ERROR_OBJECT_VALUE("An object value could not be read."),
    DESERIALIZE_ERROR_PATH_VALUE("A path value could not be read."),
    DESERIALIZE_ERROR_PRIMITIVE_VALUE("A primitive value could not be read."),
    /**
     * With the argument "size", the message reads: The value of property size could not be read as
     * a double or a date.
     */
    DESERIALIZE_ERROR_PRIMITIVE_VALUE_DOUBLE_OR_DATE("The value of property %s could not be read as a double or a date."),
    DESERIALIZE_ERROR_PRIMITIVE_VALUE_INT_OR_DATE("The value of property %s could not be read as an integer or a date."),
    DESERIALIZE_ERROR_PRIMITIVE_VALUE_LONG_OR_DATE("The value of property %s could not be read as a long or a date."),
    DESERIALIZE_ERROR_PRIMITIVE_VALUE_SHORT_OR_DATE("The value of property %s could not be read as a short or a date."),
    ENTITY_ERROR_INVALID_VALUE("The entity value is not valid."),
    GRAPH_QUERY_INVALID_BIND_VARIABLES("The bind variables of the query are not valid."),
    RELATIONSHIP_ERROR_INVALID_VALUE("The relationship value is not valid."),
    SEARCH_PROP_NOT_SEARCHABLE("The property %s is not searchable."),
    /**
     * SearchAnalyzerAQLGen.addTerm throws this code, and its argument is the text of the REGEXP
     * term.
     */
    SEARCH_REGEXP_NOT_SUPPORTED("The regular expression %s cannot be searched: ArangoSearch has no regular expressions."),
    UPDATE_SEARCH_INDEX_ERROR("The search index %s could not be updated.");

    private final String message;

    esriGraphDriverLogCode(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
