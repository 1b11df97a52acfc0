/*
 * Lists the signed-in user's store products and lets the user delist, relist or delete each one,
 * and upload shop header images for a banner. initData fetches the rows, fills the list the
 * adapter also holds, takes shop_id from the first row and calls getCardData for the header
 * images. A row tap opens a popup whose actions call initIsSJ or initSC, and each dismisses that
 * popup on success. The header tap checks permissions, opens the picker, compresses the picks and
 * uploads them, and a success reply makes mHandler call getCardData again.
 */
package com.talvonex.hry.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.talvonex.hry.MyTaoHua.model.ShopTopImgBean;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.StoreCommodityAdapter;
import com.talvonex.hry.base.json.GsonStrToClassUtils;
import com.talvonex.hry.enty.StoreCommodityBean;
import com.talvonex.hry.enty.StoreCommoditySCBean;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.network.OkhttpUtils;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.permission.CheckPermission;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.UploadFile;
import com.talvonex.hry.widget.Glide4Engine;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import id.zelory.compressor.Compressor;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registers itself as the click listener for its views and as the listener for the MQuery and
 * UploadFile calls, so their replies arrive in the callback methods below, which share shop_id,
 * list and pw2.
 */
public class StoreCommodityActivity extends AppCompatActivity implements View.OnClickListener, OkhttpUtils.OkhttpListener, UploadFile.UploadFileListener {

    private ImageView back;
    private TextView tv_title;
    private RecyclerView rv_store_commodity;
    private Button btn_add_store_commodity;
    /**
     * The same instance is handed to the adapter in initView, so it is changed in place and
     * followed by a notify call; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private ArrayList<StoreCommodityBean.DataBean> list;
    private StoreCommodityAdapter storeCommodityAdapter;
    /**
     * Holds the popup opened last; initSC and initIsSJ dismiss it on success, and both can only be
     * reached from that popup, so it is set by then.
     */
    private PopupWindow pw2;
    private Banner banner;
    private RelativeLayout rl_banner_bg;
    private TextView iv_head_store_commodity;
    private MQuery mq;
    private CheckPermission mCheckPermission;
    /**
     * Compressed picks from the latest picker result, handed to the upload.
     */
    private List<File> mFiles;
    /**
     * Read from the first row of each non-empty list reply and null until then; onClick refuses
     * the header upload while it is empty, and an empty reply keeps the earlier value.
     */
    private String shop_id;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                getCardData();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_commodity);
        // initView must run first because the list callback uses list and storeCommodityAdapter,
        // which it creates.
        initView();
        // "0" is the only status value this class sends when loading the list.
        initData("0");
    }

    //初始化数据
    private void initData(String status) {
        // A new Retrofit client is built on every call; Gson maps the reply to StoreCommodityBean
        // and the RxJava2 adapter makes the call return an observable.
        MyService service = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//是否需要使用 RxJava
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyService.class);

        service.getstorecommodity(SystemTime.getTime(), Token.getToken(this), status)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new Observer<StoreCommodityBean>() {
                    //请求完成
                    @Override
                    public void onComplete() {

                    }

                    //请求成功
                    @Override
                    public void onNext(StoreCommodityBean datas) {
                        if (datas!=null){
                            if (datas.getData()!=null){
                                if (datas.getData().size()>0){
                                    // Only the first row's shop id is read, and it is used as the
                                    // id of the whole shop.
                                    shop_id = datas.getData().get(0).getShop_id();
                                    getCardData();//重新获取头图
                                }
                            }
                        }
                        // A reply without a data list leaves the rows shown as they are.
                        if (datas == null || datas.getData() == null) {
                            return;
                        }
                        // Clear and refill in place, then notify; a reply with an empty data list
                        // leaves no rows on screen.
                        list.clear();
                        list.addAll(datas.getData());
                        storeCommodityAdapter.notifyDataSetChanged();
                        //条目单击
                        storeCommodityAdapter.setOnClickListEner(new StoreCommodityAdapter.OnClickListEner() {
                            @Override
                            public void OnItemClick(ImageView iv, String id, String status, int position, String sc_status, String bj_status, String xj_status) {
                                View inflate = LayoutInflater.from(StoreCommodityActivity.this).inflate(R.layout.pop_store_commodity, null);
                                LinearLayout ll_bj_pop_store_commoditty = inflate.findViewById(R.id.ll_bj_pop_store_commoditty);//编辑
                                LinearLayout ll_xj_pop_store_commoditty = inflate.findViewById(R.id.ll_xj_pop_store_commoditty);//下架
                                LinearLayout ll_sc_pop_store_commoditty = inflate.findViewById(R.id.ll_sc_pop_store_commoditty);//删除
                                LinearLayout ll_sj_pop_store_commoditty = inflate.findViewById(R.id.ll_sj_pop_store_commoditty);//上架
                                TextView tv_sj_pop_store_commoditty = inflate.findViewById(R.id.tv_sj_pop_store_commoditty);
                                ImageView iv_sj_pop_store_commoditty = inflate.findViewById(R.id.iv_sj_pop_store_commoditty);
                                TextView tv_xj_pop_store_commoditty = inflate.findViewById(R.id.tv_xj_pop_store_commoditty);
                                ImageView iv_xj_pop_store_commoditty = inflate.findViewById(R.id.iv_xj_pop_store_commoditty);
                                TextView tv_sc_pop_store_commoditty = inflate.findViewById(R.id.tv_sc_pop_store_commoditty);
                                ImageView iv_sc_pop_store_commoditty = inflate.findViewById(R.id.iv_sc_pop_store_commoditty);
                                TextView tv_bj_pop_store_commoditty = inflate.findViewById(R.id.tv_bj_pop_store_commoditty);
                                ImageView iv_bj_pop_store_commoditty = inflate.findViewById(R.id.iv_bj_pop_store_commoditty);
                                // Grey marks a disabled action and white an enabled one in the
                                // rows below.
                                ColorStateList grey = getResources().getColorStateList(R.color.color_969696);
                                ColorStateList white = getResources().getColorStateList(R.color.white);

                                // A status of "0" greys out the action and disables its row
                                // (setting a click listener would make an unclickable row
                                // clickable again); any other value enables it.
                                if (sc_status.equals("0")) {
                                    ll_sc_pop_store_commoditty.setEnabled(false);
                                    iv_sc_pop_store_commoditty.setImageResource(R.drawable.pop_sc_store_commodity2);
                                    tv_sc_pop_store_commoditty.setTextColor(grey);
                                } else {
                                    ll_sc_pop_store_commoditty.setEnabled(true);
                                    iv_sc_pop_store_commoditty.setImageResource(R.drawable.pop_sc_store_commodity);
                                    tv_sc_pop_store_commoditty.setTextColor(white);
                                }

                                // Same rule as for delete: "0" greys out and disables the edit
                                // row.
                                if (bj_status.equals("0")) {
                                    ll_bj_pop_store_commoditty.setEnabled(false);
                                    iv_bj_pop_store_commoditty.setImageResource(R.drawable.pop_bj_store_commodity2);
                                    tv_bj_pop_store_commoditty.setTextColor(grey);
                                } else {
                                    ll_bj_pop_store_commoditty.setEnabled(true);
                                    iv_bj_pop_store_commoditty.setImageResource(R.drawable.pop_bj_store_commodity);
                                    tv_bj_pop_store_commoditty.setTextColor(white);
                                }

                                // An xj_status of "0" disables the delist row and enables the list
                                // row; any other value the other way round, as the icons show.
                                if (xj_status.equals("0")) {
                                    ll_xj_pop_store_commoditty.setEnabled(false);
                                    ll_sj_pop_store_commoditty.setEnabled(true);
                                    iv_xj_pop_store_commoditty.setImageResource(R.drawable.pop_xj_store_commodity2);
                                    tv_xj_pop_store_commoditty.setTextColor(grey);
                                    iv_sj_pop_store_commoditty.setImageResource(R.drawable.pop_sj_store_commodity);
                                    tv_sj_pop_store_commoditty.setTextColor(white);
                                } else {
                                    ll_xj_pop_store_commoditty.setEnabled(true);
                                    ll_sj_pop_store_commoditty.setEnabled(false);
                                    iv_xj_pop_store_commoditty.setImageResource(R.drawable.pop_xj_store_commodity);
                                    tv_xj_pop_store_commoditty.setTextColor(white);
                                    iv_sj_pop_store_commoditty.setImageResource(R.drawable.pop_sj_store_commodity2);
                                    tv_sj_pop_store_commoditty.setTextColor(grey);
                                }

                                //修改
                                ll_bj_pop_store_commoditty.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                //下架
                                ll_xj_pop_store_commoditty.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // is_sj "1" asks for delisting; the row's status is sent
                                        // unchanged.
                                        initIsSJ(id,status,"1");
                                    }
                                });
                                //删除
                                ll_sc_pop_store_commoditty.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // position is the row's adapter index when the popup
                                        // opened; initSC removes that index on success.
                                        initSC(id,status,position);
                                    }
                                });

                                //上架
                                ll_sj_pop_store_commoditty.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // is_sj "2" asks for relisting, the counterpart of "1"
                                        // above.
                                        initIsSJ(id,status,"2");
                                    }
                                });

                                pw2 = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                                pw2.setOutsideTouchable(true);
                                // A background drawable is set so a tap outside or the back key
                                // can close the popup on older Android versions, which only
                                // dismiss when one is present.
                                pw2.setBackgroundDrawable(new BitmapDrawable());
                                pw2.setFocusable(true);
                                // Passing 0 for both specs means UNSPECIFIED, so the content
                                // reports its natural size before it is shown.
                                inflate.measure(0, 0);
                                int location_x = -inflate.getMeasuredWidth();
                                int location_y = -inflate.getMeasuredHeight();
                                // showAsDropDown puts the popup's top-left at the anchor's
                                // bottom-left plus the offsets; for a 300 by 200 px popup they are
                                // (-300, -130), so its right edge meets the image's left edge and
                                // its bottom sits 70 px below the image's bottom.
                                pw2.showAsDropDown(iv, location_x, location_y + 70);
                            }
                        });
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the rows on screen stay as they were.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    //开始请求
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    //删除
    private void initSC(String id,String status,int position) {
        MyService service = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//是否需要使用 RxJava
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyService.class);

        // id and status come from the tapped row.
        service.getstorecommoditysc(SystemTime.getTime(),Token.getToken(this),id,status)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new Observer<StoreCommoditySCBean>() {
                    //请求完成
                    @Override
                    public void onComplete() {

                    }

                    //请求成功
                    @Override
                    public void onNext(StoreCommoditySCBean datas) {
                        // Only success "1" acts; any other value leaves the popup open and the row
                        // in place.
                        if (datas.getSuccess().equals("1")){//删除成功
                            ToastUtil.showToast(datas.getMsg());
                            pw2.dismiss();
                            // Removes the row locally rather than reloading, using the index
                            // captured when the popup opened.
                            list.remove(position);
                            storeCommodityAdapter.notifyDataSetChanged();
                        }
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    //开始请求
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    //上下架
    private void initIsSJ(String id,String status,String is_sj) {
        MyService service = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//是否需要使用 RxJava
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyService.class);

        Log.e("张三a", "上下架id: "+id );
        Log.e("张三a", "上下架status: "+status );
        Log.e("张三a", "上下架is_sj: "+is_sj );

        // is_sj alone decides whether the product is listed or delisted.
        service.getstorecommodityissj(SystemTime.getTime(),Token.getToken(this),id,status,is_sj)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new Observer<StoreCommoditySCBean>() {
                    //请求完成
                    @Override
                    public void onComplete() {

                    }

                    //请求成功
                    @Override
                    public void onNext(StoreCommoditySCBean datas) {
                        if (datas.getSuccess().equals("1")){//上下架成功
                            ToastUtil.showToast(datas.getMsg());
                            pw2.dismiss();
                            // Reloads because the row's flags change; the reload also sets a new
                            // row listener and, when rows exist, fetches the header images again.
                            initData("0");//重新读取数据
                        }
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    //开始请求
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);//设置透明状态栏

        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        iv_head_store_commodity = findViewById(R.id.iv_head_store_commodity);
        iv_head_store_commodity.setOnClickListener(this);
        rv_store_commodity = findViewById(R.id.rv_store_commodity);
        btn_add_store_commodity = findViewById(R.id.btn_add_store_commodity);
        btn_add_store_commodity.setOnClickListener(this);
        // The adapter is given the empty list now and filled later by initData's callback.
        rv_store_commodity.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        storeCommodityAdapter = new StoreCommodityAdapter(list, this);
        rv_store_commodity.setAdapter(storeCommodityAdapter);
        banner = (Banner) findViewById(R.id.banner);
        rl_banner_bg = findViewById(R.id.rl_banner_bg);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and whenever the user returns, for example from
        // AddCommodityActivity, so the rows are fetched each time the screen comes back.
        initData("0");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add_store_commodity:
                startActivity(new Intent(StoreCommodityActivity.this, AddCommodityActivity.class));
                break;
            case R.id.iv_head_store_commodity:
                // shop_id only comes from a list reply, so header images need at least one product
                // on the list.
                if (StringUtils.isEmpty(shop_id)){
                    ToastUtil.showToast("请先添加商品");
                }else {
                    checkRoot();
                }
                break;
        }
    }

    /**
     * 校验权限，通过后打开相册
     */
    private void checkRoot() {
        // permissionSuccess opens the picker; a refusal only shows a toast.
        mCheckPermission = new CheckPermission(StoreCommodityActivity.this) {
            @Override
            public void permissionSuccess() {
                openAlbum();
            }

            @Override
            public void negativeButton() {
                ToastUtils.showShort("权限授权失败!");
            }
        };
        // Runtime permissions exist from API 23; older versions grant them at install, so the
        // picker opens at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mCheckPermission.permission(111);
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {

        // Image-only picker allowing up to three picks plus the camera; captured photos go through
        // a FileProvider whose authority is the package name plus ".fileprovider", which must
        // match the provider declared in the manifest.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                // 选择 MimeType.of...   ofImage() 所有的图片  ofPng() 以png结尾的，ofAll() 所有的
                .countable(false)// 是否以数字形式显示选定的顺序
                .maxSelectable(3)// 可选的最大选择计数
                .gridExpectedSize(
                        ConvertUtils.dp2px(120))//网格中缩略图的期望尺寸

                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                .thumbnailScale(0.85f)//相对于网格图的缩略图缩放系数，在设备默认值的(0,1]是首选的
                .theme(R.style.Matisse_Zhihu)// 主题  暗色主题(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())// 用于加载图像的图像引擎
                .capture(true)// 是否可以拍照
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .forResult(2);// 请求码
    }

    /**
     * Posts time, token and shop_id as form fields together with the files to UP_IMG_TGFILE; this
     * activity receives the reply through its listener methods.
     */
    private void upshoppingCardImageFile(List<File> filelist) {
        mq = new MQuery(this);
        HashMap<String, String> map = new HashMap();
        map.put("time", SystemTime.getTime());
        map.put("token", Token.getToken(this));
        map.put("shop_id", shop_id);//店铺ID
        mq.request().setParams2(map);

        UploadFile.builder(map, filelist)
                .postFile(Urls.UP_IMG_TGFILE)
                .getEnquie(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches openAlbum's forResult; a cancelled pick brings another result code and is
        // ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            if (pathList.size() > 0) {
                mFiles = new ArrayList<>();
                for (int i = 0; i < pathList.size(); i++) {
                    try {
                        // Compressor writes a smaller copy of each pick; a pick that throws
                        // IOException is left out, so mFiles can hold fewer files than were
                        // chosen, e.g. 2 of 3.
                        File mFile = new Compressor(this).compressToFile(new File(pathList.get(i)));
                        mFiles.add(mFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            upshoppingCardImageFile(mFiles);

        }
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, IOException e, String flag) {
        Log.e("AAA", "=flag=" + flag + "==object=>" + result);
        // Parses the reply into ShopTopImgBean; missing data, a missing image list or an empty one
        // return early and leave the banner and background unchanged.
        ShopTopImgBean object = GsonStrToClassUtils.getInstance().GsonStrToClassUtils(result, ShopTopImgBean.class);
        if (object.getData() == null) {
            return;
        }
        if (object.getData().getTop_img() == null) {
            return;
        }
        if (object.getData().getTop_img().size() == 0) {
            return;
        }
        // Color.parseColor reads bg_color in forms such as "#RRGGBB".
        rl_banner_bg.setBackgroundColor(Color.parseColor(object.getData().getBg_color()));
        // The image list is given to the banner as is, and each entry is loaded into its ImageView
        // by Glide.
        banner.setImages(object.getData().getTop_img()).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        }).start();
    }

    @Override
    public void onResponse(JSONObject object) {
        Log.e("AAA", "==object=>" + object);
        // Comparing from the literal keeps a missing success field from throwing; only "1"
        // schedules the header reload.
        if ("1".equals(object.getString("success"))) {
            // Posted through mHandler so getCardData runs on the main thread.
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void failure() {

    }

    /**
     * 店铺头图
     */
    public void getCardData() {

        // Posts time, token and shop_id to GET_SHOP_TOP with a progress dialog; the flag names
        // this call, and onAccessComplete parses the reply into the banner.
        mq = new MQuery(this);
        Map<String, String> hashMap = new HashMap();
        hashMap.put("time", SystemTime.getTime());
        hashMap.put("sign", "");
        hashMap.put("token", Token.getToken(this));
        hashMap.put("shop_id", shop_id);
        mq.okRequest().setParams2(hashMap)
                .setFlag("GET_SHOP_TOP")
                .showDialog(true)
                .byPost(Urls.GET_SHOP_TOP, this);
    }

}
