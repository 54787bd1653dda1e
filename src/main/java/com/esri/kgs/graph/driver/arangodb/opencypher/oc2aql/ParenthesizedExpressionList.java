/*
 * Holds an ordered list of expressions that print one after another, optionally wrapped in
 * parentheses. When wrapping is on, a new AQL variable scope is pushed before, and popped after,
 * both print preparation and variable declaration. This covers the members and the base node
 * alike. Null expressions are never stored.
 */
package com.esri.kgs.graph.driver.arangodb.opencypher.oc2aql;

import java.util.ArrayList;
import java.util.List;

class ParenthesizedExpressionList extends AqlNode 
		implements AqlExpression, ExpressionContainer {

	private boolean parenthesesSurround=false;
	private final ArrayList<AqlExpression> expressions = new ArrayList<AqlExpression>();
	
	public ParenthesizedExpressionList() {}
	
	public ParenthesizedExpressionList(boolean parenthesesSurround) {
		this.parenthesesSurround = parenthesesSurround;
	}
	
	public void setParenthesesSurround(boolean parenthesesSurround) {
		this.parenthesesSurround = parenthesesSurround;
	}
	
	@Override
	public void setExpressionList(List<AqlExpression> expressionList) {
		// The list is rebuilt through addExpression so that nulls from the input are dropped.
		expressions.clear();
		for (AqlExpression exp : expressionList) 
			addExpression(exp);
	}
	
	@Override
	public void addExpression(AqlExpression expression) {
		if (null != expression)
			expressions.add(expression);
	}

	@Override
	public List<AqlExpression> getExpressionList() {
		// Returns the live internal list, so callers' changes affect later printing and bypass the
		// null check.
		return expressions;
	}

	@Override
	public void prepareToPrint(AqlStatement aqlStatement, AqlNode parent) {
		// The push and pop bracket both the members and the base preparation, so every call inside
		// runs in the inner scope.
		if (parenthesesSurround) 
			aqlStatement.getAQLVariableEnvironment().pushAQLScope();
		for (AqlExpression exp : expressions) 
			exp.prepareToPrint(aqlStatement, this);
		super.prepareToPrint(aqlStatement, parent);
		if (parenthesesSurround) 
			aqlStatement.getAQLVariableEnvironment().popAQLScope();
	}

	@Override
	public void print(StringBuilder sb) {
		if (parenthesesSurround) 
			sb.append('(');
		super.print(sb);
		// With no expressions, a wrapped list still prints "()" and an unwrapped one prints only
		// the base output.
		if (0 == expressions.size()) {
			if (parenthesesSurround)
				sb.append(')');
			return;
		}
		for (AqlExpression exp : expressions) 
			exp.print(sb);
		if (parenthesesSurround)
			sb.append(')');
	}

	@Override
	public void declareAQLVariables(AqlVariableEnvironment env) {
		// Scoping matches prepareToPrint, so declarations land in the same nested scope.
		if (parenthesesSurround) 
			env.pushAQLScope();
		super.declareAQLVariables(env);
		for (AqlExpression exp : expressions) 
			exp.declareAQLVariables(env);
		if (parenthesesSurround) 
			env.popAQLScope();
	}
}
