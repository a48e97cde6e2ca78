/*
 * Tests the fingerprint plugin through AppHost lines: "fingerprints n" sets how many fingers are
 * enrolled on the shadow sensor, and each "finger" line ends the pending reading with a success, a
 * failure or a dirty-sensor help. The host registers a sensor with its hardware detected, so
 * support depends only on enrolment.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;

import android.hardware.fingerprint.FingerprintManager;

import com.priveria.AppHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TouchIdServiceTest {

    @Test
    public void supportedOnceEnrolledAndVerifiesOnlyAnEnrolledFinger() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        // The first support check comes before any finger is enrolled, so it is refused with
        // "false", and the check after "fingerprints 1" succeeds. The fourth verify gets no
        // finger, so the expected list holds only three verify answers, followed by the cancel's
        // answer.
        for (String line : new String[] {
                "TouchIdService ACTION_TOUCH_ID_IS_SUPPORTED [{}]",
                "fingerprints 1",
                "TouchIdService ACTION_TOUCH_ID_IS_SUPPORTED [{}]",
                "TouchIdService ACTION_VERIFY_TOUCH_ID [{}]",
                "finger other", // each answer finishes its callback: the page asks again for the next finger
                "TouchIdService ACTION_VERIFY_TOUCH_ID [{}]",
                "finger dirty",
                "TouchIdService ACTION_VERIFY_TOUCH_ID [{}]",
                "finger enrolled",
                "TouchIdService ACTION_VERIFY_TOUCH_ID [{}]",
                "TouchIdService ACTION_CANCEL_TOUCH_ID [{}]"}) {
            host.line(line);
        }
        assertEquals(Arrays.asList(
                "TouchIdService ACTION_TOUCH_ID_IS_SUPPORTED ERROR \"false\"",
                "TouchIdService ACTION_TOUCH_ID_IS_SUPPORTED OK \"OK\"",
                "TouchIdService ACTION_VERIFY_TOUCH_ID ERROR {\"type\":\"unauthorized\"}",
                "TouchIdService ACTION_VERIFY_TOUCH_ID ERROR {\"type\":\"touch_id_acquired_imager_dirty\"}",
                "TouchIdService ACTION_VERIFY_TOUCH_ID OK \"success\"",
                "TouchIdService ACTION_CANCEL_TOUCH_ID OK \"success\""), host.results);
    }

    @Test
    public void verifiesAgainAfterTheReadingTimedOut() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        host.line("fingerprints 1");
        host.line("TouchIdService ACTION_VERIFY_TOUCH_ID [{}]");
        // no finger comes: the sensor's reading times out, and again on each of the five restarts; then it has ended
        for (int i = 0; i < 6; i++) {
            // The callback is read anew from the shadow's static field on each pass, because each
            // restart registers its own.
            ReflectionHelpers.<FingerprintManager.AuthenticationCallback>getStaticField(ShadowFingerprintManager.class, "pendingCallback")
                    .onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_TIMEOUT, "timeout");
        }
        // The callback left from the ended reading is cleared, so the finger line below can reach
        // only the one the next verify registers.
        ReflectionHelpers.setStaticField(ShadowFingerprintManager.class, "pendingCallback", null);
        host.line("TouchIdService ACTION_VERIFY_TOUCH_ID [{}]");
        host.line("finger enrolled");
        // Only the last result is checked, because the timeouts before it may have recorded
        // answers of their own.
        assertEquals("TouchIdService ACTION_VERIFY_TOUCH_ID OK \"success\"", host.results.get(host.results.size() - 1));
    }
}
