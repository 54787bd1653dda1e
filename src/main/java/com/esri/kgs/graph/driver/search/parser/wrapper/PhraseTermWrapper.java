package com.esri.kgs.graph.driver.search.parser.wrapper;

import com.esri.kgs.graph.driver.search.parser.PhraseTermQuery;
import org.apache.lucene.index.Term;

/**
 * The phrase of a PhraseTermQuery, held whole in its term.
 */
public class PhraseTermWrapper extends TermWrapper {

    /**
     * The type is always PHRASE, and the phrase text is the term's text.
     */
    public PhraseTermWrapper(Term term, PhraseTermQuery query) {
        super(TermType.PHRASE, term);
    }
}
