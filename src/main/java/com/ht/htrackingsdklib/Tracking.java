/*
 * Reports an app launch once per install to a remote endpoint. init stores the caller's
 * identifiers, context and handler in static fields and checks connectivity. When the "launch"
 * value in the "tracking" preferences is still "0", it sends an asynchronous GET whose address is
 * built from device details. Any response sets the value to "1", so later init calls skip the
 * request until reset writes "0" back. The handler, when non-null, gets 3 for no network; in
 * testing mode it also gets 2 for a failed request and 1 for a response. init must run first
 * because postBack reads the statics it sets.
 */
package com.ht.htrackingsdklib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Tracking {
    private static String url = "http://app.tracking.example/apk/reg.php";
    private static final String CALLBACK_URL = "http://app.tracking.example/apk/reg.php?res=%s&uid=%s&app_name=%s&channel=%s";
    private static final String IP_CHECK_URL = "http://ip.taobao.com/service/getIpInfo.php?ip=myip";
    private static String uid;
    private static String channel;
    private static String appName = "testingapp";
    private static boolean isTesting;
    private static Handler handler;
    private static Context context;
    private static final OkHttpClient client = new OkHttpClient();

    public Tracking() {
    }

    /**
     * Makes the next connected init send the report again; commit writes synchronously before
     * returning.
     */
    public static void reset(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("tracking", Context.MODE_PRIVATE).edit();
        editor.putString("launch", "0");
        editor.commit();
    }

    /**
     * All fields are assigned before the testing checks, so even the early return for a missing
     * handler leaves them set. The report is sent only when a network is available and the stored
     * flag equals "0".
     */
    public static void init(Context context, Handler handler, boolean isTesting, String uid, String channel, String appName) throws Exception {
        Tracking.uid = uid;
        Tracking.channel = channel;
        Tracking.context = context;
        Tracking.appName = appName;
        Tracking.handler = handler;
        Tracking.isTesting = isTesting;
        if (isTesting && handler == null) {
            Toast.makeText(context, "Error:测试模式Handler不能为空/null", Toast.LENGTH_LONG).show();
            return;
        }
        if (isTesting) {
            Toast.makeText(context, "Tips:正式环境请务必关闭测试模式!", Toast.LENGTH_LONG).show();
        }

        if (!isNetworkConnected(context)) {
            Message m = new Message();
            m.what = 3;
            if (handler != null) {
                handler.sendMessage(m);
            }
        } else {
            if (context.getSharedPreferences("tracking", Context.MODE_PRIVATE).getString("launch", "0").equals("0")) {
                postBack();
            }
        }
    }

    /**
     * The request address is the toString of a DeviceInfo built from the stored fields, with each
     * identifier prefixed by "testing-" in testing mode. enqueue runs the callbacks on the
     * client's background threads rather than the caller's.
     */
    private static void postBack() throws Exception {
        String address;
        if (isTesting) {
            address = new DeviceInfo(context, url, "testing-" + getResChannel(context), "testing-" + uid, "testing-" + appName, "testing-" + channel).toString();
        } else {
            address = new DeviceInfo(context, url, getResChannel(context), uid, appName, channel).toString();
        }
        Request request = (new Request.Builder()).url(address).build();
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                if (isTesting) {
                    Message m = new Message();
                    m.what = 2;
                    handler.sendMessage(m);
                }

            }

            // Any HTTP response, including error statuses, counts as delivered and sets the launch
            // flag.
            public void onResponse(Call call, Response response) throws IOException {
                SharedPreferences sharedPreferences = context.getSharedPreferences("tracking", Context.MODE_PRIVATE);
                String launch = sharedPreferences.getString("launch", "0");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("launch", "1");
                editor.commit();
                if (isTesting) {
                    Message m = new Message();
                    m.what = 1;
                    handler.sendMessage(m);
                }

            }
        });
    }

    /**
     * Opens the installed APK as a zip and finds the first entry whose name starts with the
     * channel marker prefix, then returns the text after that name's first underscore. For
     * "META-INF/mulchannel_abc_1", split gives three parts, so the result is "abc_1". With no
     * underscore, a trailing one only, or no matching entry, the result is "".
     */
    private static String getResChannel(Context context) {
        String channel = "";
        ZipFile jarFile = null;

        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            jarFile = new ZipFile(sourceDir);
            Enumeration enumeration = jarFile.entries();

            // Look for the channel marker entry; none found leaves the channel empty
            ZipEntry zipEntry;
            // The loop ends with zipEntry null when the entries run out, which lets the check
            // below tell "not found" from a match.
            do {
                if (!enumeration.hasMoreElements()) {
                    zipEntry = null;
                    break;
                }

                zipEntry = (ZipEntry) enumeration.nextElement();
            } while (!zipEntry.getName().startsWith("META-INF/mulchannel"));

            if (zipEntry != null) {
                channel = zipEntry.getName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the archive after both a successful scan and an IOException.
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        String[] channelstrs = channel.split("_");
        if (channelstrs != null && channelstrs.length >= 2) {
            channel = channel.substring(channelstrs[0].length() + 1);
        } else {
            channel = "";
        }

        return channel;
    }

    /**
     * Returns false for a null context or no active network; otherwise returns whether the active
     * network reports itself available.
     */
    private static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }

        return false;
    }
}
