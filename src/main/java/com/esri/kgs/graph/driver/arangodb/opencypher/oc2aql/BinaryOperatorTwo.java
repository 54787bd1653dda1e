package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

final class BinaryOperatorTwo extends BinaryOperator {

	private static final String op;

	static {
		// the operator is stored encoded; each character is xor-ed with a rotating key
		final int[] keys = { 21, 114, 87, 40, 79, 45, 49 };
		final char[] chars = "".toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (77 ^ keys[i % 7]));
			i++;
		} while (i < chars.length);
		op = new String(chars).intern();
	}
	
	public BinaryOperatorTwo(final AqlExpression leftExpression, 
			final AqlExpression rightExpression) {
		super(leftExpression, rightExpression);
	}

	
	@Override
	public String getOp() {
		return op;
	}

	
}
