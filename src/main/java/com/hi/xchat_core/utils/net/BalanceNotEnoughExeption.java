/*
 * Checked exception with no message; RxHelper raises it for result code 2103, and ErrorConsumer
 * answers it with a "noBanlance" RxBus event.
 */
package com.hi.xchat_core.utils.net;

public class BalanceNotEnoughExeption extends Exception {

    public BalanceNotEnoughExeption() {
        super();
    }
}
