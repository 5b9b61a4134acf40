/*
 * Downloads a fixed array of items one after another on the thread that runs it. It reports a
 * whole-number percentage after each finished item and ends with exactly one call to completed,
 * error or canceled on the callback. Another thread stops it through cancel(), which only sets the
 * volatile state; the loop checks that state before each item and after each chunk read.
 */
package com.selvavik.app.services.storage;

import com.selvavik.app.helpers.DownloadCallback;
import com.selvavik.app.helpers.Logger;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadRunnable implements Runnable {

	public static final int STATE_INITIALIZING = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_COMPLETED = 2;
	public static final int STATE_CANCELLED = 3;
	public static final int STATE_FAILED = 4;

	private static final String TAG = "DownloadRunnable";

	/**
	 * Volatile because cancel() writes it from another thread while run() polls it.
	 */
	private volatile int state = STATE_INITIALIZING;
	private int currentItem;
    private int progress = 0;
	private final DownloadCallback callback;
	private final DownloadItem[] items;

	public DownloadRunnable(final DownloadCallback callback, final DownloadItem[] items) {
        this.callback = callback;
        this.items = items;
        currentItem = 0;
	}

	@Override
	public void run() {
        state = STATE_RUNNING;

        currentItem = 0;
        while (currentItem < items.length) {
        	if (state == STATE_CANCELLED) {
				synchronized (this) {
					// Wakes any caller waiting on this object before it cleans up files.
					this.notify();
				}
        		callback.canceled();
        		return;
			}

			// A failed or cancelled item stops the loop, and files finished before it stay on
			// disk.
			if (!downloadItem(items[currentItem])) {
				break;
			}

        	currentItem++;

			// Integer division rounds down: with 3 items the reports are 33, 66 and 100.
			progress =  currentItem * 100 / items.length;
			Logger.d(TAG, "Progress: " + currentItem + "/" + items.length + " done. " + progress + "%");
        	callback.progress(progress);
		}

        // An empty array skips the loop and completes at once, since 0 equals the length.
        if (currentItem == items.length) {
            state = STATE_COMPLETED;
            callback.completed();
        } else if (state != STATE_CANCELLED) {
            state = STATE_FAILED;
            callback.error();
		} else {
			synchronized (this) {
				this.notify();
			}
			callback.canceled();
		}
	}

	public void cancel() {
    	state = STATE_CANCELLED;
	}

	private boolean downloadItem(final DownloadItem item) {
		BufferedInputStream in = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(item.getSource().toString());
			in = new BufferedInputStream(url.openStream());
			fos = new FileOutputStream(item.getLocal());
			byte[] dataBuffer = new byte[8192];
			int bytesRead;
			while ((bytesRead = in.read(dataBuffer, 0, 8192)) != -1) {
				if (state == STATE_CANCELLED) {
					Logger.d(TAG, "Cancelled: " + item.getSource());
					closeStreams(in, fos);
					item.getLocal().delete();
					return false;
				}

				fos.write(dataBuffer, 0, bytesRead);
			}
			Logger.d(TAG, "Done: " + item.getSource());
			return true;
		} catch (IOException e) {
			// Any failure to open, read or write removes the partial file, so a later save does
			// not take it for a finished download.
			item.getLocal().delete();
			Logger.e(TAG, "Exception: " + item.getSource().toString(), e);
			return false;
		} finally {
			closeStreams(in, fos);
		}
	}

	private void closeStreams(InputStream in, OutputStream out) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
		if (out != null) {
			try {
				out.close();
			} catch (IOException ignored) {
			}
		}
	}

}
