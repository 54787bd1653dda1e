/*
 * Parses six query strings with Lucene's classic QueryParser and builds three more queries
 * directly: a doubly boosted term, a phrase term and an escaped term. Each query is walked by an
 * AqlQueryVisitor that writes through a SearchAnalyzerAQLGen on the variable doc with the analyzer
 * text_en. For each query the visitor's AQL and its context fields are printed, or the message of
 * a GraphSearchException.
 */
package com.esri.kgs.graph.driver.arangodb.search.parse;

import com.esri.kgs.graph.driver.arangodb.search.aql.SearchAnalyzerAQLGen;
import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.search.parser.BoostTermQuery;
import com.esri.kgs.graph.driver.search.parser.EscapeTermQuery;
import com.esri.kgs.graph.driver.search.parser.PhraseTermQuery;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BoostQuery;
import org.apache.lucene.search.Query;

/**
 * Prints the ArangoSearch AQL of a few search queries on the fields name and city.
 */
public final class SearchQueryExample {

    public static void main(String[] args) throws Exception {
        // The default field is empty, so a bare term such as springfield gets an empty field name
        // from the parser. owner:smith names a field outside the name and city set.
        final QueryParser parser = new QueryParser("", new StandardAnalyzer());
        for (String text : List.of("+name:hou* +(city:paris city:rome -city:lyon)", "name:h?u*on",
                "name:houstn~1", "city:[berlin TO paris}", "springfield", "owner:smith")) {
            print(text, parser.parse(text));
        }
        // The boost is given twice, once inside the BoostTermQuery and once by the BoostQuery that
        // wraps it.
        print("boosted term", new BoostQuery(new BoostTermQuery(new Term("name", "houston"), 2f), 2f));
        print("phrase", new PhraseTermQuery(new Term("city", "new york")));
        print("escaped term", new EscapeTermQuery(new Term("name", "O'Brien & Co")));
    }

    private static void print(String title, Query query) {
        // A new field set, generator and visitor are made for each query, so nothing carries over
        // from one query to the next. The generator and the visitor share this one set instance.
        final Set<String> fields = new LinkedHashSet<>(List.of("name", "city"));
        final SearchAnalyzerAQLGen gen = new SearchAnalyzerAQLGen("doc", "text_en", fields);
        final AqlQueryVisitor visitor = new AqlQueryVisitor(gen, fields);
        query.visit(visitor);
        // The catch covers only reading the results; an exception thrown during the visit itself
        // ends main.
        try {
            System.out.println(title + "\n  " + visitor.getAnalyzerAQL() + "\n  fields " + visitor.getContextFields());
        } catch (GraphSearchException e) {
            System.out.println(title + "\n  error: " + e.getMessage());
        }
    }
}
