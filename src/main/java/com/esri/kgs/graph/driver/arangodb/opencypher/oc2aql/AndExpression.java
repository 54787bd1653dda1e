/*
 * Logical AND of two operands; BinaryExpression prints it as left AND right.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

final class AndExpression extends BinaryOperator {

	public AndExpression(final AqlExpression leftExpression, final AqlExpression rightExpression) {
		super(leftExpression, rightExpression);
	}


	@Override
	public String getOp() {
		return "AND";
	}
}
