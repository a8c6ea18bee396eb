/*
 * Server answer whose data is left untyped as Object.
 */
package com.hi.xchat_core.bean.response.result;

import com.hi.xchat_core.bean.response.ServiceResult;

public class OrderResult extends ServiceResult<Object> {
}
