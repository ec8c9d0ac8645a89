// Stand-in for the RxHttp library's rxhttp.wrapper.param.RxHttp; a replacement written for this project.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** A form POST to the base URL plus a path; the JSON reply is parsed with Gson on the io scheduler. */
public class RxHttp {
    private static String baseUrl = "";
    private static int timeout = 10000;
    private final String url;
    private final StringBuilder form = new StringBuilder();

    private RxHttp(String url) {
        this.url = url;
    }

    /** Sets the base URL every request path is appended to, and the connect/read timeout. */
    public static void init(String baseUrl, int timeoutMs) {
        RxHttp.baseUrl = baseUrl;
        timeout = timeoutMs;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    public RxHttp add(String key, Object value) {
        if (form.length() > 0) form.append('&');
        form.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
        return this;
    }

    /** Sends the request when subscribed; a status other than 200 is an error. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + url).openConnection();
            try {
                c.setConnectTimeout(timeout);
                c.setReadTimeout(timeout);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Only status 200 counts as success in this stub, so 201 or 204 fails here, unlike
                // RxHttp, which accepts any 2xx.
                if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
                try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                    return new Gson().fromJson(in, type);
                }
            } finally {
                c.disconnect();
            }
        }).subscribeOn(Schedulers.io());
    }
}
