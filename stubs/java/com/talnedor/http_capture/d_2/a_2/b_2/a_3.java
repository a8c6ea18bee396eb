// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): a response header, which the codec may rewrite.
package com.talnedor.http_capture.d_2.a_2.b_2;

public class a_3 {
    private final String name;
    private final String value;

    public a_3(String name, String value) {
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
