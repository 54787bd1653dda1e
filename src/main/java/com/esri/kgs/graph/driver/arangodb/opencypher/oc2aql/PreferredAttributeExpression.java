package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * Wraps an expression and carries the attribute name that should be used
 * for its result. Prints as the wrapped expression.
 */
final class PreferredAttributeExpression extends UnaryExpression {

	private String preferredAttributeName = null;
	
	
	public PreferredAttributeExpression(final AqlExpression expression) {
		super(expression);
		preferredAttributeName = Expression.expressionAsName(expression); 
	}

	
	public PreferredAttributeExpression(final String rawPreferredName, final AqlExpression rightExpressionFragment) {
		super(rightExpressionFragment);
		preferredAttributeName = ExpressionUtils.makeIntoAQLPropertyName(rawPreferredName);
	}
	
	
	public String getPreferredAttributeName() { return preferredAttributeName; }
	
	
	/**
	 * Replaces the preferred attribute name.
	 * @param pan the new preferred attribute name
	 */
	public void setPreferredAttributeName(final String pan) { preferredAttributeName = pan; }
	
	
	@Override
	public String getOp() {
		return null;
	}

	
	@Override
	public void print(final StringBuilder sb) {
		final AqlExpression rightExpression = getRightExpression();
		if (null == rightExpression) { return; }
		
		rightExpression.print(sb);
	}


	@Override
	public boolean isSimple() {
		final AqlExpression rightExpression = getRightExpression();
		if (null == rightExpression) { return super.isSimple(); }
		
		return rightExpression.isSimple();
	}
	
	
}
