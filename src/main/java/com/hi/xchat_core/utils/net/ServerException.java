/*
 * Checked exception carrying a server error message; RxHelper raises it for unmatched failure
 * codes, and ErrorConsumer toasts its message.
 */
package com.hi.xchat_core.utils.net;

public class ServerException extends Exception {

    public ServerException(String s) {
        super(s);
    }
}
