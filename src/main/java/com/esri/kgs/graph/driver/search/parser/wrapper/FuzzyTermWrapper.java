package com.esri.kgs.graph.driver.search.parser.wrapper;

import org.apache.lucene.index.Term;

/**
 * A term matched within maxEdits edits, whose first prefixLength characters match exactly.
 */
public class FuzzyTermWrapper extends TermWrapper {
    private final int maxEdits;
    private final int prefixLength;

    /**
     * Both numbers are stored unchecked; SearchAnalyzerAQLGen treats a prefixLength of zero or
     * less as no prefix.
     */
    public FuzzyTermWrapper(Term term, int maxEdits, int prefixLength) {
        super(TermType.FUZZY, term);
        this.maxEdits = maxEdits;
        this.prefixLength = prefixLength;
    }

    public int getMaxEdits() {
        return maxEdits;
    }

    public int getPrefixLength() {
        return prefixLength;
    }
}
