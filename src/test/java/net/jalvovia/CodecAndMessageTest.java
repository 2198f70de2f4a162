/*
 * Unit tests for the Charsets helpers and the default HTTP message classes. Charsets.reportAction
 * is a shared static that one test changes, so the @After method resets it to REPORT after each
 * test and later tests start on the throwing path.
 */
package net.jalvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pusher.java_websocket.exceptions.InvalidDataException;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import net.jalvovia.codec.Charsets;
import net.jalvovia.message.DefaultHttpResponse;
import net.jalvovia.message.DefaultResourceRequest;

import org.junit.After;
import org.junit.Test;

public class CodecAndMessageTest {

    @After
    public void restoreReportAction() {
        Charsets.reportAction = CodingErrorAction.REPORT;
    }

    @Test
    public void utf8AndAsciiRoundTripAndTheBufferPositionIsKept() throws Exception {
        // The text holds Cyrillic and a check mark, so the round trip needs multi-byte UTF-8.
        ByteBuffer buffer = ByteBuffer.wrap(Charsets.encodeUtf8("Переговорная ✓"));
        assertEquals("Переговорная ✓", Charsets.decodeUtf8(buffer));
        // Position 0 shows that decodeUtf8 reads without consuming the buffer.
        assertEquals(0, buffer.position());
        byte[] ascii = Charsets.encodeAscii("Room 1é");
        // The accented letter has no ASCII byte, so encodeAscii writes '?' in its place instead of
        // throwing.
        assertArrayEquals("Room 1?".getBytes("US-ASCII"), ascii);
        // Offset 1 and length 4 of "Room 1?" take 'o', 'o', 'm' and a space, giving "oom ".
        assertEquals("oom ", Charsets.decodeAscii(ascii, 1, 4));
    }

    @Test
    public void malformedUtf8ThrowsCloseCode1007UnlessReportActionSaysOtherwise() throws Exception {
        // In UTF-8, 0xC3 starts a two-byte sequence but 0x28 is not a continuation byte, so the
        // middle of the input is malformed.
        byte[] malformed = {(byte) 0x41, (byte) 0xC3, (byte) 0x28};
        try {
            Charsets.decodeUtf8(ByteBuffer.wrap(malformed));
            fail("malformed input must throw");
        } catch (InvalidDataException e) {
            // 1007 is the WebSocket close code for data that does not match its type, such as bad
            // UTF-8 in a text message.
            assertEquals(1007, e.getCloseCode());
        }
        Charsets.reportAction = CodingErrorAction.REPLACE;
        // REPLACE puts U+FFFD in place of the bad byte and keeps the '(' after it.
        assertEquals("A\uFFFD(", Charsets.decodeUtf8(ByteBuffer.wrap(malformed)));
        Charsets.reportAction = CodingErrorAction.IGNORE;
        // IGNORE drops the bad byte.
        assertEquals("A(", Charsets.decodeUtf8(ByteBuffer.wrap(malformed)));
    }

    @Test
    public void headersAreCaseInsensitiveAndANullValueReadsEmpty() {
        DefaultHttpResponse response = new DefaultHttpResponse();
        response.setHeader("Content-Type", "text/plain");
        // This name differs only in case, so it overwrites the value, while headerNames still
        // gives the first spelling.
        response.setHeader("content-type", "application/json");
        // A null value still registers the header, and getHeader reads it as empty.
        response.setHeader("X-Empty", null);
        assertEquals("application/json", response.getHeader("CONTENT-TYPE"));
        assertTrue(response.hasHeader("x-empty"));
        assertEquals("", response.getHeader("X-Empty"));
        assertFalse(response.hasHeader("Accept"));
        // An absent header also reads as empty, so only hasHeader tells the two apart.
        assertEquals("", response.getHeader("Accept"));
        java.util.Iterator<String> names = response.headerNames();
        assertEquals("Content-Type", names.next());
        assertEquals("X-Empty", names.next());
        assertFalse(names.hasNext());
        response.setStatusCode((short) 404);
        response.setReason("Not Found");
        assertEquals("Not Found", response.getReason());
        byte[] body = {1, 2};
        response.setContent(body);
        assertArrayEquals(body, response.getContent());
    }

    @Test
    public void theUrlIsStarUntilSetAndNullIsRefused() {
        DefaultResourceRequest request = new DefaultResourceRequest();
        assertEquals("*", request.getUrl());
        request.setUrl("/rooms/1");
        assertEquals("/rooms/1", request.getUrl());
        try {
            request.setUrl(null);
            fail("a null url must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("/rooms/1", request.getUrl());
        }
    }
}
