// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): a request form field, which the codec may rewrite.
package com.talnedor.http_capture;

public class FormField {
    private final String name;
    private String value;

    public FormField(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
