// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): a response header, which the codec may rewrite.
package com.talnedor.http_capture;

public class ResponseHeader {
    private final String name;
    private final String value;

    public ResponseHeader(String name, String value) {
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
