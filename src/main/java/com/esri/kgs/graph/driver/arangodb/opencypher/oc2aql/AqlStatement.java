package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * The AQL statement being printed, with the variable environment of its scopes.
 */
final class AqlStatement {

	/**
	 * Each statement owns one environment, created with it.
	 */
	private final AqlVariableEnvironment aqlVariableEnvironment = new AqlVariableEnvironment();

	public AqlVariableEnvironment getAQLVariableEnvironment() { return aqlVariableEnvironment; }
}
