/*
 * In-memory HTTP message whose headers live in a case-insensitively ordered map, so Content-Type
 * and content-type name one entry, and whose content is the caller's own array reference.
 */
package net.jalvovia.message;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class AbstractHttpMessage implements HttpMessageWriter {

    /** content of the HTTP-message */
    private byte [] content;

    /** notation headers arranged in accordance with their case-insensetive names */
    private TreeMap<String,String> headers = new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);

    @Override
    public Iterator<String> headerNames () {
        // Callers can iterate the names but cannot remove them through this iterator.
        return Collections.unmodifiableSet(headers.keySet()).iterator();
    }

    @Override
    public void setHeader (String name, String value) {
        headers.put(name,value);
    }

    @Override
    public void setContent (byte [] content) {
        this.content=content;
    }

    @Override
    public boolean hasHeader (String name) {
        return headers.containsKey(name);
    }

    @Override
    public String getHeader (String name) {
        String v = headers.get(name);
        // A missing header reads as an empty string; use hasHeader to tell a missing header from
        // one set to empty.
        return v==null ? "" : v;
    }

    @Override
    public byte [] getContent () {
        return content;
    }


}
