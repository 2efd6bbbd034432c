/*
 * Checks that AppConfig starts with port 8080 and that configureServer then sets the branch's
 * flags, auth mode, channel tag and the two URLs. All of these are static fields, so the test
 * reads whatever state configureServer leaves behind.
 */
package com.rp.app2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.AppConfig;

import org.junit.Test;

public class AppConfigTest {
    @Test
    public void configureServerTakesTheBranchItsLookupsSelect() {
        assertEquals(8080, AppConfig.portNumber);
        AppConfig.configureServer();
        // The lookups hand back what they are given, so the second branch (service13) is the one.
        assertFalse(AppConfig.isPrimary);
        assertEquals("", AppConfig.channelTag);
        assertEquals("https://auth1.service13.example/api/v2/auth", AppConfig.authUrl);
        assertEquals("https://auth1.service13.example/api/v2/register", AppConfig.registerUrl);
        assertTrue(AppConfig.allowGuest);
        assertTrue(AppConfig.isStreaming);
        assertEquals(3, AppConfig.authMode);
    }
}
