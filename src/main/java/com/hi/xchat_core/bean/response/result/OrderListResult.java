/*
 * Server answer whose data is parsed as a list of untyped objects.
 */
package com.hi.xchat_core.bean.response.result;

import com.hi.xchat_core.bean.response.ServiceResult;

import java.util.List;

public class OrderListResult extends ServiceResult<List<Object>> {
}
