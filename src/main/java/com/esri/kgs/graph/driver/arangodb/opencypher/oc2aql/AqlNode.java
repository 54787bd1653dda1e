package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * Base of the statement's nodes: the clauses and the expression lists. A node
 * is linked to its parent when prepared; what it prints and declares is its
 * subclasses' own.
 */
abstract class AqlNode {

	/**
	 * This stays null until the node is prepared, and it is null for a root prepared without a
	 * parent.
	 */
	protected AqlNode m_parent = null;

	public void prepareToPrint(AqlStatement aqlStatement, AqlNode parent) {
		m_parent = parent;
	}

	public void print(StringBuilder sb) {
		// a node has no text of its own
	}

	public void declareAQLVariables(AqlVariableEnvironment env) {
		// a node declares no variable of its own
	}

	/**
	 * A node is a statement part, never an operand that can stand bare.
	 */
	public boolean isSimple() { return false; }
}
