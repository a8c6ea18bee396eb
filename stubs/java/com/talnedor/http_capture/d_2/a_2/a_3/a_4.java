// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): a request header, which the codec may rewrite.
package com.talnedor.http_capture.d_2.a_2.a_3;

public class a_4 {
    private final String name;
    private final String value;

    public a_4(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }
}
