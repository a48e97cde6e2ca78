/*
 * Starts the viewer and sends one line through AppHost.line, whose unknown first word becomes a
 * plugin call. The assertion then needs that bind answer to be the only recorded result, so
 * nothing may be recorded during startup.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;

import com.priveria.AppHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void bindsItsListener() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        host.line("SessionManager ACTION_BIND_LISTENER [{}]");
        assertEquals(Arrays.asList("SessionManager ACTION_BIND_LISTENER OK \"OK\""), host.results);
    }
}
