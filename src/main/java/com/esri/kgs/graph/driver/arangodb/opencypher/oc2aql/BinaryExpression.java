/*
 * Base for two-operand expressions. A subclass supplies only its operator text. Preparing,
 * declaring variables and printing all visit the left operand before the right one. Setters allow
 * an operand to be swapped after construction, before printing.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * An operator between two operands, printed as left op right. An operand that
 * is not simple prints in parentheses.
 */
abstract class BinaryExpression implements AqlExpression {

	private AqlExpression leftExpression;
	private AqlExpression rightExpression;

	public BinaryExpression(final AqlExpression leftExpression, final AqlExpression rightExpression) {
		this.leftExpression = leftExpression;
		this.rightExpression = rightExpression;
	}

	public AqlExpression getLeftExpression() { return leftExpression; }

	public void setLeftExpression(final AqlExpression leftExpression) { this.leftExpression = leftExpression; }

	public AqlExpression getRightExpression() { return rightExpression; }

	public void setRightExpression(final AqlExpression rightExpression) { this.rightExpression = rightExpression; }

	public abstract String getOp();

	@Override
	public void prepareToPrint(final AqlStatement aqlStatement, final AqlNode aqlNode) {
		// Both operands are prepared with the owning node the caller passed in, not with this
		// expression.
		leftExpression.prepareToPrint(aqlStatement, aqlNode);
		rightExpression.prepareToPrint(aqlStatement, aqlNode);
	}

	@Override
	public void print(final StringBuilder sb) {
		// Because isSimple is false here, a nested binary operand prints in parentheses. For
		// example, a AND (b > 1): b > 1 does not match Expression's simple pattern, while a does.
		ExpressionUtils.printOperand(sb, leftExpression);
		// One space on each side of the operator.
		sb.append(' ').append(getOp()).append(' ');
		ExpressionUtils.printOperand(sb, rightExpression);
	}

	@Override
	public boolean isSimple() { return false; }

	@Override
	public void declareAQLVariables(final AqlVariableEnvironment aqlVariableEnvironment) {
		leftExpression.declareAQLVariables(aqlVariableEnvironment);
		rightExpression.declareAQLVariables(aqlVariableEnvironment);
	}
}
