package com.belledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void savedServerAddressBecomesTheApiRootAndPages() {
        assertEquals("", AppConfig.getServerConfigUrl());
        AppConfig.saveServerConfigUrl("http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/", AppConfig.getServerConfigUrl());
        assertEquals("http://127.0.0.1:9/", AppConfig.BASE_URL);
        assertEquals("http://127.0.0.1:9/h5/protocol.html", AppConfig.PROTOCO_URL);
    }

    @Test
    public void firstRunFlagEndsWhenTheAgreementIsAccepted() {
        assertTrue(AppConfig.isFirstEnterApp());
        AppConfig.saveFirstEnterApp();
        assertFalse(AppConfig.isFirstEnterApp());
    }
}
