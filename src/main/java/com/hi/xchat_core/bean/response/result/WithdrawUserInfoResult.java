/*
 * Binds ServiceResult's data to WithdrawInfo, which the withdraw user info request parses into.
 */
package com.hi.xchat_core.bean.response.result;

import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.withdraw.bean.WithdrawInfo;

public class WithdrawUserInfoResult extends ServiceResult<WithdrawInfo> {
}
