/*
 * Tags an expression as the argument of an aggregating function of a chosen type, printing only
 * that argument. The static isIn reports whether such a tag occurs within an expression tree.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks its argument as the input of an aggregating function of the given
 * type. Prints as the wrapped expression.
 */
final class AggregatingFunctionExpression extends UnaryExpression {


	/**
	 * The initial AVG is always overwritten by the constructor, even when the constructor is
	 * passed null.
	 */
	private AggregatingFunctionType aggregationType = AggregatingFunctionType.AVG;
	
	public AggregatingFunctionExpression(final AggregatingFunctionType aggType, final AqlExpression rightExpression) {
		super(rightExpression);
		
		aggregationType = aggType;
	}


	@Override
	public String getOp() { return null; }


	@Override
	public void print(final StringBuilder sb) {
		final AqlExpression rightExpression = getRightExpression();
		if (null == rightExpression) { return; }
		
		rightExpression.print(sb);
	}
	
	
	public AggregatingFunctionType getType() { return aggregationType; }
	
	
	/**
	 * The AtomicBoolean is a mutable flag the lambda can set, since captured locals must be
	 * effectively final.
	 */
	public static boolean isIn(final AqlExpression expFrag) {
		final AtomicBoolean result = new AtomicBoolean(false);
		
		Expression.consumeAllInExpression(AggregatingFunctionExpression.class, (ae) -> {
			result.set(true);
		}, expFrag);
		
		return result.get();
	}


	
}
