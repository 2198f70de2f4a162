package net.jalvovia.message;

/**
 * A response whose status code and reason can be set alongside its headers and content.
 */
public interface MutableHttpResponse extends HttpMessageWriter,HttpResponse {

    /**
     * sets up one of the HTTP codes for this answer
     *
     * @param statusCode
     *
     */
    public void setStatusCode (short statusCode);


    /**
     * sets short message, explaining the status of the HTTP-response
     *
     * @param reason
     *
     */
    public void setReason (String reason);

}
