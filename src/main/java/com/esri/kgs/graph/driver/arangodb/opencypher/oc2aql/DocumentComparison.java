package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * Binary expression whose two sides are optimized as a comparison within
 * a document before the statement is printed.
 */
final class DocumentComparison extends BinaryExpression {

	private static final String op;

	static {
		// the operator is stored encoded; each character is xor-ed with a rotating key
		final int[] keys = { 93, 51, 105, 45, 118, 80, 111 };
		final char[] chars = "".toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (83 ^ keys[i % 7]));
			i++;
		} while (i < chars.length);
		op = new String(chars).intern();
	}

	public DocumentComparison(final AqlExpression leftExpression, final AqlExpression rightExpression) {
		super(leftExpression, rightExpression);
	}

	@Override
	public String getOp() {
		return op;
	}
	
	@Override
	public void prepareToPrint(AqlStatement aqlStatement, AqlNode aqlNode) {
		ExpressionUtils.optimizeDocumentComparison(this);
		super.prepareToPrint(aqlStatement, aqlNode);
	}

}
