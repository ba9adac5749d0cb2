/*
 * Extends Retrofit's Callback with a session-fault hook that LabCallback.onResponse calls in place
 * of onLabResponse.
 */
package net.syritix.havana.retrofit;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface LabCallbackInterface<T> extends Callback<T> {

    void onSessionFault(@NonNull Call<T> call, @NonNull Response<T> response);
}
