/*
 * Response envelope whose data field holds a single object of the type argument.
 */
package net.syritix.havana.response;

public class ObjectResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }
}
