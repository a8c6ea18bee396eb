package com.hi.views.bannerswitch2;

/**
 * 工具类
 */
public final class LoopIndexUtil {
    /**
     * @param loop 是否是循环的
     * @param position adapter中的位置
     * @param dataSize 数据集的大小
     * @return 数据集中的索引
     */
    public static int loopIndex(boolean loop, int position, int dataSize) {
        // An empty set maps every position to 0, so callers must not index into empty data.
        if (dataSize == 0) {
            return 0;
        }
        if (loop) {
            // When looping, position 0 maps to the last item. Adding dataSize before the modulo
            // keeps the result non-negative, e.g. size 3 and position 0 give (-1+3)%3 = 2.
            --position;
        }
        // 防止负数
        return (position + dataSize) % dataSize;
    }
}
