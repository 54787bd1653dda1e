package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

/**
 * The aggregating functions, each named as AQL names it.
 */
enum AggregatingFunctionType {
	AVG
}
