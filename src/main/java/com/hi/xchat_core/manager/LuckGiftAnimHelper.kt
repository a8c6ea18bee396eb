/*
 * Keeps one shared first-in-first-out queue of luck gift animation beans. Callers add beans with
 * addQueue and take them in arrival order with getLuckBean, which returns null once the queue is
 * empty.
 */
package com.hi.xchat_core.manager

import com.hi.xchat_core.gift.LuckAnimBean

import java.util.LinkedList
import java.util.Queue

import kotlin.LazyThreadSafetyMode

class LuckGiftAnimHelper private constructor() {

    private var msgQueue: Queue<LuckAnimBean>

    init {
        msgQueue = LinkedList()
    }

    fun addQueue(bean: LuckAnimBean) {
        msgQueue.offer(bean)
    }

    fun clear() {
        msgQueue.clear()
    }

    fun getLuckBean(): LuckAnimBean? {
        return msgQueue.poll()
    }

    companion object {
        val instance: LuckGiftAnimHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LuckGiftAnimHelper() }
    }
}
