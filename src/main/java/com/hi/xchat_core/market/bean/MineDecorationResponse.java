/*
 * Groups a user's owned decorations into four lists, one per kind: cars, tail lights, head wear
 * and hanging ornaments.
 */
package com.hi.xchat_core.market.bean;

import java.util.List;

public class MineDecorationResponse {

    /** 我拥有的汽车 */
    public List<Decoration> drive;

    /** 我拥有的尾灯 */
    public List<Decoration> taillight;

    /** 我拥有的动态头饰 */
    public List<Decoration> head;

    /** 我拥有的动态挂饰 */
    public List<Decoration> nameplate;

}
