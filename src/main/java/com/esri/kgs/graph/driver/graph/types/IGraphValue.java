/*
 * Every graph value reports its kind as one esriGraphValueType constant.
 */
package com.esri.kgs.graph.driver.graph.types;

public interface IGraphValue {
    esriGraphValueType getType();
}
