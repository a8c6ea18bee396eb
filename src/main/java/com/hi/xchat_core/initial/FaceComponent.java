package com.hi.xchat_core.initial;

import java.io.Serializable;

/**
 * 聊天魔法表情请求数据
 */
public class FaceComponent implements Serializable {
}
