package net.jalvovia.message;

/**
 * Write side of HttpMessage, adding setters for headers and content.
 */
public interface HttpMessageWriter extends HttpMessage {

    void setHeader (String name, String value);

    /**
     * Устанавливает контент запроса
     *
     * @param content
     *
     */
    void setContent (byte [] content);

}
