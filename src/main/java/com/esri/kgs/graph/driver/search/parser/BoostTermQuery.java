package com.esri.kgs.graph.driver.search.parser;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.TermQuery;

/**
 * A term whose matches are boosted; it is wrapped in a BoostQuery of the same boost.
 */
public class BoostTermQuery extends TermQuery {
    /**
     * Kept beside the term; the TermQuery's own matching does not use it.
     */
    private final float boost;

    public BoostTermQuery(Term term, float boost) {
        super(term);
        this.boost = boost;
    }

    public float getBoost() {
        return boost;
    }
}
