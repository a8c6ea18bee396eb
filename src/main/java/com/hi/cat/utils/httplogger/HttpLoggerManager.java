/*
 * Shared store of network log text grouped by URL. The four add methods differ only in the prefix
 * placed before the text.
 */
package com.hi.cat.utils.httplogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按请求地址收集最近的网络日志（加密前参数、请求、响应、解密前响应）
 */
public final class HttpLoggerManager {

    private static final int MAX_RECORDS = 100;
    private static final int MAX_RECORD_LENGTH = 20000;
    private static final HttpLoggerManager INSTANCE = new HttpLoggerManager();

    /**
     * The map keeps insertion order, so once it holds more than 100 URLs the first one added is
     * evicted. Appending to an existing URL does not move that URL.
     */
    private final Map<String, StringBuilder> records = new LinkedHashMap<String, StringBuilder>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, StringBuilder> eldest) {
            return size() > MAX_RECORDS;
        }
    };

    public static HttpLoggerManager getInstance() {
        return INSTANCE;
    }

    public void addEncryptionParamStr(String url, String params) {
        add(url, "params: " + params);
    }

    public void addRequestLogger(String url, String request) {
        add(url, request);
    }

    public void addResponseLogger(String url, String response) {
        add(url, response);
    }

    public void addDecryptResponse(String url, String body) {
        add(url, "body: " + body);
    }

    private synchronized void add(String url, String text) {
        StringBuilder record = records.get(url);
        // A record longer than 20,000 chars is replaced before appending. A record can therefore
        // exceed the limit by one entry, and the older text for that URL is dropped.
        if (record == null || record.length() > MAX_RECORD_LENGTH) {
            record = new StringBuilder();
            records.put(url, record);
        }
        record.append(text).append('\n');
    }
}
