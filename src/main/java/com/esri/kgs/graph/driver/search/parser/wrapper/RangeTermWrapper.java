/*
 * Holds a range's two bounds as Lucene BytesRef values, each with an inclusive flag.
 * SearchAnalyzerAQLGen reads the bounds as UTF-8 text. A lower bound "a" that is inclusive, with
 * no upper bound, gives attribute >= "a", and two bounds give IN_RANGE. A flag matters only when
 * its bound is present.
 */
package com.esri.kgs.graph.driver.search.parser.wrapper;

import org.apache.lucene.index.Term;
import org.apache.lucene.util.BytesRef;

/**
 * A range of terms on the term's field; a null end leaves the range open on that side.
 */
public class RangeTermWrapper extends TermWrapper {
    private final BytesRef lower;
    private final boolean includeLower;
    private final BytesRef upper;
    private final boolean includeUpper;

    public RangeTermWrapper(Term term, BytesRef lower, boolean includeLower, BytesRef upper, boolean includeUpper) {
        super(TermType.RANGE, term);
        this.lower = lower;
        this.includeLower = includeLower;
        this.upper = upper;
        this.includeUpper = includeUpper;
    }

    public BytesRef getLower() {
        return lower;
    }

    public boolean includesLower() {
        return includeLower;
    }

    public BytesRef getUpper() {
        return upper;
    }

    public boolean includesUpper() {
        return includeUpper;
    }
}
