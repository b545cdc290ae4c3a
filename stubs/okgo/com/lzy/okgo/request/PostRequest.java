// Stand-in for OkGo (com.lzy.okgo, not served) PostRequest: a POST sending the params as a form,
// as multipart with files, or a body the caller gives.
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private boolean isMultipart;
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * A second file put under the same key replaces the first in this stub, while OkGo keeps both
     * files under that key and sends each as its own part.
     */
    public PostRequest<T> params(String key, File file, String fileName) {
        files.put(key, file);
        fileNames.put(key, fileName);
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest<T> upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body = requestBody;
        if (body == null && (isMultipart || !files.isEmpty())) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                String name = fileNames.get(file.getKey());
                String type = URLConnection.guessContentTypeFromName(name);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                builder.addFormDataPart(file.getKey(), name, RequestBody.create(mediaType, file.getValue()));
            }
            body = builder.build();
        } else if (body == null) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.add(param.getKey(), param.getValue());
            }
            body = builder.build();
        }
        return new okhttp3.Request.Builder().url(url).headers(headers.build()).tag(tag).post(body).build();
    }
}
