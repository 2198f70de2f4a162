package net.jalvovia.message;

/**
 * A request whose resource path, headers and content can all be changed.
 */
public interface ResourceRequest extends HttpRequest,HttpMessageWriter {

    /**
     * Устанавливает путь ресурса запроса
     *
     * @param url
     *
     */
    public void setUrl (String url);

}
