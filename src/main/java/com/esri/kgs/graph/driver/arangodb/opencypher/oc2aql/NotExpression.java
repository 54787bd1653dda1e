/*
 * Unary node for logical negation of its operand, reporting the operator symbol "!".
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

final class NotExpression extends UnaryExpression {


	public NotExpression(final AqlExpression rightExpression) {
		super(rightExpression);
	}
	
	
	@Override
	public String getOp() {
		return "!";
	}

	
}
