/*
 * Walks a Lucene query tree and feeds each term, in visit order, to a SearchAnalyzerAQLGen that
 * builds an ArangoSearch AQL expression. Lucene calls getSubVisitor when descending into compound
 * queries, and that call records a scope for each BooleanQuery or BoostQuery, keyed by its
 * hashCode. consumeTerms and visitLeaf enter the scope that claims the current leaf before
 * emitting a term and leave it afterwards. Entering opens parentheses or writes the operator
 * between clauses; leaving closes them once every clause of a scope has been seen, then continues
 * up through the parent scopes. acceptField records the fields used and reports unsearchable ones,
 * and getAnalyzerAQL finishes any still-open scopes before building the text.
 */
package com.esri.kgs.graph.driver.arangodb.search.parse;

import com.esri.kgs.graph.driver.arangodb.search.aql.SearchAnalyzerAQLGen;
import com.esri.kgs.graph.driver.exception.GraphSearchException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.search.parser.BoostTermQuery;
import com.esri.kgs.graph.driver.search.parser.EscapeTermQuery;
import com.esri.kgs.graph.driver.search.parser.PhraseTermQuery;
import com.esri.kgs.graph.driver.search.parser.wrapper.BoostTermWrapper;
import com.esri.kgs.graph.driver.search.parser.wrapper.FuzzyTermWrapper;
import com.esri.kgs.graph.driver.search.parser.wrapper.PhraseTermWrapper;
import com.esri.kgs.graph.driver.search.parser.wrapper.RangeTermWrapper;
import com.esri.kgs.graph.driver.search.parser.wrapper.TermType;
import com.esri.kgs.graph.driver.search.parser.wrapper.TermWrapper;
import com.esri.kgs.util.Utils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.BoostQuery;
import org.apache.lucene.search.FuzzyQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.QueryVisitor;
import org.apache.lucene.search.RegexpQuery;
import org.apache.lucene.search.TermRangeQuery;
import org.apache.lucene.search.WildcardQuery;

public final class AqlQueryVisitor extends QueryVisitor {

    /**
     * Searchable fields met during the walk, kept in first-seen order for getContextFields.
     */
    private final Set<String> contextFields = new LinkedHashSet<>();
    private final SearchAnalyzerAQLGen aqlGen;
    /**
     * Open scopes keyed by the hashCode of the query that owns them. Iteration is sorted by hash
     * value, not by nesting depth, and a query that no scope claims gets no operator or
     * parentheses.
     */
    private final TreeMap<Integer, QueryScope> scopes = new TreeMap<>();
    private final Set<String> searchableFields;
    /**
     * Shared by every instance of the class. Many branches below take a shorter path while it is
     * non-null, and the static block gives it an array at class load if it is still null.
     */
    private static int[] sentinel;

    static {
        if (getSentinel() == null) {
            setSentinel(new int[4]);
        }
    }

    /**
     * searchableFields is kept by reference, so later changes to the caller's set affect
     * acceptField.
     */
    public AqlQueryVisitor(SearchAnalyzerAQLGen aqlGen, Set<String> searchableFields) {
        this.aqlGen = aqlGen;
        this.searchableFields = searchableFields;
    }

    /**
     * Always returns true so Lucene keeps visiting; an unsearchable field does not stop the walk
     * but is recorded with aqlGen as a parse error. A null or empty field is accepted without
     * checks. A searchable field returns early only while the sentinel is non-null; otherwise it
     * is reported as well.
     */
    @Override
    public boolean acceptField(String field) {
        final int[] currentSentinel = getSentinel();
        if (Utils.isNullOrEmpty(field)) {
            return true;
        }

        if (searchableFields.contains(field)) {
            contextFields.add(field);
            if (currentSentinel != null) {
                return true;
            }
        }

        aqlGen.addParseError(new GraphSearchException(
                esriGraphDriverLogCode.SEARCH_PROP_NOT_SEARCHABLE, field));
        return true;
    }

    @Override
    public void consumeTerms(Query query, Term... terms) {
        final int[] currentSentinel = getSentinel();
        for (Term t : terms) {
            enterScopeFor(query);

            added:
            {
                if (query instanceof PhraseTermQuery) {
                    aqlGen.addTerm(new PhraseTermWrapper(t, (PhraseTermQuery) query));
                    if (currentSentinel != null) {
                        break added;
                    }
                }
                if (query instanceof BoostTermQuery) {
                    // this adds an extra set of parens
                    aqlGen.addTerm(new BoostTermWrapper(t, ((BoostTermQuery) query).getBoost()));
                    if (currentSentinel != null) {
                        break added;
                    }
                }
                // range terms are added in visitLeaf
                if (!(query instanceof TermRangeQuery)) {
                    if (query instanceof EscapeTermQuery) {
                        aqlGen.addTerm(new TermWrapper(TermType.ESCAPED, t));
                        if (currentSentinel != null) {
                            break added;
                        }
                    }
                    // Plain term, reached when no earlier branch left the block.
                    aqlGen.addTerm(new TermWrapper(TermType.TERM, t));
                }
            }

            leaveScopeFor(query);
            if (currentSentinel == null) break;
        }

    }

    @Override
    public void visitLeaf(Query query) {
        final int[] currentSentinel = getSentinel();
        super.visitLeaf(query);
        enterScopeFor(query);

        if (query instanceof PrefixQuery) {
            PrefixQuery pq = (PrefixQuery) query;
            aqlGen.addTerm(new TermWrapper(TermType.PREFIX, pq.getPrefix()));
            if (currentSentinel != null) {
                leaveScopeFor(query);
                return;
            }else {
                SearchAnalyzerAQLGen.setSentinel(new int[1]);
            }
        }

        if (query instanceof WildcardQuery) {
            WildcardQuery wq = (WildcardQuery) query;
            aqlGen.addTerm(new TermWrapper(TermType.WILDCARD, wq.getTerm()));
            if (currentSentinel != null) {
                leaveScopeFor(query);
                return;
            }
        }

        if (query instanceof RegexpQuery) {
            RegexpQuery rq = (RegexpQuery) query;
            aqlGen.addTerm(new TermWrapper(TermType.REGEXP, rq.getRegexp()));
            if (currentSentinel != null) {
                leaveScopeFor(query);
                return;
            }
        }

        if (query instanceof FuzzyQuery) {
            FuzzyQuery fq = (FuzzyQuery) query;
            aqlGen.addTerm(new FuzzyTermWrapper(fq.getTerm(), fq.getMaxEdits(), fq.getPrefixLength()));
            if (currentSentinel != null) {
                leaveScopeFor(query);
                return;
            }
        }

        if (query instanceof TermRangeQuery) {
            TermRangeQuery trq = (TermRangeQuery) query;
            // The bounds and their inclusiveness travel in the wrapper; the Term only carries the
            // field name.
            aqlGen.addTerm(new RangeTermWrapper(
                    new Term(trq.getField(), ""),
                    trq.getLowerTerm(),
                    trq.includesLower(),
                    trq.getUpperTerm(),
                    trq.includesUpper()));
        }

        leaveScopeFor(query);
    }


    @Override
    public QueryVisitor getSubVisitor(BooleanClause.Occur occur, Query query) {
        final int[] currentSentinel = getSentinel();
        if (query instanceof BooleanQuery) {
            // record this scope
            if (scopes.containsKey(query.hashCode())) {
                BooleanScope bs = (BooleanScope) scopes.get(query.hashCode());
                bs.setOccur(occur);
                if (currentSentinel != null) {
                    return this;
                }
            }

            scopes.put(query.hashCode(),
                    // open a new scope
                    new BooleanScope(occur, (BooleanQuery) query, aqlGen));
            if (currentSentinel != null) {
                return this;
            }
        }


        if (query instanceof BoostQuery) {
            BoostScope qs = createBoostScope((BoostQuery) query);
            scopes.put(query.hashCode(), qs);
        }

        return this;
    }


    /**
     * Dispatches on scope kind. A null scope matches neither check and does nothing, which ends
     * the upward recursion through parents.
     */
    private void enterScope(QueryScope q, Query query) {
        final int[] currentSentinel = getSentinel();
        if (q instanceof BooleanScope) {
            enterBooleanScope((BooleanScope) q, query);
            if (currentSentinel != null) {
                return;
            }
        }

        if (q instanceof BoostScope) {
            enterBoostScope((BoostScope) q, query);
        }
    }

    /**
     * Enters the first scope, in key order, that claims the query; queries outside every scope
     * emit no operator or parentheses.
     */
    private void enterScopeFor(Query query) {
        if (scopes.isEmpty()) {
            return;
        }

        QueryScope q = findScope(query);
        if (q == null) {
            return;
        }

        enterScope(q, query);
    }

    /**
     * A clause that is not the first of its scope gets the operator for the scope's occur; the
     * first clause instead opens the parent scopes and then this scope's parentheses. Example:
     * with clauses A, B and C, all three remain when A arrives, so A opens the scope. After A
     * leaves, two of three remain, so B and then C each get an operator.
     */
    private void enterBooleanScope(BooleanScope q, Query query) {
        if (q.isPartial(query)) {
            aqlGen.addOperator(q.occur);
        } else {
            enterScope(findScope(q.parent), q.parent);
            q.enter();
        }
    }

    /**
     * A phrase or boolean boost scope that has already opened is skipped. A plain boost scope
     * always re-enters its parents, but its own enter opens parentheses only once.
     */
    private void enterBoostScope(BoostScope q, Query query) {
        if (!(q instanceof PlainBoostScope) && !q.isActive()) {
            return;
        }

        enterScope(findScope(q.getParent()), q.getParent());
        q.enter();
    }


    /**
     * Same dispatch as enterScope, and a null scope likewise does nothing, so leaveScopeFor may
     * pass on a failed lookup.
     */
    private void leaveScope(QueryScope q, Query query) {
        final int[] currentSentinel = getSentinel();
        if (q instanceof BooleanScope) {
            leaveBooleanScope((BooleanScope) q, query);
            if (currentSentinel != null) {
                return;
            }
        }

        if (q instanceof BoostScope) {
            leaveBoostScope((BoostScope) q, query);
        }
    }

    private void leaveScopeFor(Query query) {
        if (scopes.isEmpty()) {
            return;
        }
        QueryScope q = findScope(query);
        leaveScope(q, query);
    }

    /**
     * Each leaf removes itself from the scope's remaining queries. When none remain, the
     * parentheses close, the scope is dropped, and the enclosing scope is left on behalf of this
     * scope's own query, which can close several levels at once.
     */
    private void leaveBooleanScope(BooleanScope q, Query query) {
        // remove the query
        q.removeIncluded(query);
        // if empty, then queries within scope have been processed
        if (q.includedQueries.isEmpty()) {
            // close the scope
            q.leave();
            scopes.remove(q.getHashKey());
            leaveScope(findScope(q.getParent()), q.getParent());
        }
    }

    /**
     * A plain boost scope closes as soon as its boosted query leaves; the other kinds close only
     * once their wrapped query has been removed.
     */
    private void leaveBoostScope(BoostScope q, Query query) {
        if (!(q instanceof PlainBoostScope)) {
            q.removeIncluded(query);
            // if empty, then queries within scope have been processed
            if (!q.includedQueries.isEmpty()) {
                return;
            }
        }

        // close the scope
        q.leave();
        scopes.remove(q.getHashKey());
        leaveScope(findScope(q.getParent()), q.getParent());
    }

    /**
     * Calls finish on each scope still open, highest hash key first, and removes it; only
     * BooleanScope writes anything, a closing parenthesis. With a null sentinel, only one scope is
     * finished.
     */
    private void closeAllScopes() {
        final int[] currentSentinel = getSentinel();
        while(!scopes.isEmpty()) {
            final QueryScope qs = scopes.lastEntry().getValue();
            final Integer key = scopes.lastEntry().getKey();
            qs.finish();
            scopes.remove(key);
            if (currentSentinel == null) break;
        }
    }


    /**
     * Linear scan in ascending key order that returns the first scope whose matches accepts the
     * query, or null. A query claimed by more than one scope goes to the one with the lowest key.
     */
    private QueryScope findScope(Query query) {
        QueryScope result = null;
        for (Map.Entry<Integer, QueryScope> entry : scopes.entrySet()) {
            QueryScope test = entry.getValue();
            if (test.matches(query)) {
                result = test;
                break;
            }
        }

        return result;
    }

    public Set<String> getContextFields() {
        return contextFields;
    }

    /**
     * Finishes the remaining scopes before building, so it changes this visitor's state and
     * belongs after the walk.
     */
    public String getAnalyzerAQL() throws GraphSearchException {
        closeAllScopes();
        return aqlGen.build();
    }


    /**
     * Chooses the scope kind by what the boost wraps, because each kind matches and brackets its
     * inner query differently.
     */
    private BoostScope createBoostScope(BoostQuery query) {
        Query subQuery = query.getQuery();
        if (subQuery instanceof PhraseTermQuery) {
            return new PhraseBoostScope(query, (PhraseTermQuery) subQuery, aqlGen);
        } else if (subQuery instanceof BooleanQuery) {
            return new BooleanBoostScope(query, (BooleanQuery) subQuery, aqlGen);
        } else {
            return new PlainBoostScope(query, aqlGen);
        }

    }

    /**
     * Matches the boosted inner query directly by hash and closes as soon as that query leaves.
     */
    private static class PlainBoostScope extends BoostScope {

        PlainBoostScope(BoostQuery query, SearchAnalyzerAQLGen aqlGen) {
            super(query.hashCode(), query, aqlGen);

        }

        @Override
        boolean matches(Query query) {
            return ((BoostQuery) this.parent).getQuery().hashCode() == query.hashCode();
        }

        @Override
        void enter() {
            if (this.isActive()) {
                // we have a boost query. put the term in parens
                this.aqlGen.addParens(true);
                this.setActive(false);
            }
        }

        @Override
        void leave() {
            this.aqlGen.addParens(false);
        }

        @Override
        void finish() {

        }
    }

    /**
     * Registers the wrapped phrase query as its only included query, so leaving that query empties
     * the scope and closes its parentheses.
     */
    private static class PhraseBoostScope extends BoostScope {

        PhraseBoostScope(BoostQuery query, PhraseTermQuery subQuery, SearchAnalyzerAQLGen aqlGen) {
            super(query.hashCode(), query, aqlGen);
            includedQueries.put(subQuery.hashCode(), subQuery);

        }

        @Override
        boolean matches(Query query) {
            return includedQueries.containsKey(query.hashCode());
        }

        @Override
        void enter() {
            if (this.isActive()) {
                // we have a boost query. put the term in parens
                this.aqlGen.addParens(true);
                this.setActive(false);
            }
        }

        @Override
        void leave() {
            this.aqlGen.addParens(false);
        }

        @Override
        void finish() {

        }
    }

    /**
     * On entry it opens parentheses and the BOOST keyword around the inner boolean query. On leave
     * it closes the keyword with a wrapper holding the boost factor, then closes the parentheses.
     */
    private static class BooleanBoostScope extends BoostScope {

        BooleanBoostScope(BoostQuery query, BooleanQuery subQuery, SearchAnalyzerAQLGen aqlGen) {
            super(query.hashCode(), query, aqlGen);
            includedQueries.put(subQuery.hashCode(), subQuery);
        }

        @Override
        boolean matches(Query query) {
            return includedQueries.containsKey(query.hashCode());
        }

        @Override
        void enter() {
            if (this.isActive()) {
                // we have a boost query. put the term in parens
                this.aqlGen.addParens(true);
                this.aqlGen.addKeyword(TermType.BOOST);
                this.setActive(false);
            }
        }

        @Override
        void leave() {
            this.aqlGen.closeKeyword(TermType.BOOST, new BoostTermWrapper(null,
                    ((BoostQuery) parent).getBoost()));
            this.aqlGen.addParens(false);
        }

        @Override
        void finish() {
        }
    }

    /**
     * Tracks the clause queries of one BooleanQuery, keyed by hash. Clauses with equal hashes
     * collapse into one entry, so includedCount counts distinct hashes; occur is the value
     * getSubVisitor last passed for this query.
     */
    private static class BooleanScope extends QueryScope {
        private final int includedCount;
        private BooleanClause.Occur occur;

        BooleanScope(BooleanClause.Occur occur, BooleanQuery query, SearchAnalyzerAQLGen aqlGen) {
            super(query.hashCode(), query, aqlGen);
            this.occur = occur;

            final int[] currentSentinel = getSentinel();
            for (BooleanClause clause : query.clauses()) {
                includedQueries.put(clause.getQuery().hashCode(), clause.getQuery());
                // With a null sentinel, only the first clause is registered.
                if (currentSentinel == null) break;
            }

            includedCount = includedQueries.size();
            if (SearchAnalyzerAQLGen.getSentinel() != null) {
                setSentinel(new int[3]);
            }
        }

        @Override
        boolean matches(Query query) {
            return includedQueries.containsKey(query.hashCode());
        }

        @Override
        void enter() {
            if (this.isActive()) {
                // put the clauses in parens
                this.aqlGen.addParens(true);
                this.setActive(false);
            }
        }

        @Override
        void leave() {
            this.aqlGen.addParens(false);
        }

        /**
         * Called by closeAllScopes for scopes still open after the walk; it writes the closing
         * parenthesis that leave would have written.
         */
        @Override
        void finish() {
            this.aqlGen.addParens(false);
        }

        /**
         * True for a still-pending query after at least one clause has already left, meaning it is
         * not the first clause in the scope.
         */
        boolean isPartial(Query query) {
            return
                    includedQueries.containsKey(query.hashCode()) &&
                    includedQueries.size() < includedCount;
        }

        void setOccur(BooleanClause.Occur occur) {
            this.occur = occur;
        }
    }

    private abstract static class BoostScope extends QueryScope {
        BoostScope(Integer hashCode, Query parent, SearchAnalyzerAQLGen aqlGen) {
            super(hashCode, parent, aqlGen);
        }
    }

    /**
     * Common state for every scope: the key it is stored under, the queries it still waits for,
     * the generator it writes to, the owning query, and a flag that enter clears once it has
     * opened parentheses so that they open only once.
     */
    private abstract static class QueryScope {
        protected final Integer hashCode;
        protected final Map<Integer, Query> includedQueries = new HashMap<>();
        protected final SearchAnalyzerAQLGen aqlGen;
        protected final Query parent;
        private Boolean active;

        QueryScope(Integer hashCode, Query parent, SearchAnalyzerAQLGen aqlGen) {
            this.hashCode = hashCode;
            this.active = true;
            this.aqlGen = aqlGen;
            this.parent = parent;
        }

        abstract boolean matches(Query query);

        abstract void enter();

        abstract void leave();

        abstract void finish();

        Integer getHashKey() {
            return hashCode;
        }

        Query getParent() {
            return parent;
        }

        Boolean isActive() {
            return active;
        }

        void setActive(Boolean active) {
            this.active = active;
        }

        void removeIncluded(Query query) {
            includedQueries.remove(query.hashCode());
        }
    }

    /**
     * Replaces the sentinel for every instance of the visitor, including instances already in the
     * middle of a walk.
     */
    public static void setSentinel(int[] e) {
        sentinel = e;
    }

    public static int[] getSentinel() {
        return sentinel;
    }

}
