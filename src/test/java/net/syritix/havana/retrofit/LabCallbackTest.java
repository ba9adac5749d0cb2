/*
 * Checks how LabCallback routes Retrofit replies by running real calls against a MockWebServer.
 * Each test queues one canned reply and fetches it through a Service method for a given envelope
 * type. A Recorder then records which handler ran and the parsed body. The assertions spell out
 * the dispatch rules: plain replies go to onLabResponse, an exact lowercase "sessione scaduta"
 * message or a true session_fault flag goes to onSessionFault, and error statuses or null bodies
 * still go to onLabResponse.
 */
package net.syritix.havana.retrofit;

import net.syritix.havana.response.ListResponse;
import net.syritix.havana.response.ObjectListResponse;
import net.syritix.havana.response.ObjectResponse;

import org.junit.Rule;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LabCallbackTest {

    interface Service {
        @GET("/")
        Call<ObjectResponse<Map<String, String>>> object();

        @GET("/")
        Call<ListResponse<String>> list();

        @GET("/")
        Call<ObjectListResponse<String>> objectList();

        @GET("/")
        Call<ObjectResponse<LabCallback.DataSessionFault>> fault();
    }

    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Each call queues one reply and builds a new Retrofit on the server's URL. Tests call it more
     * than once because fetch finishes every call before the next reply is queued, and the queue
     * is served first in, first out.
     */
    private Service reply(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        return new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
    }

    private static <T> Recorder<T> fetch(Call<T> call) throws InterruptedException {
        Recorder<T> recorder = new Recorder<>();
        call.enqueue(recorder);
        // The five-second bound fails the test instead of hanging it if neither onResponse nor
        // onFailure counts the latch down.
        assertTrue(recorder.done.await(5, TimeUnit.SECONDS));
        return recorder;
    }

    @Test
    public void normalReplyReachesOnLabResponseWithEnvelope() throws Exception {
        Recorder<ObjectResponse<Map<String, String>>> recorder = fetch(reply(200,
                "{\"sessionid\":\"s1\",\"success\":true,\"message\":\"ok\",\"data\":{\"name\":\"Ada\"}}").object());
        assertEquals("lab", recorder.handler);
        assertEquals("s1", recorder.body.getSessionid());
        assertTrue(recorder.body.isSuccess());
        assertEquals("ok", recorder.body.getMessage());
        assertEquals(Collections.singletonMap("name", "Ada"), recorder.body.getData());
    }

    @Test
    public void listEnvelopesAreRead() throws Exception {
        // The list sits one level down, under data.list, and is read as a plain string array.
        Recorder<ListResponse<String>> list = fetch(reply(200, "{\"data\":{\"list\":[\"a\",\"b\"]}}").list());
        assertEquals("lab", list.handler);
        assertEquals(Arrays.asList("a", "b"), list.body.getData().getList());

        Recorder<ObjectListResponse<String>> objectList = fetch(reply(200,
                "{\"data\":{\"list\":{\"total\":5,\"items\":[\"x\"]}}}").objectList());
        assertEquals("lab", objectList.handler);
        assertEquals(5, objectList.body.getData().getList().getTotal());
        assertEquals(Collections.singletonList("x"), objectList.body.getData().getList().getItems());
    }

    @Test
    public void exactSessionExpiredMessageGoesToSessionFault() throws Exception {
        // The match is case-sensitive: the lowercase message counts as a session fault, but
        // "Sessione scaduta" goes to onLabResponse.
        assertEquals("fault", fetch(reply(200, "{\"message\":\"sessione scaduta\"}").object()).handler);
        assertEquals("lab", fetch(reply(200, "{\"message\":\"Sessione scaduta\"}").object()).handler);
    }

    @Test
    public void dataSessionFaultGoesToSessionFault() throws Exception {
        // The fault is signalled in the data object rather than the message, and this test expects
        // data.session_fault true to be enough.
        assertEquals("fault", fetch(reply(200, "{\"data\":{\"session_fault\":true}}").fault()).handler);
    }

    @Test
    public void errorStatusOrNullBodyGoesToOnLabResponse() throws Exception {
        // A 500 still reaches onLabResponse even though its JSON says success; Retrofit leaves
        // body() null for error statuses, and a literal null body takes the same route.
        assertEquals("lab", fetch(reply(500, "{\"success\":true}").object()).handler);
        assertEquals("lab", fetch(reply(200, "null").object()).handler);
    }

    static class Recorder<T> extends LabCallback<T> {

        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Starts as "none" so that a failed assertion shows when no handler was reached.
         */
        volatile String handler = "none";
        volatile T body;

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The handler fields are set inside super.onResponse, so counting down after it
            // returns makes them visible to the waiting test thread.
            super.onResponse(call, response);
            done.countDown();
        }

        @Override
        public void onLabResponse(Call<T> call, Response<T> response) {
            handler = "lab";
            body = response.body();
        }

        @Override
        public void onSessionFault(Call<T> call, Response<T> response) {
            handler = "fault";
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            handler = "failure";
            // Counting down on failure too lets fetch return, and the test then fails on the
            // "failure" handler value rather than on the timeout.
            done.countDown();
        }
    }
}
