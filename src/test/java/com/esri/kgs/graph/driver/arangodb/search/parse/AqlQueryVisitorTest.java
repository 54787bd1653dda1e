/*
 * Checks that AqlQueryVisitor turns Lucene queries, parsed or built directly, into an ArangoSearch
 * condition on the document variable doc, wrapped in ANALYZER(..., "text_en"). A Boolean query's
 * clauses may reach the visitor in any order. The group and analyzer helpers therefore build every
 * acceptable string, and assertOneOf checks membership. Single-order cases use plain equality.
 */
package com.esri.kgs.graph.driver.arangodb.search.parse;

import com.esri.kgs.graph.driver.arangodb.search.aql.SearchAnalyzerAQLGen;
import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.search.parser.BoostTermQuery;
import com.esri.kgs.graph.driver.search.parser.EscapeTermQuery;
import com.esri.kgs.graph.driver.search.parser.PhraseTermQuery;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BoostQuery;
import org.apache.lucene.search.Query;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AqlQueryVisitorTest {
    /**
     * Insertion order name, city fixes the default-field OR below: doc.name first.
     */
    private static final Set<String> FIELDS = new LinkedHashSet<>(List.of("name", "city"));
    /**
     * One parser per test instance, so setFuzzyPrefixLength in one test does not reach the others.
     */
    private final QueryParser parser = new QueryParser("", new StandardAnalyzer());

    /**
     * The same field set feeds the AQL generator and the visitor's searchable fields; Query.visit
     * walks the query tree, calling back into the visitor.
     */
    private static AqlQueryVisitor visit(Query query, Set<String> fields) {
        final AqlQueryVisitor visitor = new AqlQueryVisitor(new SearchAnalyzerAQLGen("doc", "text_en", fields), fields);
        query.visit(visitor);
        return visitor;
    }

    /**
     * Errors surface here in getAnalyzerAQL, not while visiting.
     */
    private static String aql(Query query) throws GraphSearchException {
        return visit(query, FIELDS).getAnalyzerAQL();
    }

    private String aql(String query) throws Exception {
        return aql(parser.parse(query));
    }

    /**
     * Every way the group can print: Lucene hands a Boolean query's clauses over in hash order.
     */
    private static Set<String> group(Set<String> left, String operator, Set<String> right) {
        // Example: group({x}, " OR ", {y}) gives {(x OR y), (y OR x)}; a nested group multiplies
        // the alternatives.
        final Set<String> all = new HashSet<>();
        for (String l : left) {
            for (String r : right) {
                all.add("(" + l + operator + r + ")");
                all.add("(" + r + operator + l + ")");
            }
        }
        return all;
    }

    private static Set<String> analyzer(Set<String> expressions) {
        return expressions.stream().map(e -> "ANALYZER(" + e + ", \"text_en\")").collect(Collectors.toSet());
    }

    private static void assertOneOf(Set<String> expected, String actual) {
        assertTrue(expected.contains(actual), actual);
    }

    @Test
    void parsedQueryBecomesSearchExpression() throws Exception {
        // Required + clauses join with AND, the prefix term hou* becomes STARTS_WITH, and the two
        // optional city clauses form an OR group.
        final AqlQueryVisitor visitor = visit(parser.parse("+name:hou* +(city:paris city:rome)"), FIELDS);
        assertOneOf(analyzer(group(Set.of("STARTS_WITH(doc.name, \"hou\")"), " AND ",
                group(Set.of("doc.city == \"paris\""), " OR ", Set.of("doc.city == \"rome\"")))), visitor.getAnalyzerAQL());
        assertEquals(FIELDS, visitor.getContextFields());
    }

    @Test
    void operatorsAndNesting() throws Exception {
        // A required clause and a prohibited one print in a single order; -city:b becomes NOT.
        assertEquals("ANALYZER((doc.name == \"a\" AND NOT doc.city == \"b\"), \"text_en\")", aql("+name:a -city:b"));
        final Set<String> a = Set.of("doc.name == \"a\""), b = Set.of("doc.city == \"b\"");
        assertOneOf(analyzer(group(a, " OR ", b)), aql("name:a city:b"));
        assertOneOf(analyzer(group(a, " AND ", group(b, " OR ", group(Set.of("doc.city == \"c\""), " AND ",
                Set.of("doc.name == \"d\""))))), aql("name:a AND (city:b OR (city:c AND name:d))"));
    }

    @Test
    void boostScopesAroundTermAndGroup() throws Exception {
        // Inner boost 2 and outer boost 2 give one BOOST of 2.0, not 4.0.
        assertEquals("ANALYZER((BOOST(doc.name == \"x\", 2.0)), \"text_en\")",
                aql(new BoostQuery(new BoostTermQuery(new Term("name", "x"), 2f), 2f)));
        // A boost on a parenthesized group wraps the whole OR group.
        assertOneOf(analyzer(group(Set.of("doc.name == \"a\""), " OR ", Set.of("doc.city == \"b\"")).stream()
                .map(g -> "(BOOST(" + g + ", 3.0))").collect(Collectors.toSet())), aql("(name:a city:b)^3"));
    }

    @Test
    void rangesClosedAndOpen() throws Exception {
        // [ is inclusive and } exclusive, giving IN_RANGE's true, false.
        assertEquals("ANALYZER(IN_RANGE(doc.name, \"a\", \"c\", true, false), \"text_en\")", aql("name:[a TO c}"));
        // An open * end gives a single comparison: an exclusive lower bound prints >, an inclusive
        // upper bound prints <=.
        assertEquals("ANALYZER(doc.name > \"a\", \"text_en\")", aql("name:{a TO *]"));
        assertEquals("ANALYZER(doc.name <= \"c\", \"text_en\")", aql("name:[* TO c]"));
    }

    @Test
    void fuzzyTermsWithAndWithoutPrefix() throws Exception {
        assertEquals("ANALYZER(LEVENSHTEIN_MATCH(doc.name, \"houston\", 2, true), \"text_en\")", aql("name:houston~2"));
        parser.setFuzzyPrefixLength(2);
        // With prefix length 2, ho moves to the last argument and only uston is matched by
        // distance.
        assertEquals("ANALYZER(LEVENSHTEIN_MATCH(doc.name, \"uston\", 2, true, 64, \"ho\"), \"text_en\")", aql("name:houston~2"));
    }

    @Test
    void termKindsAndQuoting() throws Exception {
        // ? becomes _ and * becomes %; the literal % and _ get a backslash, doubled inside the AQL
        // string literal.
        assertEquals("ANALYZER(LIKE(doc.name, \"h_u\\\\%\\\\_%\"), \"text_en\")", aql("name:h?u%_*"));
        assertEquals("ANALYZER(PHRASE(doc.city, \"new york\"), \"text_en\")",
                aql(new PhraseTermQuery(new Term("city", "new york"))));
        // An exact match under the identity analyzer, nested in the outer one; quotes and the
        // backslash are escaped for the AQL string.
        assertEquals("ANALYZER(ANALYZER(doc.name == \"say \\\"hi\\\" \\\\o/\", \"identity\"), \"text_en\")",
                aql(new EscapeTermQuery(new Term("name", "say \"hi\" \\o/"))));
    }

    @Test
    void termWithoutFieldSearchesDefaultFields() throws Exception {
        // A term without a field is ORed over every searchable field, in set order.
        assertEquals("ANALYZER((doc.name == \"rome\" OR doc.city == \"rome\"), \"text_en\")", aql("rome"));
        final Set<String> one = Set.of("city");
        // One field gives no group and no parentheses.
        assertEquals("ANALYZER(doc.city == \"rome\", \"text_en\")", visit(parser.parse("rome"), one).getAnalyzerAQL());
    }

    @Test
    void unsearchableFieldAndRegularExpressionAreErrors() throws Exception {
        final AqlQueryVisitor visitor = visit(parser.parse("name:a owner:x"), FIELDS);
        // owner is not searchable; the error names it.
        assertTrue(assertThrows(GraphSearchException.class, visitor::getAnalyzerAQL).getMessage().contains("owner"));
        // A regular expression is refused, with its pattern in the message.
        assertTrue(assertThrows(GraphSearchException.class, () -> aql("name:/ab.*/")).getMessage().contains("ab.*"));
    }
}
