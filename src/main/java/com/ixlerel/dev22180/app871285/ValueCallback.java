/*
 * One method, so an anonymous class or lambda can pass a single int back.
 */
package com.ixlerel.dev22180.app871285;

/** Receives an int, such as the position of a tapped thumbnail. */
public interface ValueCallback {
    void onValue(int value);
}
