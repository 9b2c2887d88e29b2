// Stand-in for com.das.updatelib (the maker's own fork of Vector's UpdateAppUtils, not served): only the members FE Parks calls.
package com.das.updatelib;

import java.io.File;
import java.util.Map;

/** The app's own HTTP access, through which the update library asks for the newest version and downloads it. */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        /** @param result the newest-version answer, as JSON (parsed by UpdateCallback.parseJson) */
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** @param progress 0..1 */
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
