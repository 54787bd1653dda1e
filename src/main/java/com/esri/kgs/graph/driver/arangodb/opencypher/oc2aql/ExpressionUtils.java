package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

import java.util.List;
import java.util.regex.Pattern;

final class ExpressionUtils {

	private static final Pattern AQL_IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	private ExpressionUtils() {}


	/**
	 * Prints the expressions separated by commas.
	 */
	public static void printExpressionList(final StringBuilder sb, final List<AqlExpression> expressions) {
		// Separators go only between items, so an empty list prints nothing and a single item
		// prints without a comma.
		for (int i = 0; i < expressions.size(); i++) {
			if (i > 0) { sb.append(", "); }
			expressions.get(i).print(sb);
		}
	}


	/**
	 * Prints an operand, in parentheses when it is not simple.
	 */
	static void printOperand(final StringBuilder sb, final AqlExpression operand) {
		// A compound operand gets parentheses so it keeps its grouping under the outer operator,
		// as in NOT (a AND b).
		if (operand.isSimple()) {
			operand.print(sb);
			return;
		}
		sb.append('(');
		operand.print(sb);
		sb.append(')');
	}


	/**
	 * An AQL identifier stays as it is; any other name is quoted in backticks.
	 */
	public static String makeIntoAQLPropertyName(final String name) {
		// A name that starts with a letter or underscore and has only letters, digits and
		// underscores stays bare: "_key" stays as it is, but "first name" or "2x" gets backticks.
		if (AQL_IDENTIFIER.matcher(name).matches()) { return name; }
		// Inner backticks are escaped with a backslash, so "a`b" becomes `a\`b`.
		return '`' + name.replace("`", "\\`") + '`';
	}


	/**
	 * Replaces a side that only wraps another expression, a preferred attribute
	 * or a list of one, by what it wraps.
	 */
	public static void optimizeDocumentComparison(final DocumentComparison documentComparison) {
		// Each side is unwrapped once; anything nested deeper stays as it is.
		documentComparison.setLeftExpression(unwrap(documentComparison.getLeftExpression()));
		documentComparison.setRightExpression(unwrap(documentComparison.getRightExpression()));
	}


	private static AqlExpression unwrap(final AqlExpression expression) {
		if (expression instanceof PreferredAttributeExpression) {
			return ((PreferredAttributeExpression) expression).getRightExpression();
		}
		// Only a list of exactly one element is replaced by that element; longer lists keep their
		// parentheses.
		if (expression instanceof ParenthesizedExpressionList) {
			final List<AqlExpression> listed = ((ParenthesizedExpressionList) expression).getExpressionList();
			if (1 == listed.size()) { return listed.get(0); }
		}
		return expression;
	}
}
