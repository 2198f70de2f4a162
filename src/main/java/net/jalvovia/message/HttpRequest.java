package net.jalvovia.message;

/**
 * stores the content of an HTTP request
 */
public interface HttpRequest extends HttpMessage {

    /**
     * Resource path of the request; DefaultResourceRequest returns "*" until one is set.
     */
    public String getUrl ();

}
