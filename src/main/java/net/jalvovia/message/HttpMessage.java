package net.jalvovia.message;

import java.util.Iterator;

/**
 * stores of HTTP message meta-information
 * even if there are non HTTP specific, but typically implys some HTTP specification
 *
 */
public interface HttpMessage {

    /**
     * returns all headers in the meta-information
     *
     * @return all the headers as iterator names
     *
     */
    Iterator<String> headerNames ();

    /**
     * checks whether some hearder is set for this HTTP-message
     *
     * @param name
     *
     * @return true if the header is set, otherwise false
     *
     */
    boolean hasHeader (String name);

    /**
     * gets meta-information by name, returns "" if it is not set
     *
     * @param name
     *
     */
    String getHeader (String name);

    /**
     * gets message content
     *
     * @return message
     *
     */
    byte [] getContent ();

}
