/*
 * OkHttp interceptor that prints each call to the "PAPA_HTTP" logger at a chosen level and reports
 * request and response lines to HttpLoggerManager. intercept logs the request, times
 * chain.proceed, then hands the response to logResponse, which returns it. Both log methods build
 * one multi-line text and catch their own errors. In finally they close the text and print it
 * unless PathFilter excludes the URL path.
 */
package com.hi.cat.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hi.cat.utils.httplogger.HttpLoggerManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

public class AppOkLoggerInterceptor implements Interceptor{
	/**
	 * Levels are checked by equality. BASIC logs only the request and status lines, HEADERS adds
	 * headers, and BODY adds headers and textual bodies.
	 */
	public enum Level {
		NONE,BASIC,HEADERS,BODY
	}
	private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
	/**
	 * volatile so that a level set on one thread is seen by intercept on other threads. Starting
	 * at NONE means nothing is logged until setPrintLevel is called.
	 */
	private volatile Level printLevel = Level.NONE;

	private static boolean isTextualBody(MediaType mediaType) {
		if (mediaType == null) {
			return false;
		}
		if (mediaType.type() != null && mediaType.type().equals("text")) {
			return true;
		}
		String subType = mediaType.subtype();
		if (subType != null) {
			subType = subType.toLowerCase();
			if (subType.contains("x-www-form-urlencoded") ||
					subType.contains("json") ||
					subType.contains("xml") ||
					subType.contains("html"))

				return true;
		}
		return false;
	}

	public AppOkLoggerInterceptor(){
	}

	public void setPrintLevel(Level level) {
		if (null == printLevel)
			throw new NullPointerException("printLevel == null. Use Level.NONE instead.");
		printLevel = level;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		// At NONE the call is forwarded with no logging, timing or path check.
		if (printLevel == Level.NONE)
			return chain.proceed(request);

		logRequest(request, chain.connection());
		long startTime,endTime;
		startTime = System.nanoTime();
		Response response;
		try {
			response = chain.proceed(request);

		}catch (Exception e){
			// The failure is logged and rethrown unchanged, so callers still see the original
			// exception.
			AppLog.info("<-- HTTP FAILED: " + e);
			throw e;
		}
		endTime = System.nanoTime();
		return logResponse(response, TimeUnit.NANOSECONDS.toMillis(endTime - startTime));
	}

	private void printLog(String message){
		com.orhanobut.logger.Logger.t("PAPA_HTTP").d((Object) message);
	}

	private void logRequest(Request request, Connection connection) throws IOException {
		boolean shouldLogBody = printLevel == Level.BODY;
		boolean shouldLogHeader = printLevel == Level.BODY || printLevel == Level.HEADERS;
		RequestBody requestBody = request.body();
		boolean hasRequestBody = requestBody != null;

		// connection is null for an application interceptor, so HTTP/1.1 is shown as a default.
		Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

		StringBuilder bodyLogger = new StringBuilder();
		try{
			String reqStr = "--> " + request.method() + " " + request.url() + " " + protocol;
		bodyLogger.append(reqStr + "\r\n");
		// The request line is recorded with HttpLoggerManager at every level except NONE, before
		// headers are examined.
		HttpLoggerManager.getInstance().addRequestLogger(request.url().toString(), reqStr);
		if (shouldLogHeader) {
			if (hasRequestBody) {
				if (requestBody.contentType() != null) {
					bodyLogger.append("\tContent-Type: " + requestBody.contentType()+ "\r\n");
				}
				// A length of -1 means the length is unknown, so the line is skipped.
				if (requestBody.contentLength() != -1) {
					bodyLogger.append("\tContent-Length: " + requestBody.contentLength()+ "\r\n");
				}
			}

			Headers headers = request.headers();
			for (int i = 0, count = headers.size(); i < count; i++) {
				String name = headers.name(i);
				// Skip headers from the request body as they are explicitly logged above.
				if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
					bodyLogger.append("\t" + name + ": " + headers.value(i) + "\r\n");
				}
			}


			bodyLogger.append(" "+ "\r\n");
			if (shouldLogBody && hasRequestBody) {
				if (isTextualBody(requestBody.contentType())) {
					appendRequestBody(request,bodyLogger);
				} else {
					bodyLogger.append("\tbody: maybe [binary body], omitted!"+ "\r\n");
				}
			}
		}
		}catch (Exception e){
			AppLog.error(e);
		}finally {
		bodyLogger.append("--> END " + request.method());
			// Because this runs in finally, text built before an error is still printed, closed
			// with the END marker.
			if (!PathFilter.getInstance().isExcluded(request.url().encodedPath()))
				printLog(bodyLogger.toString());
		}
	}

	private Response logResponse(Response response, long tookMs) {
		Response newResponse = response.newBuilder().build();
		ResponseBody responseBody = newResponse.body();
		boolean shouldLogBody = printLevel == Level.BODY;
		boolean shouldLogHeader = shouldLogBody || printLevel == Level.HEADERS;
		StringBuilder resLogger = new StringBuilder();
		try{
		String resStr = "<-- "
				+ newResponse.code()
				+ ' '
				+ newResponse.message()
				+ ' '
				+ newResponse.request().url()
				+ " (" + tookMs + "ms）";
		resLogger.append(resStr+ "\r\n");
		// Records the status line on its own, before headers or body are appended.
		HttpLoggerManager.getInstance().addResponseLogger(newResponse.request().url().toString(), resLogger.toString());
		if (shouldLogHeader) {
			Headers headers = newResponse.headers();
			for (int i = 0, count = headers.size(); i < count; i++) {
				resLogger.append("\t" + headers.name(i) + ": " + headers.value(i)+ "\r\n");
			}

			resLogger.append(" "+"\r\n");
			if (shouldLogBody && HttpHeaders.hasBody(newResponse)) {
				if (responseBody != null) {
					if (isTextualBody(responseBody.contentType())) {
						BufferedSource source = responseBody.source();
						// Buffers the whole body and reads a clone of the buffer, so logging does
						// not consume bytes the caller will read.
						source.request(Long.MAX_VALUE); // Buffer the entire body.
						Buffer buffer = source.buffer();
						Charset charset = resolveCharset(responseBody.contentType());
						String bodyStr = buffer.clone().readString(charset);
						// A body that is not a JSON object throws here. The catch logs it and the
						// body line is left out, but the END marker is still printed.
						JSONObject jo = JSON.parseObject(bodyStr);
						if(jo.containsKey("api-result")){
							resLogger.append("\tbody:");
							// Prints only the decrypted api-result value in place of the envelope.
							resLogger.append(DesCipher.decrypt(jo.getString("api-result")));
							resLogger.append( "\r\n");
						}else{
							resLogger.append("\tbody:");
							resLogger.append(bodyStr);
							resLogger.append( "\r\n");
						}
						HttpLoggerManager.getInstance().addDecryptResponse(newResponse.request().url().toString(), bodyStr);
					} else {
						resLogger.append("\tbody: maybe [binary body], omitted!"+ "\r\n");
					}
				}

			}
		}
		}catch (Exception e){
			AppLog.error(e);
		}finally {
		resLogger.append("<-- END HTTP");
		if (!PathFilter.getInstance().isExcluded(newResponse.request().url().encodedPath()))
			printLog(resLogger.toString());
		}
		return response;
	}



	/**
	 * Uses the content type's charset when one is given and UTF-8 otherwise. For example,
	 * text/plain; charset=ISO-8859-1 gives ISO-8859-1, while plain application/json gives UTF-8.
	 */
	private static Charset resolveCharset(MediaType contentType) {
		Charset ret = contentType != null ? contentType.charset(UTF8_CHARSET) : UTF8_CHARSET;
		return ret == null ? UTF8_CHARSET : ret;
	}

	/**
	 * Writes the request body into a local Buffer and reads it back as text. Errors are logged and
	 * the body line is simply omitted.
	 */
	private void appendRequestBody(Request request,StringBuilder requestLogger) {
		try {
			final Request copy = request.newBuilder().build();
			RequestBody body = copy.body();
			if (body == null) {
				return;
			}
			Buffer sink = new Buffer();
			body.writeTo(sink);

			String paramStr = sink.readString(resolveCharset(body.contentType()));
			requestLogger.append("\tbody:" + paramStr+ "\r\n");

		} catch (Exception e) {
			AppLog.error(e);
		}
	}
}
