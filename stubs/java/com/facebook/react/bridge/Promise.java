// Stand-in for React Native (its runtime needs native libraries): the answer of a module method to JS.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
