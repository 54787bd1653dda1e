package com.esri.kgs.graph.driver.arangodb.search.aql;

import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.search.parser.wrapper.BoostTermWrapper;
import com.esri.kgs.graph.driver.search.parser.wrapper.FuzzyTermWrapper;
import com.esri.kgs.graph.driver.search.parser.wrapper.RangeTermWrapper;
import com.esri.kgs.graph.driver.search.parser.wrapper.TermType;
import com.esri.kgs.graph.driver.search.parser.wrapper.TermWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringJoiner;

import org.apache.lucene.search.BooleanClause;

/**
 * Builds one ArangoSearch expression, term by term, on the fields of a document variable. A term
 * with no field is searched on each default field. Errors met while the query is read are kept
 * and the first one is thrown by build.
 */
public final class SearchAnalyzerAQLGen {

    /**
     * How many of the most similar terms LEVENSHTEIN_MATCH considers, ArangoDB's default.
     */
    private static final int MAX_TERMS = 64;
    private static int[] sentinel;

    private final String documentVariable;
    private final String analyzer;
    private final Collection<String> defaultFields;
    /**
     * Terms, operators and parentheses are appended in the order the caller gives them; nothing
     * checks that they are balanced or alternate.
     */
    private final StringBuilder aql = new StringBuilder();
    /**
     * Kept in the order they are met; build throws only the first, and the rest are dropped.
     */
    private final List<GraphSearchException> parseErrors = new ArrayList<>();

    public SearchAnalyzerAQLGen(String documentVariable, String analyzer, Collection<String> defaultFields) {
        this.documentVariable = documentVariable;
        this.analyzer = analyzer;
        this.defaultFields = defaultFields;
    }

    /**
     * Appends the term's search expression. ArangoSearch has no regular expressions: a REGEXP
     * term is a parse error and appends nothing.
     */
    public void addTerm(TermWrapper term) {
        if (term.getType() == TermType.REGEXP) {
            addParseError(new GraphSearchException(esriGraphDriverLogCode.SEARCH_REGEXP_NOT_SUPPORTED,
                    term.getTerm().text()));
            return;
        }

        // A Lucene term given without a field has an empty field name, so the term is searched on
        // the default fields.
        final String field = term.getTerm().field();
        if (!field.isEmpty()) {
            aql.append(expression(term, field));
            return;
        }
        // With several default fields, the parentheses keep their ORs together against a
        // neighbouring AND, as in (d.a == "t" OR d.b == "t") AND ...; a single field needs none.
        final StringJoiner anyField = defaultFields.size() == 1
                ? new StringJoiner(" OR ")
                : new StringJoiner(" OR ", "(", ")");
        for (String defaultField : defaultFields) {
            anyField.add(expression(term, defaultField));
        }
        aql.append(anyField);
    }

    public void addOperator(BooleanClause.Occur occur) {
        switch (occur) {
            case SHOULD:
                aql.append(" OR ");
                break;
            case MUST_NOT:
                aql.append(" AND NOT ");
                break;
            // MUST, FILTER and any other occur join with a plain AND.
            default:
                aql.append(" AND ");
                break;
        }
    }

    /**
     * True appends "(" and false appends ")"; the caller must pair them.
     */
    public void addParens(boolean open) {
        aql.append(open ? '(' : ')');
    }

    /**
     * Opens the keyword's function call; closeKeyword ends it with its boost.
     */
    public void addKeyword(TermType keyword) {
        // The keyword's name is the AQL function name: BOOST appends "BOOST(", and closeKeyword
        // later appends ", 2.0)".
        aql.append(keyword.name()).append('(');
    }

    public void closeKeyword(TermType keyword, BoostTermWrapper boost) {
        aql.append(", ").append(boost.getBoost()).append(')');
    }

    public void addParseError(GraphSearchException error) {
        parseErrors.add(error);
    }

    public String build() throws GraphSearchException {
        // Any parse error fails the whole query, even if some terms were appended.
        if (!parseErrors.isEmpty()) {
            throw parseErrors.get(0);
        }
        // The outer ANALYZER applies to every term inside it; an inner ANALYZER, as for ESCAPED,
        // overrides it for that term only.
        return "ANALYZER(" + aql + ", " + quote(analyzer) + ")";
    }

    private String expression(TermWrapper term, String field) {
        // The field is placed after the dot exactly as given.
        final String attribute = documentVariable + "." + field;
        final String text = term.getTerm().text();
        switch (term.getType()) {
            case ESCAPED:
                // The identity analyzer leaves the text unprocessed, so an escaped term matches
                // only the stored value exactly as written.
                return "ANALYZER(" + attribute + " == " + quote(text) + ", \"identity\")";
            case PREFIX:
                return "STARTS_WITH(" + attribute + ", " + quote(text) + ")";
            case WILDCARD:
                return "LIKE(" + attribute + ", " + quote(likePattern(text)) + ")";
            case FUZZY:
                return fuzzyExpression((FuzzyTermWrapper) term, attribute, text);
            case PHRASE:
                return "PHRASE(" + attribute + ", " + quote(text) + ")";
            case RANGE:
                return rangeExpression((RangeTermWrapper) term, attribute);
            case BOOST:
                // The boost prints as a float, such as 2.0.
                return "BOOST(" + attribute + " == " + quote(text) + ", " + ((BoostTermWrapper) term).getBoost() + ")";
            default:
                return attribute + " == " + quote(text);
        }
    }

    /**
     * The first prefixLength characters must match exactly: they go as LEVENSHTEIN_MATCH's prefix.
     */
    private static String fuzzyExpression(FuzzyTermWrapper fuzzy, String attribute, String text) {
        final int prefixLength = fuzzy.getPrefixLength();
        // With no prefix, only the text, the edit limit and transpositions are given; true counts
        // a transposition as one edit.
        if (prefixLength <= 0) {
            return "LEVENSHTEIN_MATCH(" + attribute + ", " + quote(text) + ", " + fuzzy.getMaxEdits() + ", true)";
        }
        // For "kitten" with prefixLength 2, the target is "tten" and the prefix is "ki".
        // prefixLength must not exceed the text's length, or substring throws.
        return "LEVENSHTEIN_MATCH(" + attribute + ", " + quote(text.substring(prefixLength)) + ", "
                + fuzzy.getMaxEdits() + ", true, " + MAX_TERMS + ", " + quote(text.substring(0, prefixLength)) + ")";
    }

    /**
     * A closed range is IN_RANGE; a range open at one end is one comparison, and one open at both
     * ends matches every value of the field.
     */
    private static String rangeExpression(RangeTermWrapper range, String attribute) {
        if (null == range.getLower() && null == range.getUpper()) {
            // Both ends open means any value of the field matches, so only its presence is tested.
            return "EXISTS(" + attribute + ")";
        }
        if (null == range.getUpper()) {
            // The ends are compared as UTF-8 text.
            return attribute + (range.includesLower() ? " >= " : " > ") + quote(range.getLower().utf8ToString());
        }
        if (null == range.getLower()) {
            return attribute + (range.includesUpper() ? " <= " : " < ") + quote(range.getUpper().utf8ToString());
        }
        // The arguments are lower, upper, then whether each of them is included.
        return "IN_RANGE(" + attribute + ", " + quote(range.getLower().utf8ToString()) + ", "
                + quote(range.getUpper().utf8ToString()) + ", " + range.includesLower() + ", "
                + range.includesUpper() + ")";
    }

    /**
     * Lucene's wildcards become LIKE's: * is %, ? is _, and a literal % or _ is escaped.
     */
    private static String likePattern(String wildcard) {
        final StringBuilder pattern = new StringBuilder();
        // "ab*c?_" becomes ab%c_\_. quote then doubles that backslash inside the AQL string
        // literal.
        for (char c : wildcard.toCharArray()) {
            switch (c) {
                case '*':
                    pattern.append('%');
                    break;
                case '?':
                    pattern.append('_');
                    break;
                case '%':
                case '_':
                    pattern.append('\\').append(c);
                    break;
                default:
                    pattern.append(c);
                    break;
            }
        }
        return pattern.toString();
    }

    private static String quote(String text) {
        // Backslashes are escaped before quotes; in the other order, the backslash added before
        // each quote would itself be doubled. a"b becomes "a\"b".
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static int[] getSentinel() {
        return sentinel;
    }

    public static void setSentinel(int[] e) {
        sentinel = e;
    }
}
