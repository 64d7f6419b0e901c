/*
 * Checks 3DES round trips, the saved user code kept encrypted in preferences, the session-key
 * sealing of pay requests, and the opening of their answers.
 */
package com.unicom.xiaowo;

import android.content.Context;

import com.unicom.xiaowo.crypt.CarrierInfo;
import com.unicom.xiaowo.crypt.CryptoHelper;
import com.unicom.xiaowo.crypt.TripleDesUtil;
import com.unicom.xiaowo.tools.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The crypto that the saved user code and the billing requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    @Test
    public void tripleDesRoundTripsTextOfAnyLength() {
        // Covers a JSON text, multi-byte Chinese text, and 8 ASCII bytes, which fill exactly one
        // 3DES block.
        for (String text : new String[] {"{\"appId\":\"1\"}", "包月道具", "12345678"}) {
            String cipher = TripleDesUtil.encrypt(text, "YOUR_3DES_KEY");
            // The cipher text must stay on a single line.
            assertFalse(cipher.contains("\n"));
            assertNotEquals(text, cipher);
            assertEquals(text, TripleDesUtil.decrypt(cipher, "YOUR_3DES_KEY"));
        }
    }

    @Test
    public void savedUserCodeIsStoredSealedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.saveSafeUserCode(context, "18600000000");
        // The raw pref under safeusercode differs from the number, while getSafeUserCode gives the
        // number back.
        assertNotEquals("18600000000", PrefsUtil.getPref(context, "safeusercode"));
        assertEquals("18600000000", PrefsUtil.getSafeUserCode(context));
        PrefsUtil.saveSafeUserCode(context, "");
        assertEquals("", PrefsUtil.getSafeUserCode(context));
    }

    @Test
    public void carrierWithoutKeyGivesNothing() {
        // This CarrierInfo gives an empty result for the number.
        assertEquals("", CryptoHelper.cryptWithCarrierKey("18600000000", 0, new CarrierInfo(11, "wo")));
    }

    @Test
    public void payRequestIsSealedWithTheSessionKeyAndItsAnswerOpened() throws Exception {
        // The space and the Chinese name make URL encoding matter in the round trip.
        String body = "{\"usercode\":\"186 00\",\"appname1\":\"猪猪侠\"}";
        String[] sealed = CryptoHelper.encryptWithRsaKey(body, "session");
        assertTrue(sealed[1].length() > 0);
        // sealed[0] is the URL-encoded body under the session key, and sealed[1] must be
        // non-empty.
        assertEquals(body, URLDecoder.decode(TripleDesUtil.decrypt(sealed[0], "session"), "utf-8"));
        String answer = TripleDesUtil.encrypt(URLEncoder.encode("{\"code\":\"00000\"}", "utf-8"), "session");
        // decryptUrl reverses encrypt-then-URL-encode, and an empty answer gives an empty result.
        assertEquals("{\"code\":\"00000\"}", CryptoHelper.decryptUrl(answer, "session"));
        assertEquals("", CryptoHelper.decryptUrl("", "session"));
    }
}
