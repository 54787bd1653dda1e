/*
 * Holds two values in the final public fields x and y.
 */
package com.esri.kgs.util;

public final class Pair<X, Y> {
    public final X x;
    public final Y y;

    public Pair(X x, Y y) {
        this.x = x;
        this.y = y;
    }
}
