/*
 * Sends requests through XMHttpRequestManager to the shared stub server. Each test checks both
 * what the server received (encoding, gzip, parameters) and what the callback got. The callback
 * writes into a one-slot array that awaitResult polls while running the main looper. setUp clears
 * the server's received list, so the counts in await start from this test's own requests.
 */
package com.xm.xmcommon.business.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class XMHttpRequestManagerTest {
    private StubServer server;
    /**
     * A null slot means no answer yet; failures are stored with a "failure: " prefix so tests can
     * tell them from bodies.
     */
    private final String[] result = new String[1];

    private final XMRequestCallback callback = new XMRequestCallback() {
        @Override
        public void onSuccess(String response) {
            result[0] = response;
        }

        @Override
        public void onFailure(String error) {
            result[0] = "failure: " + error;
        }
    };

    @Before
    public void setUp() {
        // The shared server is reused across tests, so its received list is cleared before each
        // one.
        server = StubServer.shared();
        server.clearReceived();
    }

    /** The answer is posted to the main looper: run it until it has come. */
    private String awaitResult() throws InterruptedException {
        // Up to 500 passes of 10 ms, about 5 s. On timeout it returns null, and the caller's JSON
        // parse or startsWith then throws.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void encodedFormPostReachesTheServerAndTheAnswerComesBackDecoded() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("city_hint", "LA");
        // With ep() and dr() set, the server must report the body as encoded yet still read
        // city_hint, and the callback must get plain JSON with code "0" and the city.
        XMHttpRequestManager.request(new XMRequestParams.Builder()
                .setUrl(server.baseUrl() + "/ip_infos/get_ip_info/loc")
                .setParamMap(params)
                .post()
                .ep()
                .dr()
                .build(), callback);

        StubServer.Received received = server.await("/ip_infos/get_ip_info/loc", 1, 5000);
        assertNotNull(received);
        assertTrue(received.encoded);
        assertEquals("LA", received.params.get("city_hint"));
        JSONObject answer = new JSONObject(awaitResult());
        assertEquals("0", answer.getString("code"));
        assertEquals("Los Angeles", answer.getJSONObject("data").getString("city"));
    }

    @Test
    public void gzipJsonPostReachesTheServer() throws Exception {
        // postWithGzip sends the JSON string compressed; the server must report gzip and read
        // placement from the body.
        XMHttpRequestManager.postWithGzip(server.baseUrl() + "/topOnLog/sdkbatch", "{\"placement\":\"open\"}", callback);

        StubServer.Received received = server.await("/topOnLog/sdkbatch", 1, 5000);
        assertNotNull(received);
        assertTrue(received.gzip);
        assertEquals("open", received.params.get("placement"));
        assertEquals("0", new JSONObject(awaitResult()).getString("status"));
    }

    @Test
    public void anErrorStatusWithAPageIsAFailure() throws Exception {
        // An unknown path must end in onFailure for both the form request and the gzip post.
        XMHttpRequestManager.request(new XMRequestParams.Builder()
                .setUrl(server.baseUrl() + "/no/such/path")
                .post()
                .build(), callback);
        assertTrue(awaitResult().startsWith("failure: "));
        // The slot is reset because awaitResult stops as soon as it is non-null.
        result[0] = null;
        XMHttpRequestManager.postWithGzip(server.baseUrl() + "/no/such/path", "{}", callback);
        assertTrue(awaitResult().startsWith("failure: "));
    }
}
