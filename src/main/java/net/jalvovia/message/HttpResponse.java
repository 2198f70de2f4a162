package net.jalvovia.message;

/**
 * stores requed HTTP response
 *
 */
public interface HttpResponse extends HttpMessage {

    /**
     * gets short message explaining the status of the HTTP-response
     *
     * @return message
     *
     */
    public String getReason ();
}
