/*
 * Retrofit callback base that checks each response for a session fault before subclass code sees
 * it. onResponse looks only at successful responses whose body is a BaseResponse. It sends such a
 * response to onSessionFault when the message equals a fixed string or the ObjectResponse data is
 * a DataSessionFault. Every other response reaches onLabResponse.
 */
package net.syritix.havana.retrofit;

import android.support.annotation.NonNull;

import net.syritix.havana.response.BaseResponse;
import net.syritix.havana.response.ObjectResponse;

import retrofit2.Call;
import retrofit2.Response;

public abstract class LabCallback<T> implements LabCallbackInterface<T> {

    /**
     * Receives every response that is not routed to onSessionFault, including unsuccessful HTTP
     * responses and null bodies.
     */
    public abstract void onLabResponse(@NonNull Call<T> call, @NonNull Response<T> response);

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // Only a successful HTTP response whose body is a BaseResponse is checked for a session
        // fault; any other response goes straight to onLabResponse.
        if (response.isSuccessful() && response.body() != null &&
                response.body() instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) response.body();
            if (baseResponse != null) {

                // The message match is exact and case-sensitive; a null message falls through to
                // the data type check.
                if (baseResponse.getMessage() != null &&
                        baseResponse.getMessage().equals("sessione scaduta")) {
                    onSessionFault(call, response);
                }

                else if (baseResponse instanceof ObjectResponse &&
                        ((ObjectResponse) baseResponse).getData() instanceof DataSessionFault) {
                    onSessionFault(call, response);
                }

                else {
                    onLabResponse(call, response);
                }
            }
        } else {
            onLabResponse(call, response);
        }
    }

    public static class DataSessionFault {
        private boolean session_fault;

        public boolean isSessionFault() {
            return session_fault;
        }
    }

}
