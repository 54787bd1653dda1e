/*
 * Base for AQL function-call nodes that hold a name and an ordered parameter list. prepareToPrint
 * and declareAQLVariables pass through to each parameter in list order, and print writes the name
 * followed by the parameters in parentheses, formatted by ExpressionUtils.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for function calls, printed as the function name followed by
 * its parameter list in parentheses.
 */
abstract class FunctionCall implements AqlExpression {

	private String functionName = null;
	private final List <AqlExpression> parameters = new ArrayList <> ();
	
	
	public FunctionCall(final String name) {
		functionName = name;
	}
	
	
	public void addParameter(final AqlExpression parameter) { parameters.add(parameter); }
	
	
	public void addParameters(final ArrayList < AqlExpression > parameterList) { parameters.addAll(parameterList); }
	
	
	/**
	 * Returns the live list, so changes made by the caller alter this call's parameters.
	 */
	public List < AqlExpression > getParameterList() { return parameters; }
	
	
	@Override
	public void prepareToPrint(final AqlStatement aqlStatement, final AqlNode aqlNode) {
		for (final AqlExpression parameter : parameters) { parameter.prepareToPrint(aqlStatement, aqlNode); }
	}
	
	
	@Override
	public void print(final StringBuilder sb) {
		// A null or blank name prints nothing at all, not even the parameters.
		if (null == functionName || functionName.isBlank()) { return; }
		
		sb.append(functionName);
		sb.append('(');
		
		ExpressionUtils.printExpressionList(sb, parameters);
		
		sb.append(')');
	}

	
	@Override
	public boolean isSimple() { return false; }
	
	
	@Override
	public void declareAQLVariables(final AqlVariableEnvironment aqlVariableEnvironment) {
		// Each parameter is declared between its own push and pop of an AQL scope.
		for (final AqlExpression expr : parameters) {
			aqlVariableEnvironment.pushAQLScope();
			expr.declareAQLVariables(aqlVariableEnvironment);
			aqlVariableEnvironment.popAQLScope();
		}
	}
	

}
