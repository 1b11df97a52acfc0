/*
 * Runs sign-in through WeChat: the button asks the Umeng share SDK for the WeChat profile,
 * umAuthListener collects openid, unionid, name and avatar from the returned map, and weixinLogin
 * posts them to the server. The reply arrives in onAccessComplete, which then checks openid and
 * unionid through a Retrofit service before accepting the login. On acceptance, the user data from
 * the first reply is saved to preferences, the token becomes the Umeng push alias, a fresh token
 * is queued through mHandler as the JPush alias, and the screen closes. The openid and unionid
 * fields carry the values from the auth callback to that later check.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.event.LoginEvent;
import com.talvonex.hry.event.UpdateVideo;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.L;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginWxActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {

    private Button btn_wxdl_login_wx;
    private TextView tv_phone_login_wx;
    public UMShareAPI mShareAPI;
    private String mBindPhoneBtnBgUrl;
    /**
     * Filled in by umAuthListener and read again in onAccessComplete, so they must be set before
     * the server reply comes back; they are not cleared between attempts.
     */
    String openid = null;
    String unionid = null;
    /**
     * The only message code mHandler acts on; setAlias sends it with the alias string as the
     * message object.
     */
    private static final int MSG_SET_ALIAS = 1001;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_wx);
        mShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to run authorization as part of getPlatformInfo, so the profile request
        // also authorizes.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
    }

    @Override
    public void initData() {

        StatusBarUtils.setStateBarTransparent(this);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep just the
        // transparent bar set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        btn_wxdl_login_wx = (Button) findViewById(R.id.btn_wxdl_login_wx);
        btn_wxdl_login_wx.setOnClickListener(this);
        tv_phone_login_wx = (TextView) findViewById(R.id.tv_phone_login_wx);
        tv_phone_login_wx.setOnClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_wxdl_login_wx:
                SHARE_MEDIA umShareMediaWX= SHARE_MEDIA.WEIXIN;//设置微信的媒体类型
                // The result is delivered asynchronously to umAuthListener rather than returned
                // here.
                mShareAPI.getPlatformInfo(this, umShareMediaWX, umAuthListener);
                break;
            case R.id.tv_phone_login_wx:
                Intent intent = new Intent(LoginWxActivity.this,LoginActivity.class);
                startActivity(intent);
                // Finishing means going back from the phone login screen does not return here.
                finish();
                break;
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            L.i("Authorize succeed");
            // A null map ends the flow here: nothing is posted and no error is logged.
            if (data != null) {
                Log.d("auth callbacl","getting data");
                StringBuilder sb = new StringBuilder();
                String name = null;
                String iconurl = null;
                String sex = null;
                String city = null;
                String pr = null;
                // Each key is matched independently, so a key missing from the map leaves its
                // local as null, and that null is sent to weixinLogin as is; openid and unionid
                // instead keep whatever an earlier callback stored.
                for (String key : data.keySet()) {
                    sb.append(key + "=" + data.get(key).toString() + "\r\n");
                    Logger.wtf(key);
                    if (key.equals("openid")) {
                        openid = data.get(key).toString();
                    }
                    if (key.equals("screen_name")) {
                        name = data.get(key).toString();
                    }
                    if (key.equals("gender")) {
                        sex = data.get(key).toString();
                    }
                    if (key.equals("city")) {
                        city = data.get(key).toString();
                    }
                    if (key.equals("province")) {
                        pr = data.get(key).toString();
                    }
                    String addr = pr + city;
                    if (key.equals("profile_image_url")) {
                        data.get(key).toString();
                    }
                    if (key.equals("iconurl")) {
                        iconurl = data.get(key).toString();
                    }
                    if (key.equals("screen_name")) {
                        name = data.get(key).toString();
                    }
                    if (key.equals("unionid")) {
                        unionid = data.get(key).toString();
                    }
                }
                // Called once after the whole map is scanned, so every field is final by the time
                // the request is built.
                weixinLogin(openid,name,iconurl,unionid);
                Logger.wtf(openid+name+iconurl+unionid);
                Log.e("\u738b\u5c0f\u660eopenid",  "onComplete: "+openid);


            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            L.i("Authorize fail");
            Logger.wtf("invoke2");
            // Authorization failures are only logged; the user stays on this screen and can tap
            // the button again.
            Logger.wtf(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Type "3" marks this as a third-party login in the form sent to Urls.three_login; the flag
     * "taobao" set on the request is what onAccessComplete matches to pick out this reply.
     */
    private void weixinLogin(String openid, String name, String avatar_url, String union_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "3");
        hashMap.put("weixinid", openid);
        hashMap.put("weixin_screen_name", name);
        hashMap.put("weixin_avatar_hd", avatar_url);
        hashMap.put("unionid", union_id);
        mq.request().setParams4(hashMap).setFlag("taobao").byPost(Urls
                .three_login, this);
    }
    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String
            flag) {

        if (flag.equals("taobao")) {
            // result is parsed only once the check has found it a successful reply; the check
            // reports a failed request or a non-JSON body.
            if (NetResult.isSuccess(this, isSuccess, result, error)) {
                JSONObject jo = JSONObject.parseObject(result);
                // The data object is kept final so the observer below can read token, nickname, id
                // and tid from it after the second request returns.
                final JSONObject jsonObject = jo.getJSONObject("data");
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.example")
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                MyService myService = retrofit.create(MyService.class);
                // The second request reuses the openid and unionid fields from the auth callback,
                // along with the current time from SystemTime.
                Observable<MsgBean> observable = myService.getopenid(SystemTime.getTime(),openid,unionid );
                // Network work runs on the IO scheduler and results come back on the main thread,
                // which the observer needs because it starts activities and finishes this one.
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MsgBean>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(MsgBean msgBean) {
                                Log.e("\u738b\u5c0f\u660eopid\u72b6\u6001",  "onNext: "+msgBean.getSuccess());
                                Log.e("\u738b\u5c0f\u660eopid",  "onNext: "+openid);
                                // A success value of "0" means the second request did not accept
                                // the account, so the user is sent to LoginActivity instead of
                                // being logged in; any other value counts as accepted.
                                if (msgBean.getSuccess().equals("0")){
                                    Intent intent1 = new Intent(LoginWxActivity.this,LoginActivity.class);
                                    startActivity(intent1);
                                    finish();
                                }else{
                                    EventBus.getDefault().post(new UpdateVideo());
                                    SPUtils.setPrefString(LoginWxActivity.this, "token", jsonObject.getString("token"));
                                    SPUtils.setPrefBoolean(LoginWxActivity.this, "is_first_jump_login", true);
                                    SPUtils.setPrefString(LoginWxActivity.this, "nickname", jsonObject.getString("nickname"));
                                    SPUtils.setPrefString(LoginWxActivity.this, "user_id", jsonObject
                                            .getString("id"));
                                    SPUtils.setPrefString(LoginWxActivity.this, "tid", jsonObject
                                            .getString("tid"));
                                    // The share link is Urls.shake_url followed by the nickname,
                                    // then "&tid=" and the tid; for nickname "amy" and tid "42"
                                    // the suffix is "amy&tid=42".
                                    SPUtils.setPrefString(LoginWxActivity.this, "share_url", Urls
                                            .shake_url + jsonObject.getString("nickname") + "&tid=" +
                                            jsonObject.getString
                                                    ("tid"));
                                    // The server token is used as the Umeng alias, while setAlias
                                    // registers a separate token from Token.getNewToken with
                                    // JPush.
                                    setUmPushAgent(jsonObject.getString("token"));
                                    setAlias();
                                    // The login data is written before finish, so the screen that
                                    // comes back into view can read it from preferences.
                                    SPUtils.setPrefBoolean(LoginWxActivity.this, "first_login", false);
                                    finish();
                                }


                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed check is only logged: no login data is stored and the
                                // screen stays open.
                                Log.e("\u9519\u8bef",  "onError: "+e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }

                        });


            }
        }


    }
    private void setUmPushAgent(String alias) {
        // Registers the alias under the alias type "token"; both outcomes only log the SDK's
        // message.
        PushAgent.getInstance(LoginWxActivity.this).setAlias(alias, "token", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isSuccess) {
                    Logger.wtf(message);
                } else {
                    Logger.wtf(message);
                }
            }
        });
    }

    /**
     * Runs the JPush alias call from the message queue rather than directly inside setAlias; the
     * alias string travels as msg.obj.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(LoginWxActivity.this, (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    private void setAlias() {
        // Token.getNewToken produces the JPush alias here, separate from the server token passed
        // to setUmPushAgent.
        String alias = Token.getNewToken();
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
        // LoginEvent is posted right after the alias message is queued, without waiting for the
        // JPush result in mAliasCallback.
        EventBus.getDefault().post(new LoginEvent());
    }
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only code 0 and code 6002 are logged; every other result code is ignored without
            // retrying.
            switch (code) {
                case 0:
                    L.i("Set tag and alias success");
                    break;
                case 6002:
                    L.i("failed");
                    break;
            }
        }
    };
}
