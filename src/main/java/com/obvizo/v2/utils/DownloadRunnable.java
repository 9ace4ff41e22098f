/*
 * Subclasses supply run(). The weight and url are fixed at construction, and COMPARATOR reads the
 * weight field directly.
 */
package com.obvizo.v2.utils;

import java.util.Comparator;

/**
 * Base of the download tasks run by the DataManager's executors: a url to download and a weight.
 * Queued tasks are ordered by COMPARATOR, the heaviest first.
 */
public abstract class DownloadRunnable implements Runnable {

	/**
	 * Orders queued runnables by weight, the heaviest first; runnables that are not
	 * DownloadRunnables weigh 0.
	 */
	public static final Comparator<Runnable> COMPARATOR = new Comparator<Runnable>() {
		@Override
		public int compare(Runnable lhs, Runnable rhs) {
			// The arguments are swapped to sort in descending order: for weights 5 and 2,
			// compare(5, 2) = Integer.compare(2, 5) = -1, so 5 goes first. Integer.compare also
			// avoids the overflow a subtraction could hit.
			return Integer.compare(weightOf(rhs), weightOf(lhs));
		}

		private int weightOf(Runnable r) {
			return (r instanceof DownloadRunnable) ? ((DownloadRunnable) r).mWeight : 0;
		}
	};

	protected final int mWeight;
	protected final String mUrl;

	public DownloadRunnable(int weight, String url) {
		mWeight = weight;
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}
}
