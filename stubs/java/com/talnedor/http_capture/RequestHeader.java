// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): a request header, which the codec may rewrite.
package com.talnedor.http_capture;

public class RequestHeader {
    private final String name;
    private final String value;

    public RequestHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
