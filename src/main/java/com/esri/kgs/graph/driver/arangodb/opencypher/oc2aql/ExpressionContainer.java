/*
 * Holds an expression list that callers can replace, append to, or read.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

import java.util.List;

interface ExpressionContainer {

	void setExpressionList(List<AqlExpression> expressionList);

	void addExpression(AqlExpression expression);

	List<AqlExpression> getExpressionList();
}
