/*
 * Pairs a Lucene Term, which holds a field and its text, with a TermType; subclasses fix the type
 * and add their own parameters.
 */
package com.esri.kgs.graph.driver.search.parser.wrapper;

import org.apache.lucene.index.Term;

/**
 * A search term and its kind.
 */
public class TermWrapper {
    private final TermType type;
    private final Term term;

    public TermWrapper(TermType type, Term term) {
        this.type = type;
        this.term = term;
    }

    public TermType getType() {
        return type;
    }

    public Term getTerm() {
        return term;
    }
}
