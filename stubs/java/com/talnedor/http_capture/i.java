// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): the codec that turns captured requests and answers readable (the app's ApiParamCodec).
package com.talnedor.http_capture;

import com.talnedor.http_capture.d_2.a_2.a_3.a_4;
import com.talnedor.http_capture.d_2.a_2.a_3.b_2;
import com.talnedor.http_capture.d_2.a_2.a_3.c_2;

import org.jetbrains.annotations.NotNull;

public interface i {
    /** A request header. */
    @NotNull
    a_4 a(@NotNull a_4 header);

    /** A request form field. */
    @NotNull
    b_2 a(@NotNull b_2 field);

    /** A request query parameter. */
    @NotNull
    c_2 a(@NotNull c_2 parameter);

    /** A response header. */
    @NotNull
    com.talnedor.http_capture.d_2.a_2.b_2.a_3 a(@NotNull com.talnedor.http_capture.d_2.a_2.b_2.a_3 header);

    /** Any other request body. */
    @NotNull
    String a(@NotNull String body);

    /** The response body. */
    @NotNull
    String b(@NotNull String body);
}
