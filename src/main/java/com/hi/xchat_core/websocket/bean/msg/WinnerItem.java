/*
 * Wraps a WinnerBean for a multi-type list adapter. It picks the row's item type from the winner's
 * order, and for order 1 also from the base type given at construction.
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WinnerItem  implements MultiItemEntity {
    public WinnerBean winner;
    public int order;
    /**
     * Base type set at construction; getItemType consults it only when order is 1.
     */
    public int type;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BG_ALPHA_WHITE = 1;
    public static final int TYPE_BG_PURPLE = 2;
    public static final int TYPE_BG_ORANGE = 3;
    public static final int TYPE_BG_PINK = 4;

    public WinnerItem(WinnerBean winnerBean,int order,int type){
        this.order = order;
        this.winner = winnerBean;
        this.type = type;
    }

    /**
     * For order 1 the base type moves up two steps: DEFAULT gives PURPLE, ALPHA_WHITE gives ORANGE
     * and PURPLE gives PINK. Every other order, and order 1 with any other base type, alternates
     * by parity; for example order 4 gives TYPE_DEFAULT, and order 3 or order 1 with ORANGE gives
     * TYPE_BG_ALPHA_WHITE.
     */
    @Override
    public int getItemType() {
        if (this.order == 1) {
            if(type == TYPE_DEFAULT){
                return TYPE_BG_PURPLE;
            }else if(type == TYPE_BG_ALPHA_WHITE){
                return TYPE_BG_ORANGE;
            }else if(type == TYPE_BG_PURPLE){
                return TYPE_BG_PINK;
            }
        }

        return this.order % 2 == 0 ? TYPE_DEFAULT : TYPE_BG_ALPHA_WHITE;
    }
}
