package com.esri.kgs.graph.driver.search.parser.wrapper;

/**
 * The kinds of search term, and BOOST, the keyword that boosts a group.
 */
public enum TermType {
    TERM,
    ESCAPED,
    PREFIX,
    WILDCARD,
    /**
     * It can be parsed, but SearchAnalyzerAQLGen turns it into a parse error.
     */
    REGEXP,
    FUZZY,
    PHRASE,
    RANGE,
    BOOST
}
