/*
 * Binary operator node for the remainder of its left operand divided by its right, identified by
 * the symbol "%".
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

final class ModuloExpression extends BinaryOperator {

	public ModuloExpression(final AqlExpression leftExpression, final 
			AqlExpression rightExpression) {
		super(leftExpression, rightExpression);
	}
	
	
	@Override
	public String getOp() {
		return "%";
	}
	

}
