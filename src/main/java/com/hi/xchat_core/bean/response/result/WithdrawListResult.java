/*
 * Binds ServiceResult's data to a list of WithdrwaListInfo entries for the withdraw list.
 */
package com.hi.xchat_core.bean.response.result;

import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.withdraw.bean.WithdrwaListInfo;

import java.util.List;

public class WithdrawListResult extends ServiceResult<List<WithdrwaListInfo>> {
}
