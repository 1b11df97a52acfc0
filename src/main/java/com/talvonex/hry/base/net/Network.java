/*
 * Builds one Retrofit over an OkHttp client and hands out service proxies from it. The client's
 * interceptor rewrites each form POST so that it carries time and token fields. Both values are
 * read on every request, not when the client is built, so a token stored later is still picked up.
 */
package com.talvonex.hry.base.net;

import com.talvonex.hry.push.MyApplication;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services whose form posts carry the current time and the stored token.
 */
public class Network {

    private static final String BASE_URL = "https://cart.example";

    private static final Retrofit TOKEN_RETROFIT = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(new OkHttpClient.Builder().addInterceptor(Network::addToken).build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <T> T createTokenService(Class<T> service) {
        return TOKEN_RETROFIT.create(service);
    }

    /**
     * Adds the form fields time and token to a form post (or a post with an empty body); other
     * requests pass unchanged.
     */
    private static Response addToken(okhttp3.Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // Any other body, such as JSON or multipart, passes unchanged, as does a body whose length
        // is unknown (-1).
        if (!"POST".equals(request.method()) || !(body instanceof FormBody || body.contentLength() == 0)) {
            return chain.proceed(request);
        }
        FormBody.Builder form = new FormBody.Builder();
        if (body instanceof FormBody) {
            FormBody old = (FormBody) body;
            for (int i = 0; i < old.size(); i++) {
                // addEncoded keeps the fields exactly as they were encoded; add would encode them
                // a second time, turning "a%20b" into "a%2520b".
                form.addEncoded(old.encodedName(i), old.encodedValue(i));
            }
        }
        form.add("time", SystemTime.getTime());
        form.add("token", Token.getToken(MyApplication.getContext()));
        // post replaces only the body, so the URL and headers of the original request are kept.
        return chain.proceed(request.newBuilder().post(form.build()).build());
    }
}
