package DalmeLia;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sends a request and reads the content of its answer; an answer with an error status fails after it is read.
 */
public class HttpResponseReader {
    private byte[] responseBytes = new byte[0];

    public void execute(HttpRequestBuilder rb, String method) throws ActionException {
        // The stream closes once reading ends, even on failure, and the body is read before the
        // status is looked at.
        try (InputStream in = rb.send(method)) {
            this.responseBytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ActionException("HTTP request failed: " + e);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers further up still see the interruption.
            Thread.currentThread().interrupt();
            throw new ActionException("HTTP request interrupted.");
        }
        // An error status fails only after the body is read, so getResponseBytes then holds the
        // error answer.
        if (rb.getStatusCode() >= 400) {
            throw new ActionException("HTTP protocol error: " + rb.getStatusCode() + ".");
        }
    }

    public byte[] getResponseBytes() {
        return this.responseBytes;
    }
}
