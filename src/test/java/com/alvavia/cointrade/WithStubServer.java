package com.alvavia.cointrade;

import com.alvavia.cointrade.activity.MainActivity;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.After;
import org.junit.Before;

/** Base of the tests that run the app against a stub server on the default data, fresh for each test. */
public abstract class WithStubServer {
    protected StubServer server;

    @Before
    public void startStub() throws Exception {
        // Robolectric keeps static fields from one test to the next
        MainActivity.weather = null;
        MainActivity.location = null;
        server = AppHost.startStub(null);
    }

    @After
    public void stopStub() throws Exception {
        server.stop();
    }
}
