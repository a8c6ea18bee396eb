/*
 * Binds ServiceResult's data to TicketInfo, which the ticket request parses into.
 */
package com.hi.xchat_core.bean.response.result;

import com.hi.xchat_core.auth.TicketInfo;
import com.hi.xchat_core.bean.response.ServiceResult;

public class TicketResult extends ServiceResult<TicketInfo> {
}
