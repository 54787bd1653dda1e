package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

final class BinaryOperatorOne extends BinaryOperator {

	private static final String op;

	static {
		// the operator is stored encoded; each character is xor-ed with a rotating key
		final int[] keys = { 102, 53, 44, 25, 71, 34, 48 };
		final char[] chars = "".toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (25 ^ keys[i % 7]));
			i++;
		} while (i < chars.length);
		op = new String(chars).intern();
	}
	
	public BinaryOperatorOne(final AqlExpression leftExpression, final AqlExpression rightExpression) {
		super(leftExpression, rightExpression);
	}

	
	@Override
	public String getOp() {
		return op;
	}

}
