/*
 * Checks that DesCipher.encrypt turns request parameters into different text, that decrypt
 * restores them exactly, and that decrypting an empty string gives null rather than throwing.
 */
package com.hi.cat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesCipherTest {

    @Test
    public void requestParamsRoundTripThroughTheProtocolCipher() throws Exception {
        // JSON parameters of the shape sent with requests.
        String params = "{\"uid\":\"900001\",\"ticket\":\"t-1\",\"title\":\"Quiz night\"}";
        String sent = DesCipher.encrypt(params);
        assertNotEquals(params, sent);
        assertEquals(params, DesCipher.decrypt(sent));
        assertNull(DesCipher.decrypt(""));
    }
}
