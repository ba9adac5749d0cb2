/*
 * Response envelope holding a session id, a success flag and a message, read through getters only;
 * subclasses add the data payload.
 */
package net.syritix.havana.response;

public class BaseResponse {

    private String sessionid;
    private boolean success;
    private String message;

    public String getSessionid() {
        return sessionid;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
