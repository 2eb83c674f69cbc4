/*
 * Checks that a saved server address becomes the API root and the base of the protocol page URL.
 * Also checks that the first-run flag clears once it is saved.
 */
package com.belledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belledex.support.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void savedServerAddressBecomesTheApiRootAndPages() {
        String root = AppHarness.backend().getUrl() + "/";
        // Reset to a known root so the assert after saving shows the change. No address has been
        // saved yet, so the getter returns "".
        AppConfig.BASE_URL = "http://localhost/";
        assertEquals("", AppConfig.getServerConfigUrl());
        AppConfig.saveServerConfigUrl(root);
        assertEquals(root, AppConfig.getServerConfigUrl());
        assertEquals(root, AppConfig.BASE_URL);
        assertEquals(root + "h5/protocol.html", AppConfig.PROTOCO_URL);
    }

    @Test
    public void firstRunFlagEndsWhenTheAgreementIsAccepted() {
        assertTrue(AppConfig.isFirstEnterApp());
        AppConfig.saveFirstEnterApp();
        assertFalse(AppConfig.isFirstEnterApp());
    }
}
