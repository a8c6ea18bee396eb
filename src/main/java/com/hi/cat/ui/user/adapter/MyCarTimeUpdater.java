/*
 * Advances each car's countdown on every timer tick and returns how many cars are still counting.
 * A car counts only while it has a record and its local clock is before endAt. For example, 5000
 * ms left formats 5000 and moves systemTime forward 1000 ms; after five ticks the car stops, keeps
 * its last text, and adds nothing to the count.
 */
package com.hi.cat.ui.user.adapter;

import com.hi.cat.utils.TimeUtils;
import com.hi.xchat_core.car.UserDressUpInfoBean;

import io.reactivex.functions.Function;

import java.util.List;

class MyCarTimeUpdater implements Function<Long, Integer> {

    final MyCarAdapter owner;
    final List cars;

    MyCarTimeUpdater(MyCarAdapter ad, List cars) {
        owner = ad;
        this.cars = cars;
    }

    @Override
    public Integer apply(Long timmer) throws Exception {
        int countCompleteShow = 0;
        for (Object arg : cars) {
            UserDressUpInfoBean dressUpInfoBean = (UserDressUpInfoBean) arg;
            if (dressUpInfoBean.recordBean != null && dressUpInfoBean.systemTime < dressUpInfoBean.recordBean.endAt) {
                dressUpInfoBean.showTime = (TimeUtils.formatRemainTime(dressUpInfoBean.recordBean.endAt - dressUpInfoBean.systemTime, 4));
                dressUpInfoBean.systemTime += 1000;
                countCompleteShow++;
            }
        }
        return countCompleteShow;
    }
}
