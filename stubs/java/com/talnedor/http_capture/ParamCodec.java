// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): the codec that turns captured requests and answers readable (the app's ApiParamCodec).
package com.talnedor.http_capture;

import org.jetbrains.annotations.NotNull;

public interface ParamCodec {
    /** A request header. */
    @NotNull
    RequestHeader header(@NotNull RequestHeader header);

    /** A request form field. */
    @NotNull
    FormField formField(@NotNull FormField field);

    /** A request query parameter. */
    @NotNull
    QueryParameter queryParameter(@NotNull QueryParameter parameter);

    /** A response header. */
    @NotNull
    ResponseHeader responseHeader(@NotNull ResponseHeader header);

    /** Any other request body. */
    @NotNull
    String requestBody(@NotNull String body);

    /** The response body. */
    @NotNull
    String responseBody(@NotNull String body);
}
