/*
 * Binds ServiceResult's data to a list of UserInfo for user list requests.
 */
package com.hi.xchat_core.bean.response.result;

import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

public class UserListResult extends ServiceResult<List<UserInfo>> {
}
