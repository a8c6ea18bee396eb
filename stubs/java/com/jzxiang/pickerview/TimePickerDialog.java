// Stand-in for jzxiang TimePickerDialog (not served): the app only clears its Builder's callback, so only that is here.
package com.jzxiang.pickerview;

import com.jzxiang.pickerview.listener.OnDateSetListener;

public class TimePickerDialog {
    public static class Builder {
        private OnDateSetListener callBack;

        public Builder setCallBack(OnDateSetListener listener) {
            this.callBack = listener;
            return this;
        }
    }
}
