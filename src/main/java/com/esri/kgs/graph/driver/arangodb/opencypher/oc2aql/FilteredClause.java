/*
 * Holds an optional filter expression on a clause node and keeps it in step with the node through
 * its three passes: print preparation, printing and variable declaration. Filters added one at a
 * time are folded into a single AND chain. The filter is prepared before the base node, but
 * printed and declared after the base node's own output and declarations.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

class FilteredClause extends AqlNode 
		implements FilterExpressionHolder {

	protected  AqlExpression m_filterExpression = null;
	private final static String filterPrefix = "".intern();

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
		// A null filter is ignored, the first one is stored as is, and later ones nest to the
		// left, so adding A, B, then C gives And(And(A, B), C).
		if (null == filterExpression) return;
		if (null == m_filterExpression) {
			setFilterExpression(filterExpression);
			return;
		}
		m_filterExpression = new AndExpression(m_filterExpression,filterExpression);
	}

	@Override
	public void prepareToPrint(AqlStatement aqlStatement, AqlNode parent) {
		// The filter is prepared with this clause as its parent, not the caller's parent.
		if (null != m_filterExpression)
			m_filterExpression.prepareToPrint(aqlStatement, this);
		super.prepareToPrint(aqlStatement, parent);
	}

	@Override
	public void print(StringBuilder sb) {
		// Base output comes first, so the filter text always follows the clause body.
		super.print(sb);
		if (null != m_filterExpression) {
			sb.append(filterPrefix);
			m_filterExpression.print(sb);
		}
	}

	@Override
	public void declareAQLVariables(AqlVariableEnvironment env) {
		super.declareAQLVariables(env);
		if (null != m_filterExpression)
			m_filterExpression.declareAQLVariables(env);
	}
}
