package com.solvidor.codeinputview.a;

import java.util.Stack;

/**
 * A stack capped at a elements. With the default cap of 0, every push is dropped until a(int) sets
 * a larger cap.
 */
public class a_2<T> extends Stack<T> {
    int a=0;
    public void a(int value){
        a=value;
    }
    @Override
    public T push(T object) {
        // Can't reach max size
        return a>size() ? super.push(object) : object;
    }
}
