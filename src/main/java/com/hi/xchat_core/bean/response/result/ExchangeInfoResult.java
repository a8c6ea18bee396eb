/*
 * Binds ServiceResult's data to ExchangerInfo so the JSON parser can build it.
 */
package com.hi.xchat_core.bean.response.result;

import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.withdraw.bean.ExchangerInfo;

public class ExchangeInfoResult extends ServiceResult<ExchangerInfo> {
}
