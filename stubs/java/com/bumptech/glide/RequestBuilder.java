// Stand-in for Glide 4's RequestBuilder: loads synchronously on the calling thread into an
// ImageView. The placeholder shows first; then a resource id, a file path, or an http(s) URL
// (fetched through OkHttp, pointed at `stub.server` by StubServer.rewrite, decoded with
// BitmapFactory). When the load fails the error drawable shows (the placeholder if there is none).
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.StubServer;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestBuilder {

    private static final String TAG = "Glide";

    private final RequestManager manager;
    private final Object model;
    private RequestOptions options = new RequestOptions();
    ImageView target;

    RequestBuilder(RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        target = view;
        if (options.getPlaceholderId() != 0) view.setImageResource(options.getPlaceholderId());
        else view.setImageDrawable(null);
        if (!manager.deferIfPaused(this)) run();
    }

    void run() {
        try {
            if (model instanceof Integer) {
                target.setImageResource((Integer) model);
                return;
            }
            Bitmap bitmap = decode((String) model);
            if (bitmap != null) {
                target.setImageBitmap(bitmap);
                return;
            }
            Log.w(TAG, "no picture at " + model);
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + model, e);
        }
        int fallback = options.getErrorId() != 0 ? options.getErrorId() : options.getPlaceholderId();
        if (fallback != 0) target.setImageResource(fallback);
    }

    private static Bitmap decode(String source) throws Exception {
        if (source == null || source.trim().isEmpty()) return null;
        String lower = source.trim().toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Request request = new Request.Builder().url(StubServer.rewrite(source)).build();
            try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) return null;
                byte[] bytes = body.bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        String path = lower.startsWith("file://") ? source.trim().substring("file://".length()) : source;
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }
}
