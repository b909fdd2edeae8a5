/*
 * A Stack whose push drops the element once size reaches maxSize, yet returns the pushed object
 * either way, so callers can't tell from the result.
 */
package com.solvidor.codeinputview;

import java.util.Stack;

/**
 * A stack capped at maxSize elements. With the default cap of 0, every push is dropped until
 * setMaxSize(int) sets a larger cap.
 */
public class CappedStack<T> extends Stack<T> {
    int maxSize=0;
    /**
     * Lowering the cap below the current size removes nothing; pushes are then dropped until pops
     * bring size under it. Example: cap 2, size 2, push is ignored.
     */
    public void setMaxSize(int value){
        maxSize=value;
    }
    @Override
    public T push(T object) {
        // Can't reach max size
        return maxSize>size() ? super.push(object) : object;
    }
}
