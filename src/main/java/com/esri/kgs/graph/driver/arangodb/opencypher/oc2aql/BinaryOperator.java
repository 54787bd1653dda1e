package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * A logical or arithmetic operator between two operands.
 */
abstract class BinaryOperator extends BinaryExpression {

	/**
	 * Adds nothing to BinaryExpression.
	 */
	public BinaryOperator(final AqlExpression leftExpression, final AqlExpression rightExpression) {
		super(leftExpression, rightExpression);
	}
}
