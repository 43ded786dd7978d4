package com.tl.houseinfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

/**
 * Tests against the backend stand-in, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /** Tests hold it (synchronized) to keep its answers back. */
    protected Backend backend;

    @Before
    public void startServer() throws Exception {
        backend = Host.start(1);
    }

    @After
    public void stopServer() throws Exception {
        Host.stop();
    }
}
