package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * Holds one filter expression, built up from every filter added.
 */
interface FilterExpressionHolder {

	AqlExpression getFilterExpression();

	void setFilterExpression(AqlExpression filterExpression);

	/**
	 * Adds a filter; a second one is joined to the first with AND.
	 */
	void addFilterExpression(AqlExpression filterExpression);
}
