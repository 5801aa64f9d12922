package iboss.evsabex.taxmann.controller;

/**
 * Holds the callback through which WebRequestAsyncTask hands back a response body.
 */
public class Core {

    public interface AsyncResponse {
        void useResponseData(String response);
    }
}
