package net.jalvovia.message;

/**
 * The path starts as "*" until setUrl replaces it.
 */
public class DefaultResourceRequest extends AbstractHttpMessage implements ResourceRequest {
    /** resource path of the request */
    private String url="*";

    @Override
    public String getUrl () {
        return url;
    }

    /**
     * @param url - ссылка на ресурс
     *
     */
    @Override
    public void setUrl (String url) {
        // Null is rejected, but an empty string is accepted and stored as is.
        if(url==null)throw new IllegalArgumentException("http resource descriptor must not be null");
        this.url = url;
    }
}
