/*
 * A term whose matches get a float boost; its kind is always BOOST.
 */
package com.esri.kgs.graph.driver.search.parser.wrapper;

import org.apache.lucene.index.Term;

public class BoostTermWrapper extends TermWrapper {
    private final float boost;

    public BoostTermWrapper(Term term, float boost) {
        super(TermType.BOOST, term);
        this.boost = boost;
    }

    public float getBoost() {
        return boost;
    }
}
