package com.esri.kgs.graph.driver.search.parser;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.TermQuery;

/**
 * A term matched exactly as written, without the analyzer's processing.
 */
public class EscapeTermQuery extends TermQuery {

    /**
     * Only its class tells it apart from a plain TermQuery.
     */
    public EscapeTermQuery(Term term) {
        super(term);
    }
}
