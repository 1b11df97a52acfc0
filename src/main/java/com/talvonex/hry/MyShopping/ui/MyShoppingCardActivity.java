/*
 * Shows the signed-in user's shop card, lets the user edit it, and posts the edits back to the
 * server. onCreate calls getCardData, and its response reaches onAccessComplete under the flag
 * GET_SHOP_CARD, which fills the form and preview and stores imageUrl, mLat and mLng. A picked or
 * captured image is compressed, shown and uploaded, and onResponse replaces imageUrl with the
 * server's value. Choosing a place on the map screen replaces the address text and coordinates.
 * Submit sends those fields under the flag UPDATE_SHOP_CARD, so a new image is only included if
 * its upload has already answered.
 */
package com.talvonex.hry.MyShopping.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.talvonex.hry.MyShopping.bean.MyShoppingCardBean;
import com.talvonex.hry.MyShopping.bean.MyShoppingCardUpdataBean;
import com.talvonex.hry.R;
import com.talvonex.hry.base.json.GsonStrToClassUtils;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.OkhttpUtils;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.permission.CheckPermission;
import com.talvonex.hry.ui.shop.ShopMapActivity;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.UploadFile;
import com.talvonex.hry.widget.Glide4Engine;
import com.talvonex.hry.widget.GlideCircleTransform;
import com.githang.statusbar.StatusBarCompat;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity itself is passed as the listener for its button clicks, its HTTP requests and its
 * image upload.
 */
public class MyShoppingCardActivity extends AppCompatActivity implements View.OnClickListener, OkhttpUtils.OkhttpListener, UploadFile.UploadFileListener {

    private MQuery mq;
    private TextView tv_title;
    private ImageView iv_back;
    private EditText et_name;
    private TextView tv_address_opretion;
    private EditText et_jyts;
    private ImageView iv_mtz_apply_store;
    private TextView tv_submit;
    /**
     * Holds the compressed copy of the chosen image, not the original file.
     */
    private File mSelectHead;
    private CheckPermission mCheckPermission;
    /**
     * Sent as "lng" and "lat" on submit; filled by the card load and overwritten by a map pick.
     */
    private String mLng;
    private String mLat;
    private String shop_name;
    private String shop_two;
    /**
     * Server-side image value sent as "img" on submit; it comes from the card's shop_pic or from
     * the upload response, never from the local file.
     */
    private String imageUrl;
    private String mAddress;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private ImageView imageView;
    private String lat;
    private String lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black), true);
        setContentView(R.layout.activity_my_shopping_card);
        init();
        initView();
        initListerner();
        // Runs after initView because the response handler writes into the views found there.
        getCardData();
        // Logs the signing certificate's SHA-1 fingerprint as computed by sHA1, or "null" if it
        // could not be computed.
        Log.e("AAA", "===sh1=>" + sHA1(this));
    }

    private void init() {
        mq = new MQuery(this);
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        et_name = findViewById(R.id.et_name);
        tv_address_opretion = findViewById(R.id.tv_address_opretion);
        et_jyts = findViewById(R.id.et_jyts);
        iv_mtz_apply_store = findViewById(R.id.iv_mtz_apply_store);
        tv_submit = findViewById(R.id.tv_submit);
        imageView = findViewById(R.id.goods_img);

    }

    private void initListerner() {
        iv_back.setOnClickListener(this);
        tv_address_opretion.setOnClickListener(this);
        iv_mtz_apply_store.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Posts time, sign and token; the flag routes the reply to the GET_SHOP_CARD branch of
     * onAccessComplete. Also re-run after a successful update so the screen shows the saved
     * values.
     */
    public void getCardData() {
        Map<String, String> map = new HashMap<>();
        map.put("time", SystemTime.getTime());
        map.put("sign", "");
        map.put("token", Token.getToken(this));
        mq.okRequest().setParams2(map).setFlag("GET_SHOP_CARD").showDialog(true).byPost(Urls.GET_SHOP_CARD, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_address_opretion: {
                // Once permission code 103 is granted the map screen opens with request code 1;
                // its result is only used when the map returns result code 10002.
                mCheckPermission = new CheckPermission(this) {
                    @Override
                    public void permissionSuccess() {
                        MyShoppingCardActivity.this.startActivityForResult(new Intent(MyShoppingCardActivity.this, ShopMapActivity.class).putExtra("is_enter", true), 1);
                    }
                };
                // Before Android M, permissions are granted at install time, so the map opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mCheckPermission.permission(103);
                } else {
                    startActivityForResult(new Intent(this, ShopMapActivity.class).putExtra("is_enter", true), 1);
                }
                break;
            }
            case R.id.iv_mtz_apply_store: {
                checkRoot();
                break;
            }
            case R.id.tv_submit: {
                submitCardData();
                break;

            }
            default: {
                break;
            }
        }

    }

    /**
     * Reads every field at the moment of submit, so edits take effect even without pressing
     * anything else; uses its own MQuery rather than the shared field.
     */
    private void submitCardData() {
        MQuery mq = new MQuery(this);
        shop_name = et_name.getText().toString().trim();
        shop_two = et_jyts.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("time", SystemTime.getTime());
        map.put("sign", "");
        map.put("token", Token.getToken(this));
        map.put("shop_name", shop_name);
        // mLat and mLng come from the loaded card, or from a location picked on the map screen.
        map.put("lat", mLat);
        map.put("lng", mLng);
        map.put("shop_two", shop_two);
        // The address is taken from the TextView, which holds either the loaded card's address or
        // the last map pick.
        map.put("address", tv_address_opretion.getText().toString().trim());
        map.put("img", imageUrl);
        mq.okRequest().setParams2(map).setFlag("UPDATE_SHOP_CARD").showDialog(true).byPost(Urls
                .UPDATE_SHOP_CARD, this);
    }

    /**
     * Permission code 111 gates the picker; if the user declines, a short toast is shown and the
     * picker is not opened.
     */
    private void checkRoot() {//拍照权限
        mCheckPermission = new CheckPermission(this) {
            @Override
            public void permissionSuccess() {
                MyShoppingCardActivity.this.openAlbum();
            }

            @Override
            public void negativeButton() {
                ToastUtils.showShort("权限授权失败!");
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCheckPermission.permission(111);
        } else {
            openAlbum();
        }
    }

    /**
     * Single image only, with an in-picker camera whose file is shared through the FileProvider
     * authority "<package>.fileprovider"; the choice comes back in onActivityResult with request
     * code 2.
     */
    private void openAlbum() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(false)
                .maxSelectable(1)
                .gridExpectedSize(ConvertUtils.dp2px(120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new Glide4Engine())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .forResult(2);
    }

    /**
     * The upload's reply is delivered to onResponse, which keeps the returned image value for the
     * next submit.
     */
    private void upshoppingCardImageFile(List<File> list) {
        HashMap<String, String> map = new HashMap<>();
        map.put("time", SystemTime.getTime());
        map.put("token", Token.getToken(this));
        mq.request().setParams2(map);
        UploadFile.builder(map, list).postFile(Urls.ADD_IMAG).getEnquie(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<String> resultList = Matisse.obtainPathResult(data);
            // maxSelectable(1) means only the first path matters.
            if (resultList.size() > 0) {
                try {
                    // Compression must succeed before anything is shown or uploaded; on
                    // IOException the old image and imageUrl stay unchanged.
                    mSelectHead = new Compressor(MyShoppingCardActivity.this).compressToFile(new File(resultList.get(0)));
                    Glide
                            .with(MyShoppingCardActivity.this)
                            .load(mSelectHead)
                            .transform(new GlideCircleTransform(MyShoppingCardActivity.this))
                            .dontAnimate()
                            .into(iv_mtz_apply_store);
                    List<File> fileList = new ArrayList<>();
                    fileList.add(mSelectHead);
                    upshoppingCardImageFile(fileList);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1 && resultCode == 10002) {
            mAddress = data.getStringExtra("title");
            mLng = data.getStringExtra("lng");
            mLat = data.getStringExtra("lat");
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mDistrict = data.getStringExtra("district");
            tv_address_opretion.setText(mAddress);
            // Switches from the hint colour to normal text colour once a real address is shown.
            tv_address_opretion.setTextColor(ContextCompat.getColor(this, R.color.text_181));
        }
    }

    @Override
    public void failure() {

    }

    @Override
    public void onAccessComplete(boolean success, String object, IOException err, String flag) {
        // The flag set on each request decides which response type is parsed here.
        Log.e("AAA", "=flag=" + flag + "==object=>" + object);
        // Switching on a null flag would throw NullPointerException. Every request from this
        // screen sets a flag.
        switch (flag) {
            case "GET_SHOP_CARD": {
                MyShoppingCardBean bean = GsonStrToClassUtils.getInstance().GsonStrToClassUtils(object, MyShoppingCardBean.class);
                // A missing or unparsable reply leaves the form as it was without any message.
                if (bean == null) {
                    return;
                }
                if (bean.getData() == null) {
                    return;
                }
                MyShoppingCardBean.DataBean data = bean.getData();
                // shop_pic is the value sent back on submit, while shop_pic_url is the loadable
                // address used for display below.
                imageUrl = data.getShop_pic();
                et_name.setText(data.getShop_name());
                // On submit the address is read back from this TextView and the coordinates from
                // mLat and mLng, so a loaded card keeps its place until a map pick.
                tv_address_opretion.setText(data.getAddress());
                mLat = data.getLat();
                mLng = data.getLng();
                et_jyts.setText(data.getShop_two());
                Glide.with(this).load(data.getShop_pic_url()).into(iv_mtz_apply_store);
                // These three views form the preview card, separate from the editable fields.
                mq.text(R.id.title, data.getShop_name());
                mq.text(R.id.title_two, data.getShop_two());
                mq.text(R.id.vip_price, data.getAddress());
                Glide.with(this).load(data.getShop_pic_url()).into(imageView);


                break;
            }
            case "UPDATE_SHOP_CARD": {
                MyShoppingCardUpdataBean bean = GsonStrToClassUtils.getInstance().GsonStrToClassUtils(object, MyShoppingCardUpdataBean.class);
                if (bean == null) {
                    return;
                }
                // Only a success value of "1" triggers the reload; any other reply is ignored
                // silently.
                if ("1".equals(bean.getSuccess())) {
                    getCardData();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onResponse(JSONObject respondstring) {
        // The "data" member is read as a string and parsed again; its "img" becomes the image
        // value sent by the next submit.
        JSONObject jsonObject = JSON.parseObject(respondstring.getString("data"));
        imageUrl = jsonObject.getString("img");
        Log.e("AAA", "==>" + imageUrl);
    }

    /**
     * Returns the SHA-1 digest of the first signing certificate as uppercase hex, two characters
     * per byte (20 bytes give 40 characters), or null if the package or algorithm is not found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF stops sign extension: byte 0xFA (-6) becomes 250, giving "FA"
                // instead of "FFFFFFFA".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Single-digit bytes are left-padded, so 0x0A yields "0A" and every byte takes
                // exactly two characters.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
            }
            return hexString.toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
