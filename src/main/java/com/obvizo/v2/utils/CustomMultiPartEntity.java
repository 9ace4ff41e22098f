/*
 * writeTo wraps the connection's stream in a CountingOutputStream and lets the parent write the
 * body through it. Every byte is counted, and the listener gets the running total after each
 * write.
 */
package com.obvizo.v2.utils;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Multipart body that tells its listener how many bytes have been sent so far while it is written
 * to the connection, so that an upload can show its progress.
 */
@SuppressWarnings("deprecation")
public class CustomMultiPartEntity extends MultipartEntity {

	/**
	 * Called from the sending thread with the total number of bytes written so far.
	 */
	public static interface ProgressSubmitListener {
		public void transferred(long num);
	}

	/**
	 * Called on every write without a null check, so it must be given.
	 */
	private final ProgressSubmitListener mListener;

	public CustomMultiPartEntity(HttpMultipartMode mode, ProgressSubmitListener listener) {
		super(mode);
		mListener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// A new counter is made for each call, so every write of the body counts from 0.
		super.writeTo(new CountingOutputStream(outstream, mListener));
	}

	private static class CountingOutputStream extends FilterOutputStream {

		private final ProgressSubmitListener mListener;
		private long mTransferred = 0;

		public CountingOutputStream(OutputStream out, ProgressSubmitListener listener) {
			super(out);
			mListener = listener;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			mTransferred += len;
			mListener.transferred(mTransferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			mTransferred++;
			mListener.transferred(mTransferred);
		}
	}
}
