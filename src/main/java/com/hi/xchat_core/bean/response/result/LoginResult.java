/*
 * Binds ServiceResult's data to AccountInfo, which the login answer parses into.
 */
package com.hi.xchat_core.bean.response.result;

import com.hi.xchat_core.auth.AccountInfo;
import com.hi.xchat_core.bean.response.ServiceResult;

public class LoginResult extends ServiceResult<AccountInfo> {
}
