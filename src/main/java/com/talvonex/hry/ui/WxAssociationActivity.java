/*
 * Links a WeChat account to the user's membership in three asynchronous steps. The bind button
 * starts WeChat OAuth through the UMeng share SDK, and a successful authorization then requests
 * the user's profile. The profile's union id, open id, avatar and nickname are posted to the bind
 * endpoint through MQuery. A successful reply shows a toast and closes the screen, and the close
 * icon closes it at any time.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.L;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class WxAssociationActivity extends BaseActivity  implements View.OnClickListener,NetAccess.NetAccessListener {
    private ImageView iv_off_association;
    private Button btn_glwx_association;
    //友盟
    public static  UMShareAPI mShareAPI;
    /**
     * Created only in Bindwx, so the bind request can run only after the bind button has been
     * tapped.
     */
    private MQuery mQuery;
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wx_association);
    }

    @Override
    public void initData() {
        iv_off_association= (ImageView) findViewById(R.id.iv_off_association);
        iv_off_association.setOnClickListener(this);
        btn_glwx_association= (Button) findViewById(R.id.btn_glwx_association);
        btn_glwx_association.setOnClickListener(this);
    }
       //微信关联绑定
   private  void vipCenterAssociationBind(String type,String openid,String realOpenId,String heaging,String nickname) {
       Log.e("王小明4", "onComplete: "+openid );
       HashMap<String, String> params = new HashMap<>();
       params.put("type", type);
       params.put("open_id", openid);//用户标识
       params.put("realOpenId", realOpenId);
       params.put("head_img", heaging);//用户头像
       params.put("nickname", nickname);//用户昵称
       Log.e("王小明8", "vipCenterAssociationBind: "+realOpenId );
       // The reply comes back through onAccessComplete under the "association_bind" flag.
       mQuery.request().setParams2(params).setFlag("association_bind").byPost(Urls.VipAssociationBind, this);
   }
    /**
     * Shows the link as made, and closes, only once the server has bound the account; otherwise
     * shows why not.
     */
    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // Replies carrying any other flag are ignored, and nothing here happens on a failed bind.
        if (flag.equals("association_bind") && NetResult.isSuccess(this, isSuccess, result, error)) {
            Toast.makeText(this, "关联成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_off_association:
                //关闭绑定微信
                finish();
                break;
            case R.id.btn_glwx_association:
                //微信关联
                Bindwx();
                break;
            default:
        }
    }
    /**
     * Each tap makes a new MQuery and SDK handle; isNeedAuthOnGetUserInfo(true) makes the profile
     * fetch require authorization, and doOauthVerify reports back to umAuthListener.
     */
    private void Bindwx() {
        mQuery = new MQuery(mActivity);
        mShareAPI = UMShareAPI.get(mActivity);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(mContext).setShareConfig(config);
        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(mActivity, share_media, umAuthListener);

    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Logger.wtf("onComplete");
            // The map from authorization is not read; the profile is fetched next and handed to
            // umAuthListener2.
            mShareAPI.getPlatformInfo(mActivity, share_media, umAuthListener2);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            L.i("Authorize fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Logger.wtf("onCancel");
        }
    };
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null map sends no bind request and shows nothing.
            if (map != null) {
                String nicname = null;
                String headimg = null;
                String union_id = null;
                String realOpenId = null;
                StringBuilder builder = new StringBuilder();
                // Each key is matched against four names. For example {unionid=U, openid=O,
                // iconurl=I, screen_name=N} leads to a bind with ("weixin_au", U, O, I, N).
                for (String key : map.keySet()) {
                    builder.append(key + "=" + map.get(key).toString() + "\r\n");
                    if (key.equals("unionid")) {
                        union_id = map.get(key).toString();
                    }
                    if (key.equals("iconurl")) {
                        headimg = map.get(key);
                    }
                    if (key.equals("screen_name")) {
                        nicname = map.get(key);
                        Log.e("王小明7", "screenname: "+nicname );
                    }
                    if (key.equals("openid")){
                        realOpenId=map.get(key);
                        Log.e("王小明7", "onComplete: "+realOpenId );
                    }
                }
                // The type is always "weixin_au", and the bind is sent even if some of the four
                // values stayed null.
                vipCenterAssociationBind("weixin_au", union_id,realOpenId,headimg,nicname);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            L.i("Authorize fail");
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            L.i("Authorize cancel");
        }
    };

}
