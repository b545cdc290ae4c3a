/*
 * OkGo-backed implementation of IHttpClient. init builds one static OkHttpClient with image and
 * logging interceptors, 30-second timeouts and an in-memory cookie jar, and installs it in OkGo's
 * singleton. Requests optionally rewrite the URL with DomainCheck and split it with
 * Contants.filterUrl. They then send arr[0] as the URL, with arr[1] and arr[2] carried in the path
 * and second headers. Downloads rewrite legacy hosts and create the target folder. They then
 * either stream through OkGo's FileCallback, or fetch with the shared client and write the body
 * themselves on the calling thread.
 */
package com.brirovio.sina.libcommon.utils.web;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class OKGoClient extends IHttpClient {
	/**
	 * Set by init; until then getClient returns null, and downloadSync reports failed.
	 */
	static OkHttpClient client;

	public static void init(Application application) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(LogAdapter.INSTANCE);
		// ImageInterceptor is added before the logger, so it sees each request first and the
		// logger records any changes it makes.
		builder.addInterceptor(new ImageInterceptor());
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		builder.addInterceptor(loggingInterceptor);

		builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
		builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
		builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
		builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

		client = builder.build();
		// Installs the same client in OkGo and asks OkGo to retry failed calls twice.
		OkGo.getInstance().init(application).setOkHttpClient(client).setRetryCount(2);
	}

	public static OkHttpClient getClient(){
		return client;
	}

	@Override
	public void cancel(Object object) {
		// Cancels every OkGo request carrying this tag; the requests built here take their tag
		// from the tag field.
		OkGo.getInstance().cancelTag(object);
	}

	@Override
	public void downloadAsync(String url, String dir, String fileName,
			final IFileListner fileListner) {
		if (domainCheck) {
			url = DomainCheck.replaceDomain(url);
		}
		// A slash inside fileName moves its leading part into dir, so dir /a with name b/c.apk
		// saves as /a/b/c.apk; a leading slash (index 0) is left in the name.
		int index = fileName.lastIndexOf("/");
		if (index > 0) {
			dir = dir + "/" + fileName.substring(0, index);
			fileName = fileName.substring(index + 1);
		}
		File parent = new File(dir);
		if (!parent.exists()) {
			parent.mkdirs();
		}

		// 强制改所有域名
		if (url.contains("legacy-one.example/")) {
			// Every occurrence of the first legacy host is swapped for the primary host, and the
			// second legacy host is checked only when the first is absent.
			url = url.replace("legacy-one.example/", "primary.example/");
		}else if (url.contains("legacy-two.example/")){
			url = url.replace("legacy-two.example/", "primary.example/");
		}
		// 强制改所有域名
		url = Contants.standInUrl(url);

		((GetRequest) OkGo.get(url)
				.tag(tag))
				.execute(new FileCallback(dir, fileName) {

					@Override
					public void onSuccess(Response<File> response) {
						if (fileListner != null) {
							// response.body() is the saved file, reported by its absolute path.
							fileListner.suc(response.body().getAbsolutePath());
						}
					}

					@Override
					public void onError(Response<File> response) {
						// OkGo may deliver an error without an exception attached, so the
						// exception is printed only when present.
						if (response.getException() != null) {
							response.getException().printStackTrace();
						}
						if (fileListner != null) {
							fileListner.failed();
						}
					}

					@Override
					public void downloadProgress(Progress progress) {
						if (fileListner != null) {
							fileListner.progress(progress.fraction);
						}
					}

				});

	}

	/**
	 * Streams the body into the file at dir, which here is a full file path, in 4 KB chunks.
	 * Progress is reported after each chunk, then the method finishes with progress(1) and
	 * suc(dir). fileListner must be non-null. When contentLength is -1 (unknown), the fractions
	 * reported before the final progress(1) are negative.
	 */
	private boolean writeToFile(ResponseBody body, String dir,
			final IFileListner fileListner) {
		File file = new File(dir);
		byte[] fileReader = new byte[4096];

		long fileSizeDownloaded = 0;

		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {

			long fileSize = body.contentLength();
			inputStream = body.byteStream();
			outputStream = new FileOutputStream(file);

			while (true) {

				// Before each chunk, the copy pauses 100 ms whenever OkHttp has more queued calls
				// than running ones, so it slows while other requests are waiting.
				if(client.dispatcher().runningCallsCount()<client.dispatcher().queuedCallsCount()){
					Thread.sleep(100);
					UtilLog.log("effect", "waiting new time **************************************************************");
				}

				int read = inputStream.read(fileReader);

				if (read == -1) {
					break;
				}

				outputStream.write(fileReader, 0, read);

				fileSizeDownloaded += read;

				// For example, 8192 of 16384 bytes reports 0.5.
				fileListner.progress(fileSizeDownloaded * 1.0f / fileSize);

			}

			outputStream.flush();

			fileListner.progress(1);
			fileListner.suc(dir);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			fileListner.failed();
			return false;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}

				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same URL and path handling as downloadAsync, but fetches with the shared
	 * OkHttpClient directly on the calling thread, bypassing OkGo, and writes the body through
	 * writeToFile. listner must be non-null; a non-2xx status closes the response and reports
	 * failed.
	 */
	@Override
	public void downloadSync(String url, String dir, String fileName,
			IFileListner listner) {
		if (domainCheck) {
			url = DomainCheck.replaceDomain(url);
		}
		int index = fileName.lastIndexOf("/");
		if (index > 0) {
			dir = dir + "/" + fileName.substring(0, index);
			fileName = fileName.substring(index + 1);
		}
		File parent = new File(dir);
		if (!parent.exists()) {
			parent.mkdirs();
		}

		// 强制改所有域名
		if (url.contains("legacy-one.example/")) {
			url = url.replace("legacy-one.example/", "primary.example/");
		}else if (url.contains("legacy-two.example/")){
			url = url.replace("legacy-two.example/", "primary.example/");
		}
		// 强制改所有域名
		url = Contants.standInUrl(url);

		UtilLog.e("effect", "download url: "+url);
		Request request = new Request.Builder()
				.url(url)
				.build();
		try {

			okhttp3.Response response = client.newCall(request).execute();
			if (!response.isSuccessful()) {
				response.close();
				listner.failed();
				return;
			}
			ResponseBody body = response.body();
			writeToFile(body, dir + File.separatorChar + fileName, listner);

		} catch (Exception e) {
			e.printStackTrace();
			listner.failed();
		}
	}

	/**
	 * Blocking version of requestAsync. It builds the same request, executes it on the calling
	 * thread and returns listener.parse of the body text. It returns null when there is no
	 * listener or when an IOException occurs.
	 */
	@Override
	public Object requestSync(String url, Params params, Params fileParams,
			boolean post, URLListner listener) {
		Object data = null;
		if (domainCheck) {
			url = DomainCheck.replaceDomain(url);
		}
		String[] arr = Contants.filterUrl(url);
		if (listener == null) {
			new EmptyCallBack();
		}
		if (post) {
			PostRequest request = OkGo.post(arr[0]).tag(tag)
					.params(params != null ? params.toPostMap() : null);

			if (fileParams != null) {
				for (Param p : fileParams.getRaw()) {
					// Each file parameter's value is a local path; the file is attached under the
					// parameter's name with that path as its file name, and the body becomes
					// multipart.
					request.params(p.name, new File(p.value), p.value);
					request.isMultipart(true);
				}
			}
			// The path and second entries are appended to the instance's headers list, so entries
			// accumulate across calls made on the same object.
			if (headers == null) {
				headers = new Params();
			}
			headers.add("path", arr[1] + "");
			headers.add("second", arr[2]);
			for (Param p : headers.getRaw()) {
				request.headers(p.name, p.value);
			}
			try {
				String json = request.execute().body().string();
				if (listener != null) {
					data = listener.parse(json);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			GetRequest request = OkGo.get(arr[0])
					.tag(tag);

			// For this one report endpoint the parameters are not attached to the request, but
			// they still travel in the path header below.
			if (!arr[0].equals("https://report.primary.example/")) {
				request.params(params != null ? params.toPostMap() : null);
			}

			if (headers == null) {
				headers = new Params();
			}
			// The path header carries the encoded query; for example, arr[1] /x with a=1 gives
			// /x?a=1&, and with no params it is just arr[1].
			String param = params != null ? "?" + params.toGetParam() : "";
			headers.add("path", arr[1] + param);
			headers.add("second", arr[2]);
			for (Param p : headers.getRaw()) {
				request.headers(p.name, p.value);
			}
			try {
				String json = request.execute().body().string();
				if (listener != null) {
					data = listener.parse(json);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return data;
	}

	/**
	 * Without a listener, the request runs with an EmptyCallBack that discards the body. The post
	 * branch adds form and file parameters, and the get branch adds query parameters. Both
	 * branches append the path and second headers from filterUrl before OkGo enqueues the call.
	 */
	@Override
	public void requestAsync(String url, Params params, Params fileParams,
			boolean post, URLListner listener) {
		if (domainCheck) {
			url = DomainCheck.replaceDomain(url);
		}
		String[] arr = Contants.filterUrl(url);
		EmptyCallBack callback = null;
		if (listener == null) {
			callback = new EmptyCallBack();
		}
		if (post) {
			PostRequest request = OkGo.post(arr[0]).tag(tag)
					.params(params != null ? params.toPostMap() : null);
			if (fileParams != null) {
				for (Param p : fileParams.getRaw()) {
					request.params(p.name, new File(p.value), p.value);
					request.isMultipart(true);
				}
			}
			if (headers == null) {
				headers = new Params();
			}
			headers.add("path", arr[1] + "");
			headers.add("second", arr[2]);
			for (Param p : headers.getRaw()) {
				request.headers(p.name, p.value);
			}
			request.execute(listener == null ? callback : listener);
		} else {
			GetRequest request = OkGo.get(arr[0])
					.tag(tag);

			if (!arr[0].equals("https://report.primary.example/")) {
				request.params(params != null ? params.toPostMap() : null);
			}

			if (headers == null) {
				headers = new Params();
			}
			String param = params != null ? "?" + params.toGetParam() : "";
			headers.add("path", arr[1] + param);
			headers.add("second", arr[2]);
			for (Param p : headers.getRaw()) {
				request.headers(p.name, p.value);
			}
			request.execute(listener == null ? callback : listener);

		}
	}

	public OkHttpClient getClientInstance() {
		return client;
	}


	public static class RedirectInterceptor implements Interceptor{

		@Override
		public okhttp3.Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			okhttp3.Response response = chain.proceed(request);
			if (response.code()==307){
				String redict = response.header("Location");
				LogUtil.debugWithTag("ok 重定向",redict);
				redict = redict.replace("http://","https://");
				String result = redict.replace(":2080","");
				request = request.newBuilder().url(result).build();
				response = chain.proceed(request);
			}
			return response;
		}
	}

	/**
	 * Callback used when no listener is given: it converts every response to null and ignores
	 * success.
	 */
	private static class EmptyCallBack extends AbsCallback{

		@Override
		public Object convertResponse(okhttp3.Response response) throws Throwable {
			return null;
		}

		@Override
		public void onSuccess(com.lzy.okgo.model.Response response) {
		}
	}
}
