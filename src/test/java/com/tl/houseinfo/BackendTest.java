package com.tl.houseinfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests against the backend stand-in, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    @Before
    public void startServer() throws Exception {
        Host.start(1);
    }

    @After
    public void stopServer() throws Exception {
        Host.stop();
    }
}
