package com.esri.kgs.graph.driver.search.parser;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.TermQuery;

/**
 * A phrase searched as one: its term holds the whole phrase.
 */
public class PhraseTermQuery extends TermQuery {

    /**
     * Only its class tells it apart from a plain TermQuery.
     */
    public PhraseTermQuery(Term phrase) {
        super(phrase);
    }
}
