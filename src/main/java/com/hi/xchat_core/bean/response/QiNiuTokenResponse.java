package com.hi.xchat_core.bean.response;

/**
 * Answer of the upload-token request; nothing of it is read.
 */
public class QiNiuTokenResponse {
}
