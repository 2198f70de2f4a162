/*
 * Mutable HTTP response that adds a status code and reason phrase to the inherited header and
 * content storage; the status code has only a setter here.
 */
package net.jalvovia.message;

public class DefaultHttpResponse extends AbstractHttpMessage implements MutableHttpResponse {

    /** код ответа сервера */
    private short statusCode;

    /** причина ответа */
    private String reason;

    @Override
    public void setStatusCode (short statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String getReason () {
        return reason;
    }

    @Override
    public void setReason (String reason) {
        this.reason = reason;
    }

}
