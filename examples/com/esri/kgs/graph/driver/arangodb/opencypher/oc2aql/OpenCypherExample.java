package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

import java.util.List;

/**
 * Prints the AQL of a few openCypher clause and expression nodes. The filter keyword of the
 * filtered clauses is hidden in the first commit, so their filters print without it.
 */
public final class OpenCypherExample {

	/**
	 * Each node goes through print below: prepared, then its variables declared, then printed.
	 */
	public static void main(final String[] args) {
		// WITH avg(p.age) AS avgAge WHERE avgAge > 30 ORDER BY avgAge LIMIT 10
		final FilteredExpressionClause with = new FilteredExpressionClause();
		// The item's name avgAge is kept as given rather than derived from the printed aggregate.
		with.addExpression(new PreferredAttributeExpression("avgAge",
				new AggregatingFunctionExpression(AggregatingFunctionType.AVG, new Expression("p.age"))));
		// The text avgAge > 30 is not simple, so as an operand it would print in parentheses.
		with.addFilterExpression(new Expression("avgAge > 30"));
		with.setSortExpressions(List.of(new Expression("avgAge")));
		with.setLimitExpression(new Expression("10"));
		print("WITH ... WHERE ... ORDER BY ... LIMIT", with);

		final FilteredClause filter = new FilteredClause();
		filter.addFilterExpression(new NotExpression(new Expression("p.retired")));
		// The negated age and the unary plus are nested inside the modulo, which sits inside the
		// NOT.
		filter.addFilterExpression(new NotExpression(new ModuloExpression(
				new NegateExpression(new Expression("p.age")), new UnaryPlusExpression(new Expression("2")))));
		print("two filters", filter);

		final ParenthesizedExpressionList subquery = new ParenthesizedExpressionList(true);
		subquery.addExpression(new Expression("FOR c IN cities FILTER c.name == p.city RETURN c"));
		print("list in parentheses", subquery);
	}

	private static void print(final String title, final AqlNode node) {
		final AqlStatement statement = new AqlStatement();
		// The node is the root here, so it gets no parent.
		node.prepareToPrint(statement, null);
		node.declareAQLVariables(statement.getAQLVariableEnvironment());
		final StringBuilder sb = new StringBuilder();
		node.print(sb);
		System.out.println(title + "\n  " + sb);
	}
}
