/*
 * Receives download progress, then the download's end as completed, error or canceled.
 */
package com.selvavik.app.helpers;

public interface DownloadCallback {
    void progress(int progress);
    void completed();
    void error();
    void canceled();
}
