/*
 * Sends each line read from standard input through a Retrofit call and prints how that call ended.
 * Every line is queued as the body of a loopback MockWebServer reply, and a Forward adapter passes
 * the LabCallback outcome to an ObjectCallback that prints either the envelope's data or the fail
 * flags. The main thread waits on each Forward's latch before it reads the next line, so replies
 * and printed results stay in input order.
 */
package net.syritix.havana.example;

import android.support.annotation.NonNull;

import net.syritix.havana.callback.ObjectCallback;
import net.syritix.havana.response.ObjectResponse;
import net.syritix.havana.retrofit.LabCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Serves each JSON line of standard input from a loopback MockWebServer and prints its outcome.
 */
public class Example {

    interface Service {
        @GET("/")
        Call<ObjectResponse<Object>> fetch();
    }

    public static void main(String[] args) throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port, and the loopback address keeps the server local
        // to this machine.
        server.start(InetAddress.getLoopbackAddress(), 0);
        OkHttpClient client = new OkHttpClient();
        // The base URL comes from the running server, so the GET on "/" in Service always reaches
        // the reply queued for it.
        Service service = new Retrofit.Builder().baseUrl(server.url("/")).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);

        ObjectCallback<Object> printer = new ObjectCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                System.out.println("data: " + object);
            }

            @Override
            public void onFail(boolean local, boolean sessionFault) {
                System.out.println("fail: local=" + local + " sessionFault=" + sessionFault);
            }
        };

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The server hands out queued replies first in, first out, and only one is ever
            // pending, so each call gets the body of its own line.
            server.enqueue(new MockResponse().setBody(line));
            Forward<Object> forward = new Forward<>(printer);
            service.fetch().enqueue(forward);
            // Blocking here keeps calls one at a time; without it the loop could reach end of
            // input and shut the server down while calls were still open.
            forward.done.await();
        }
        // Both steps run only after every line has been answered, and they stop the client's
        // worker threads and the server's listener.
        client.dispatcher().executorService().shutdown();
        server.shutdown();
    }

    /**
     * Hands the outcome of a LabCallback on to an ObjectCallback.
     */
    static class Forward<T> extends LabCallback<ObjectResponse<T>> {

        private final ObjectCallback<T> callback;
        /**
         * Counted down by both onResponse and onFailure, so await returns whichever way the call
         * ends.
         */
        final CountDownLatch done = new CountDownLatch(1);

        Forward(ObjectCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(@NonNull Call<ObjectResponse<T>> call,
                               @NonNull Response<ObjectResponse<T>> response) {
            // super.onResponse routes the reply to onLabResponse or onSessionFault, and counting
            // down only after it returns means the printer has already run.
            super.onResponse(call, response);
            done.countDown();
        }

        @Override
        public void onLabResponse(@NonNull Call<ObjectResponse<T>> call,
                                  @NonNull Response<ObjectResponse<T>> response) {
            // A line of "null" parses to a null body and is reported as a non-local failure with
            // no session fault.
            if (response.body() == null) {
                callback.onFail(false, false);
            } else {
                callback.onSuccess(response.body().getData());
            }
        }

        @Override
        public void onSessionFault(@NonNull Call<ObjectResponse<T>> call,
                                   @NonNull Response<ObjectResponse<T>> response) {
            callback.onFail(false, true);
        }

        @Override
        public void onFailure(@NonNull Call<ObjectResponse<T>> call, @NonNull Throwable t) {
            // Retrofit gets here on transport errors and on Gson conversion errors, so a line that
            // is not valid JSON prints local=true.
            callback.onFail(true, false);
            done.countDown();
        }
    }
}
