/*
 * Holds the parts of one projection clause and the shared steps its subclasses use to print them.
 * prepareToPrint must run before printing and declaring variables. When the clause collects
 * aggregates, it first moves each item holding an aggregating function into a list of its own. It
 * then prepares the LETs, aggregates, items, sort expressions and limit, with this clause as their
 * owner. Each print_ and declareAQLVariables_ helper covers one part, and subclasses call them in
 * the order they need.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a projection clause: its items, the LETs it needs, and its SORT and
 * LIMIT. When the clause collects aggregates, an item holding an aggregating
 * function prints as COLLECT AGGREGATE name = FUNCTION(argument), not among the
 * items.
 */
abstract class ExpressionClause extends AqlNode implements ExpressionContainer {

	/**
	 * Fixed at construction; when false, items holding an aggregate stay in the item list and no
	 * COLLECT AGGREGATE is printed.
	 */
	private final boolean m_collectsAggregates;
	/**
	 * Prepared before every other part of the clause, with this clause as its owner.
	 */
	protected final ParenthesizedExpressionList m_expressionLets = new ParenthesizedExpressionList(false);
	protected final List<AqlExpression> m_expressionList = new ArrayList<>();
	/**
	 * Empty until prepareToPrint fills it.
	 */
	private final List<AqlExpression> m_aggregatingList = new ArrayList<>();
	private final List<AqlExpression> m_sortExpressions = new ArrayList<>();
	/**
	 * Null means no LIMIT is printed or declared.
	 */
	private AqlExpression m_limitExpression = null;

	public ExpressionClause(final boolean collectsAggregates) {
		m_collectsAggregates = collectsAggregates;
	}

	@Override
	public void setExpressionList(final List<AqlExpression> expressionList) {
		m_expressionList.clear();
		// Each element goes through addExpression, so null entries are dropped; the list passed in
		// is not kept.
		for (final AqlExpression exp : expressionList) { addExpression(exp); }
	}

	@Override
	public void addExpression(final AqlExpression expression) {
		if (null != expression) { m_expressionList.add(expression); }
	}

	@Override
	public List<AqlExpression> getExpressionList() { return m_expressionList; }

	public void setSortExpressions(final List<AqlExpression> sortExpressions) {
		m_sortExpressions.clear();
		// The elements are copied, so later changes to the caller's list do not reach the clause.
		m_sortExpressions.addAll(sortExpressions);
	}

	public void setLimitExpression(final AqlExpression limitExpression) { m_limitExpression = limitExpression; }

	/**
	 * Moves the items holding an aggregating function out of the item list,
	 * then prepares every part of the clause.
	 */
	@Override
	public void prepareToPrint(final AqlStatement aqlStatement, final AqlNode parent) {
		if (m_collectsAggregates) {
			for (final AqlExpression exp : m_expressionList) {
				// An item moves when isIn finds an aggregating function in it; for example, avgAge
				// wrapping AVG(p.age) moves, while a plain p.name stays.
				if (AggregatingFunctionExpression.isIn(exp)) { m_aggregatingList.add(exp); }
			}
			// The items are removed after the loop, not inside it, because removing during
			// iteration would throw ConcurrentModificationException.
			m_expressionList.removeAll(m_aggregatingList);
		}
		m_expressionLets.prepareToPrint(aqlStatement, this);
		for (final AqlExpression exp : m_aggregatingList) { exp.prepareToPrint(aqlStatement, this); }
		for (final AqlExpression exp : m_expressionList) { exp.prepareToPrint(aqlStatement, this); }
		for (final AqlExpression exp : m_sortExpressions) { exp.prepareToPrint(aqlStatement, this); }
		if (null != m_limitExpression) { m_limitExpression.prepareToPrint(aqlStatement, this); }
		// The parent link is set last, once all the parts are prepared.
		super.prepareToPrint(aqlStatement, parent);
	}

	protected void print_LetAndAggregating(final StringBuilder sb) {
		// With no aggregates nothing is appended, not even the leading space.
		if (m_aggregatingList.isEmpty()) { return; }
		sb.append(" COLLECT AGGREGATE ");
		for (int i = 0; i < m_aggregatingList.size(); i++) {
			// Aggregates are separated by a comma and a space, in the order they held in the item
			// list.
			if (i > 0) { sb.append(", "); }
			printAggregate(sb, m_aggregatingList.get(i));
		}
	}

	private static void printAggregate(final StringBuilder sb, final AqlExpression item) {
		final List<AggregatingFunctionExpression> aggregates = new ArrayList<>();
		// The tree is walked from the item itself through its operands, left before right, and
		// only the first aggregating function found is printed.
		Expression.consumeAllInExpression(AggregatingFunctionExpression.class, aggregates::add, item);
		final AggregatingFunctionExpression aggregate = aggregates.get(0);
		// An anonymous FunctionCall named after the enum constant, such as AVG, whose only
		// parameter is the aggregate's argument.
		final FunctionCall call = new FunctionCall(aggregate.getType().name()) {};
		call.addParameter(aggregate.getRightExpression());

		// The name is the preferred attribute name when the item has one, otherwise the item's
		// printed text made into a property name. In the WITH example this gives avgAge, followed
		// by the AVG call on p.age.
		sb.append(item instanceof PreferredAttributeExpression
				? ((PreferredAttributeExpression) item).getPreferredAttributeName()
				: Expression.expressionAsName(item));
		sb.append(" = ");
		call.print(sb);
	}

	protected void print_SortAndLimit(final StringBuilder sb) {
		// Each keyword starts with a space. SORT is printed only when there is at least one sort
		// expression, and it comes before LIMIT.
		if (!m_sortExpressions.isEmpty()) {
			sb.append(" SORT ");
			ExpressionUtils.printExpressionList(sb, m_sortExpressions);
		}
		if (null != m_limitExpression) {
			sb.append(" LIMIT ");
			m_limitExpression.print(sb);
		}
	}

	protected void declareAQLVariables_LetAndAggregating(final AqlVariableEnvironment env) {
		// Declares the variables of the aggregate items that prepareToPrint moved out of the item
		// list.
		for (final AqlExpression exp : m_aggregatingList) { exp.declareAQLVariables(env); }
	}

	protected void declareAQLVariables_SortAndLimit(final AqlVariableEnvironment env) {
		// Sort expressions are declared before the limit, in the same order they print.
		for (final AqlExpression exp : m_sortExpressions) { exp.declareAQLVariables(env); }
		if (null != m_limitExpression) { m_limitExpression.declareAQLVariables(env); }
	}
}
