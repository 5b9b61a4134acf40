/*
 * Lets a caller stop a running operation it started, through cancel.
 */
package com.selvavik.app.helpers;

public interface Cancelable {
    void cancel();
}
