/*
 * Reads a whole InputStream as UTF-8 text into a String, optionally closing the stream, and closes
 * streams while swallowing close errors.
 */
package com.valrario.soccer.helper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamManager {

    public static String convertStreamToString(InputStream is, boolean isCloseStream)
            throws IOException {
        // -1 means no size hint, so the writer starts at its default size.
        return convertStreamToString(is, isCloseStream, -1);
    }

    public static String convertStreamToString(InputStream is, boolean isCloseStream, int expectedLength)
            throws IOException {
        /*
         * To convert the InputStream to String we use the
         * Reader.read(char[] buffer) method. We iterate until the
         * Reader return -1 which means there's no more data to
         * read. We use the StringWriter class to produce the string.
         */
        if (is != null) {
            Writer writer = null;

            // Tries up to 10 times to allocate the writer. After each OutOfMemoryError it runs the
            // garbage collector and halves the hint, for example 8000, then 4000, then 2000. The
            // hint only presizes the buffer, and the writer still grows to fit all the text.
            int attempts = 0;
            while (writer == null) {
                if (attempts == 10) break;
                attempts++;
                try {
                    if (expectedLength > 0) {
                        writer = new StringWriter(expectedLength);
                    } else {
                        writer = new StringWriter();
                    }
                } catch (OutOfMemoryError e) {
                    Runtime.getRuntime().gc();
                    float expectedLengthF = expectedLength;
                    expectedLengthF *= 0.5;
                    expectedLength = (int) Math.floor(expectedLengthF);
                }
            }

            // Reads in chunks of 4096 chars.
            char[] buffer = new char[0x1000];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
                // Closing the BufferedReader also closes the InputStreamReader and the stream it
                // wraps.
                closeStream(reader);
            } finally {
                // When reading throws, the reader is never closed, so on that path this step is
                // what closes is, if the caller asked.
                if (isCloseStream) {
                    closeStream(is);
                }
            }
            // The text is taken before closing, and closing a StringWriter does not affect its
            // content.
            final String result = writer.toString();
            writer.flush();
            closeStream(writer);
            return result;
        } else {
            // A null stream gives an empty string instead of an exception.
            return "";
        }
    }

    /**
     * Accepts null and prints an IOException from close instead of throwing it, so it can be
     * called in cleanup paths.
     */
    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
