/*
 * Text encoding helpers for WebSocket data: UTF-8 decoding turns malformed input into an
 * InvalidDataException carrying the NO_UTF8 close code, while the ASCII decoder and the ASCII and
 * UTF-8 encoders wrap the checked encoding exception in a RuntimeException.
 */
package net.jalvovia.codec;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import com.pusher.java_websocket.exceptions.InvalidDataException;
import com.pusher.java_websocket.framing.CloseFrame;

public class Charsets {
    /**
     * Public mutable policy read by every decodeUtf8 call; setting it to REPLACE or IGNORE would
     * stop malformed input from raising.
     */
    public static CodingErrorAction reportAction = CodingErrorAction.REPORT;

    // Convert bytes to Unicode characters
    public static String decodeUtf8(ByteBuffer a_buffer) throws InvalidDataException {
        CharsetDecoder newDecoder = Charset.forName("UTF8").newDecoder();
        newDecoder.onMalformedInput(reportAction);
        newDecoder.onUnmappableCharacter(reportAction);
        try {
            // Marking and then resetting restores the buffer position that decode advances, so
            // callers can read the same bytes again.
            a_buffer.mark();
            String result;
            result = newDecoder.decode(a_buffer).toString();
            a_buffer.reset();
            return result;
        } catch (CharacterCodingException x) {
            throw new InvalidDataException(CloseFrame.NO_UTF8, x);
        }
    }

    public static String decodeAscii(byte[] bytes, int offset, int length) {
        try {
            // offset and length select a slice; out-of-range values make the String constructor
            // throw IndexOutOfBoundsException.
            return new String(bytes, offset, length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] encodeAscii(String value) {
        try {
            return value.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    public static byte[] encodeUtf8(String value) {
        try {
            return value.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
