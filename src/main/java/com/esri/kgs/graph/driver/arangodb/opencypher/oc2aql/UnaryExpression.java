/*
 * Subclasses supply only the operator text through getOp, while preparation and variable
 * declaration pass straight to the single operand and are skipped when it is null.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * An operator before one operand. An operand that is not simple prints in
 * parentheses.
 */
abstract class UnaryExpression implements AqlExpression {

	private final AqlExpression rightExpression;

	public UnaryExpression(final AqlExpression rightExpression) {
		this.rightExpression = rightExpression;
	}

	public AqlExpression getRightExpression() { return rightExpression; }

	public abstract String getOp();

	@Override
	public void prepareToPrint(final AqlStatement aqlStatement, final AqlNode aqlNode) {
		if (null != rightExpression) { rightExpression.prepareToPrint(aqlStatement, aqlNode); }
	}

	@Override
	public void print(final StringBuilder sb) {
		sb.append(getOp());
		ExpressionUtils.printOperand(sb, rightExpression);
	}

	/**
	 * A unary expression counts as simple whenever its operand does, or when it has no operand, so
	 * an enclosing expression prints it without parentheses.
	 */
	@Override
	public boolean isSimple() { return null == rightExpression || rightExpression.isSimple(); }

	@Override
	public void declareAQLVariables(final AqlVariableEnvironment aqlVariableEnvironment) {
		if (null != rightExpression) { rightExpression.declareAQLVariables(aqlVariableEnvironment); }
	}
}
