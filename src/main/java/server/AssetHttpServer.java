/*
 * Answers each HTTP request by opening the asset named by the request path and streaming it back,
 * or with a 404 text when it cannot be opened.
 */
package server;

import android.content.res.AssetManager;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/** Serves the app's assets over HTTP on localhost:5050. */
public class AssetHttpServer extends NanoHTTPD {
    public static final int PORT = 5050;
    private final AssetManager assets;

    public AssetHttpServer(AssetManager assets) {
        super("localhost", PORT);
        this.assets = assets;
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Drops the leading slash, so "/web/index.html" opens the asset "web/index.html".
        String path = session.getUri().substring(1);
        try {
            // The MIME type comes from the file extension, and chunked transfer is used because
            // the asset's length is not read first.
            return newChunkedResponse(Response.Status.OK, getMimeTypeForFile(path), this.assets.open(path));
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found: " + path);
        }
    }
}
