/*
 * Unary node for arithmetic negation of its operand, reporting the operator symbol "-".
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

final class NegateExpression extends UnaryExpression {

	public NegateExpression(final AqlExpression rightExpression) {
		super(rightExpression);
	}
	
	
	@Override
	public String getOp() {
		return "-";
	}

	
}
