package com.hi.xchat_core.car;

import java.io.Serializable;

/**
 * 用户资料里的座驾 (carport)
 */
public class CarInfo implements Serializable {
}
