/*
 * Reports how a delete ended: completed on success, error on failure.
 */
package com.selvavik.app.helpers;

public interface DeleteCallback {
    void completed();
    void error();
}
