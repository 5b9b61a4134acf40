/*
 * Pairs a remote source URI with the local file it is downloaded to.
 */
package com.selvavik.app.services.storage;

import android.net.Uri;

import java.io.File;
import java.util.Objects;

public class DownloadItem {
	private final File local;
	private final Uri source;

	public DownloadItem(final File local, final Uri source) {
		this.local = local;
		this.source = source;
	}

	public File getLocal() {
		return local;
	}

	public Uri getSource() {
		return source;
	}

	/**
	 * Equal only when both the target file and the source match, so one source aimed at two files
	 * gives two distinct items.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DownloadItem that = (DownloadItem) o;
		return Objects.equals(local, that.local) &&
				Objects.equals(source, that.source);
	}

	@Override
	public int hashCode() {
		return Objects.hash(local, source);
	}
}
