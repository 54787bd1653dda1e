package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * The nesting of AQL variable scopes while a statement's variables are declared: a
 * subquery or a function parameter opens a scope of its own.
 */
final class AqlVariableEnvironment {

	private int m_scopeDepth = 0;

	/**
	 * Each push must be matched by one pop, since only the depth is counted.
	 */
	public void pushAQLScope() { m_scopeDepth++; }

	public void popAQLScope() { m_scopeDepth--; }
}
