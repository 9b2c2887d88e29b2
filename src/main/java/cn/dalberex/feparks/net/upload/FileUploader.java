/*
 * Uploads one local file to a URL as a multipart form POST, with the token sent as a Bearer
 * credential in the Authorization header. The request is sent asynchronously, so the method
 * returns at once and the outcome reaches only the supplied OkHttp callback.
 */
package cn.dalberex.feparks.net.upload;

import java.io.File;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FileUploader {


  public static void uploadFile(File file, String postUrl, String token, Callback callback) {

    String authorization = "Bearer " + token;

    // Each call builds a new client with default settings, so clients are not shared between
    // uploads.
    OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
    // The file goes in a single form part named "file", and the file's own name is used as the
    // part's filename.
    multipartBuilder.addFormDataPart("file", file.getName(), fileBody);
    multipartBuilder.setType(MultipartBody.FORM);
    RequestBody body = multipartBuilder.build();

    Request request = new Request.Builder()
            .url(postUrl)
            .addHeader("Authorization", authorization)
            .post(body)
            .build();
    // enqueue runs the call on OkHttp's dispatcher threads, so the callback is invoked off the
    // caller's thread.
    okHttpClient.newCall(request).enqueue(callback);
  }

}
