package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * A part of an AQL expression. It is prepared, declares its variables, then prints.
 */
interface AqlExpression {

	/**
	 * The node is the clause or list that holds this expression, and operands are passed the same
	 * node.
	 */
	void prepareToPrint(AqlStatement aqlStatement, AqlNode aqlNode);

	void print(StringBuilder sb);

	/**
	 * Whether the expression can stand as an operand without parentheses.
	 */
	boolean isSimple();

	void declareAQLVariables(AqlVariableEnvironment aqlVariableEnvironment);
}
