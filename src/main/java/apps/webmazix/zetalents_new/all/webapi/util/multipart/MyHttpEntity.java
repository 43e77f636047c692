/*
 * Wraps an HTTP entity so that writing its body reports upload progress. writeTo hands the wrapped
 * entity a ProgressOutputStream instead of the caller's stream. That stream forwards each
 * byte-array write, adds its length to a running count, and passes the count to the listener as a
 * percentage of the wrapped entity's content length.
 */
package apps.webmazix.zetalents_new.all.webapi.util.multipart;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Progress calculation
 */
public class MyHttpEntity extends HttpEntityWrapper {

	/**
	 * Set once by the constructor and handed to every ProgressOutputStream that writeTo creates.
	 */
	private ProgressListener progressListener;

	public static interface ProgressListener {
		void transferred(float progress);
	}

	public static class ProgressOutputStream extends FilterOutputStream {

		private final ProgressListener progressListener;
		private long transferred;
		private long total;

		public ProgressOutputStream(OutputStream out,
				ProgressListener progressListener, long total) {
			super(out);
			this.progressListener = progressListener;
			this.transferred = 0;
			this.total = total;
		}

		@Override
		public void write(byte[] buffer, int offset, int length)
				throws IOException {
			// Bytes are forwarded before they are counted, so the reported progress only covers
			// data the underlying stream has accepted.
			out.write(buffer, offset, length);
			this.transferred += length;
			progressListener.transferred(_getCurrentProgress());

		}

		@Override
		public void write(byte[] buffer) throws IOException {
			out.write(buffer);
			this.transferred += buffer.length;
			progressListener.transferred(_getCurrentProgress());
		}

		public float _getCurrentProgress() {
			// Percentage as a float, for example 512 of 2048 bytes gives 0.25 * 100 = 25.0.
			return ((float) transferred / total) * 100;
		}
	}

	public MyHttpEntity(final HttpEntity wrapped,
			final ProgressListener progressListener) {
		super(wrapped);
		this.progressListener = progressListener;
	}

	@Override
	public void writeTo(final OutputStream out) throws IOException {
		// The total is read from the wrapped entity at write time, so each call to writeTo starts
		// a fresh count from zero.
		super.writeTo(new ProgressOutputStream(out, progressListener,
				getContentLength()));
	}
}
