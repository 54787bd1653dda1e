package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * A plain operand: AQL text, such as a variable, an attribute or a literal,
 * printed as it is. Also holds the walks over an expression tree.
 */
class Expression implements AqlExpression {

	/** A name, an attribute path, a number, a bind parameter or a quoted string. */
	private static final Pattern SIMPLE = Pattern.compile("[\\w.@$]+|\"[^\"]*\"|'[^']*'");

	private final String aqlText;

	public Expression(final String aqlText) {
		this.aqlText = aqlText;
	}

	@Override
	public void prepareToPrint(final AqlStatement aqlStatement, final AqlNode aqlNode) {
		// plain text needs no preparing
	}

	@Override
	public void print(final StringBuilder sb) { sb.append(aqlText); }

	@Override
	public boolean isSimple() { return SIMPLE.matcher(aqlText).matches(); }

	@Override
	public void declareAQLVariables(final AqlVariableEnvironment aqlVariableEnvironment) {
		// plain text declares no variable
	}


	/**
	 * Hands each expression of the given class in the tree to the consumer:
	 * the expression itself, the operands of unary and binary expressions,
	 * function parameters and listed expressions.
	 */
	public static <T> void consumeAllInExpression(final Class<T> type, final Consumer<T> consumer,
			final AqlExpression expression) {
		if (null == expression) { return; }
		// A matching expression is still walked into, so matches nested inside it are found too,
		// after it.
		if (type.isInstance(expression)) { consumer.accept(type.cast(expression)); }

		// Only the first branch that fits applies, so an expression that is both a function call
		// and a container is walked as a call.
		if (expression instanceof UnaryExpression) {
			consumeAllInExpression(type, consumer, ((UnaryExpression) expression).getRightExpression());
		} else if (expression instanceof BinaryExpression) {
			consumeAllInExpression(type, consumer, ((BinaryExpression) expression).getLeftExpression());
			consumeAllInExpression(type, consumer, ((BinaryExpression) expression).getRightExpression());
		} else if (expression instanceof FunctionCall) {
			for (final AqlExpression parameter : ((FunctionCall) expression).getParameterList()) {
				consumeAllInExpression(type, consumer, parameter);
			}
		} else if (expression instanceof ExpressionContainer) {
			for (final AqlExpression listed : ((ExpressionContainer) expression).getExpressionList()) {
				consumeAllInExpression(type, consumer, listed);
			}
		}
	}


	/**
	 * The printed expression, made into an AQL property name.
	 */
	public static String expressionAsName(final AqlExpression expression) {
		final StringBuilder sb = new StringBuilder();
		expression.print(sb);
		// The name comes from the printed text, so the expression must be printable before it is
		// prepared.
		return ExpressionUtils.makeIntoAQLPropertyName(sb.toString());
	}
}
