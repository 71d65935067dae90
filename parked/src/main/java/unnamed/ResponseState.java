/*
 * Holds an HTTP call's outcome for callers, extending ResourceSettings with a status code, the
 * OkHttp Response and a ResponseBody2, each set and read through plain accessors.
 */
package unnamed;

import okhttp3.Response;

public class ResponseState extends ResourceSettings{

    /**
     * Defaults to 0 until setStatusCode is called.
     */
    public int statusCode;
    public Response response;
    public ResponseBody2 body;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setResponse(Response response){
        this.response = response;
    }

    public void setBody(ResponseBody2 body){
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Response getResponse() {
        return response;
    }

    public ResponseBody2 getBody() {
        return body;
    }

}
