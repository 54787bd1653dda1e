/*
 * Unary node applying plus to its operand, reporting the operator symbol "+".
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

final class UnaryPlusExpression extends UnaryExpression {

	public UnaryPlusExpression(final AqlExpression rightExpression) {
		super(rightExpression);
	}
	
	
	@Override
	public String getOp() {
		return "+";
	}

	
}
