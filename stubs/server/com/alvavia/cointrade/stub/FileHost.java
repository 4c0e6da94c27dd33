// Stub server part: stands in for the APK file host (downloads.example).
package com.alvavia.cointrade.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * GET {path} over https: the bytes of the file that the data file's "appServer" "files" names for
 * the path (a file path relative to the project), as an APK; the server adds Content-Length. An
 * unknown path, or plain http: 404.
 */
class FileHost implements StubServer.Api {
    private final JSONObject files;

    FileHost(JSONObject data) throws JSONException {
        files = data.getJSONObject("appServer").getJSONObject("files");
    }

    @Override
    public StubServer.Response answer(StubServer.Request request) throws IOException {
        String file = files.optString(request.path, null);
        if (file == null || !request.secure) {
            return StubServer.Response.notFound();
        }
        return new StubServer.Response(200, "application/vnd.android.package-archive", Files.readAllBytes(new File(file).toPath()));
    }
}
