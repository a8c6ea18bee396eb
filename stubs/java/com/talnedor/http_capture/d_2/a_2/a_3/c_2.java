// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): a request query parameter, which the codec may rewrite.
package com.talnedor.http_capture.d_2.a_2.a_3;

public class c_2 {
    private final String name;
    private String value;

    public c_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }

    public void b(String value) {
        this.value = value;
    }
}
