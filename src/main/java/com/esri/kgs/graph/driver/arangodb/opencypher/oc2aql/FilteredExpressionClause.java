/*
 * Adds the same AND-chained filter handling to an expression clause, placing the filter between
 * the clause's expressions and its sort and limit parts. Printing and variable declaration walk
 * the parts in the same order: let and aggregating parts, expression lets, each expression, the
 * filter, then sort and limit. As a result, variables are declared in the order their text
 * appears.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

final class FilteredExpressionClause extends ExpressionClause
		implements FilterExpressionHolder {

	protected  AqlExpression m_filterExpression = null;
	private final static String filterPrefix = "".intern();
	
	public FilteredExpressionClause() {
		super(true);
	}

	@Override
	public AqlExpression getFilterExpression() {
		return m_filterExpression;
	}

	@Override
	public void setFilterExpression(AqlExpression filterExpression) {
		m_filterExpression = filterExpression;
	}

	@Override
	public void addFilterExpression(AqlExpression filterExpression) {
		// Null is ignored, a first filter is stored directly, and each later one is ANDed onto the
		// existing chain.
		if (null == filterExpression) return;
		if (null == m_filterExpression) {
			setFilterExpression(filterExpression);
			return;
		}
		m_filterExpression = new AndExpression(m_filterExpression,filterExpression);
	}

	@Override
	public void prepareToPrint(AqlStatement aqlStatement, AqlNode parent) {
		// The filter is prepared before the inherited parts, with this clause as its parent.
		if (null != m_filterExpression)
			m_filterExpression.prepareToPrint(aqlStatement, this);
		super.prepareToPrint(aqlStatement, parent);
	}

	@Override
	public void print(StringBuilder sb) {
		// The base print is not called, so this sequence fully defines the output order.
		print_LetAndAggregating(sb);
		m_expressionLets.print(sb);
		for (AqlExpression pexp : m_expressionList) 
			pexp.print(sb);
		if (null != m_filterExpression) {
			sb.append(filterPrefix);
			m_filterExpression.print(sb);
		}
		print_SortAndLimit(sb);
	}

	@Override
	public void declareAQLVariables(AqlVariableEnvironment env) {
		// Mirrors the order in print so that declarations match the emitted text.
		declareAQLVariables_LetAndAggregating(env);
		m_expressionLets.declareAQLVariables(env);
		for (AqlExpression pexp : m_expressionList) 
			pexp.declareAQLVariables(env);
		if (null != m_filterExpression)
			m_filterExpression.declareAQLVariables(env);
		declareAQLVariables_SortAndLimit(env);
		}
}
