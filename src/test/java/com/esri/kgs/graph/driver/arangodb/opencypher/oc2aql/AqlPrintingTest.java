/*
 * Checks how the oc2aql nodes print as AQL text. A projection clause lifts its aggregates into one
 * COLLECT AGGREGATE list ahead of its other items, then prints the filter, SORT and LIMIT. Filters
 * join with AND, compound operands get parentheses, aggregate detection looks through nested
 * expressions, and names that are not identifiers are backquoted. Clause nodes are prepared and
 * have their variables declared before printing, while plain expressions print directly.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AqlPrintingTest {

	/**
	 * Preparing against a fresh statement and then declaring variables in its environment must
	 * both happen before print.
	 */
	private static String print(final AqlNode node) {
		final AqlStatement statement = new AqlStatement();
		node.prepareToPrint(statement, null);
		node.declareAQLVariables(statement.getAQLVariableEnvironment());
		final StringBuilder sb = new StringBuilder();
		node.print(sb);
		return sb.toString();
	}

	private static String print(final AqlExpression expression) {
		final StringBuilder sb = new StringBuilder();
		expression.print(sb);
		return sb.toString();
	}

	private static AqlExpression avg(final String argument) {
		return new AggregatingFunctionExpression(AggregatingFunctionType.AVG, new Expression(argument));
	}

	@Test
	void projectionClausePrintsAsAql() {
		final FilteredExpressionClause with = new FilteredExpressionClause();
		with.addExpression(new PreferredAttributeExpression("avgAge", avg("p.age")));
		with.addFilterExpression(new Expression("avgAge > 30"));
		with.setSortExpressions(List.of(new Expression("avgAge")));
		with.setLimitExpression(new Expression("10"));
		// the filter keyword is hidden in the first commit: the filter follows without it
		assertEquals(" COLLECT AGGREGATE avgAge = AVG(p.age)avgAge > 30 SORT avgAge LIMIT 10", print(with));
	}

	@Test
	void aggregatesPrintOnceAndOtherItemsStay() {
		final FilteredExpressionClause with = new FilteredExpressionClause();
		with.addExpression(new Expression(" LET n = p.name"));
		with.addExpression(new PreferredAttributeExpression("avgAge", avg("p.age")));
		with.addExpression(new PreferredAttributeExpression("oldest", new AggregatingFunctionExpression(
				AggregatingFunctionType.AVG, new ModuloExpression(new Expression("p.age"), new Expression("7")))));
		// Both aggregates join one comma-separated COLLECT AGGREGATE list and print before the
		// LET, though the LET was added first; the modulo inside AVG, a function argument, gets no
		// parentheses.
		assertEquals(" COLLECT AGGREGATE avgAge = AVG(p.age), oldest = AVG(p.age % 7) LET n = p.name", print(with));
	}

	@Test
	void filtersJoinWithAnd() {
		final FilteredClause filter = new FilteredClause();
		filter.addFilterExpression(new NotExpression(new Expression("p.retired")));
		filter.addFilterExpression(new UnaryPlusExpression(new Expression("p.age")));
		// NotExpression prints !, UnaryPlusExpression prints +, and the joined filters have no
		// leading space.
		assertEquals("!p.retired AND +p.age", print(filter));
	}

	@Test
	void operandThatIsNotSimpleGetsParentheses() {
		final AqlExpression modulo = new ModuloExpression(new Expression("a"), new Expression("b"));
		assertEquals("a % b", print(modulo));
		// A compound left operand is parenthesized.
		assertEquals("(a % b) % c", print(new ModuloExpression(modulo, new Expression("c"))));
		assertEquals("-(a % b)", print(new NegateExpression(modulo)));
		// A negation and a quoted string with a space both stay bare as modulo operands.
		assertEquals("-a % \"b c\"", print(new ModuloExpression(new NegateExpression(new Expression("a")), new Expression("\"b c\""))));
		// Under AND both operands are parenthesized, even the raw text x > 1.
		assertEquals("(x > 1) AND (a % b)", print(new AndExpression(new Expression("x > 1"), modulo)));
	}

	@Test
	void isInFindsNestedAggregates() {
		// AVG is found under a negation inside a modulo.
		assertTrue(AggregatingFunctionExpression.isIn(new ModuloExpression(new Expression("1"), new NegateExpression(avg("a")))));
		final ParenthesizedExpressionList list = new ParenthesizedExpressionList(true);
		list.addExpression(new PreferredAttributeExpression("x", avg("a")));
		// The search also enters list items and PreferredAttributeExpression; with no aggregate
		// anywhere the answer is false.
		assertTrue(AggregatingFunctionExpression.isIn(list));
		assertFalse(AggregatingFunctionExpression.isIn(new ModuloExpression(new Expression("a"), new Expression("b"))));
	}

	@Test
	void propertyNamesKeepIdentifiersAndQuoteTheRest() {
		assertEquals("avgAge", ExpressionUtils.makeIntoAQLPropertyName("avgAge"));
		assertEquals("`avg(p.age)`", ExpressionUtils.makeIntoAQLPropertyName("avg(p.age)"));
		// An identifier is kept; punctuation or a leading digit brings backquotes.
		assertEquals("`1st`", ExpressionUtils.makeIntoAQLPropertyName("1st"));
		// Without an explicit name, the preferred name is the expression's printed text, quoted by
		// the same rule.
		assertEquals("`a % b`", new PreferredAttributeExpression(
				new ModuloExpression(new Expression("a"), new Expression("b"))).getPreferredAttributeName());
	}

	@Test
	void emptyListPrintsParenthesesOnlyWhenItHasThem() {
		// The cast picks the AqlNode overload, so preparation runs; an empty list prints () only
		// when built with true.
		assertEquals("()", print((AqlNode) new ParenthesizedExpressionList(true)));
		assertEquals("", print((AqlNode) new ParenthesizedExpressionList(false)));
	}
}
