/*
 * Loads an image URL's bytes for Glide over OkHttp. loadData builds a request from the GlideUrl's
 * URL and headers and enqueues it asynchronously. This object is also the OkHttp callback, so
 * onResponse and onFailure hand the outcome to the Glide callback saved by loadData. cleanup
 * closes the stream and body once Glide is done, and cancel aborts the in-flight call.
 */
package network.okhttp;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.bumptech.glide.Priority;

import app.util2.ExpectedLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {

	private final Call.Factory callFactory;

	private final GlideUrl options;
	private InputStream stream;
	private ResponseBody responseBody;
	/**
	 * Volatile so cancel, which may run on another thread, sees the call assigned by loadData.
	 */
	private volatile Call call;
	private DataFetcher.DataCallback<? super InputStream> callback;

	public OkHttpFetcher(Call.Factory client, GlideUrl options) {
		this.callFactory = client;
		this.options = options;
	}

	@Override
	public Class<InputStream> getDataClass() {
		return InputStream.class;
	}

	@Override
	public void cleanup() {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			// Do nothing.
		}
		if (responseBody != null) {
			responseBody.close();
		}
		callback = null;
	}

	@Override
	public void cancel() {
		// Read into a local once so the null check and cancel act on the same reference.
		Call call = this.call;
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public DataSource getDataSource() {
		return DataSource.REMOTE;
	}

	@Override
	public void loadData(Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
		Request.Builder requestBuilder = new Request.Builder().url(options.toStringUrl());
		for (Map.Entry<String, String> headerEntry : options.getHeaders().entrySet()) {
			String key = headerEntry.getKey();
			requestBuilder.addHeader(key, headerEntry.getValue());
		}
		Request request = requestBuilder.build();
		// Stored before enqueue because onResponse or onFailure may fire on an OkHttp thread as
		// soon as the call starts.
		this.callback = callback;

		call = callFactory.newCall(request);
		call.enqueue(this);
	}

	@Override
	public void onFailure(Call call, IOException e) {
		if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
			Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
		}
		callback.onLoadFailed(e);
	}

	@Override
	public void onResponse(Call call, Response response) {
		// Kept even when the response fails, so cleanup still closes the body.
		responseBody = response.body();
		if (response.isSuccessful()) {
			long contentLength = Preconditions.checkNotNull(responseBody)
				.contentLength();
			// Passes the declared Content-Length along with the body stream; OkHttp reports -1
			// when the length is unknown.
			stream = ExpectedLengthInputStream.wrap(responseBody.byteStream(), contentLength);
			callback.onDataReady(stream);
		} else {
			// Any status outside 200 to 299, for example 404, becomes a Glide HttpException
			// carrying the status message and code.
			callback.onLoadFailed(new HttpException(response.message(), response.code()));
		}
	}

}
