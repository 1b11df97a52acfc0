/*
 * Lets the user enter text and pick pictures, uploads those pictures, shows the image URLs the
 * server returns, and hands the text and images back to the caller. Pictures arrive through
 * onActivityResult and sit in a three-column grid whose adapter keeps a null "add picture" entry.
 * The preview button checks the text and the real pictures, then initData posts them with time and
 * token. onResponse appends the returned URLs to dataBeans and sets result code 2 on the launching
 * intent. The submit button only closes the screen, and only once dataBeans holds something, so
 * the result from the last successful preview is the one delivered.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.AddCommodityXQTWAdapter;
import com.talvonex.hry.adapter.SelectPicture2Adapter;
import com.talvonex.hry.enty.AddCommodityXQTWBean;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.UploadFile;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布
 */

public class AddCommodityXQTWActivity extends AppCompatActivity implements
        View.OnClickListener, NetAccess.NetAccessListener,
        BaseQuickAdapter.OnItemClickListener, UploadFile.UploadFileListener {
    private ImageView back;
    /**
     * Request code that onActivityResult matches before it takes the picked paths from the Matisse
     * result.
     */
    public static final int REQUEST_CODE_CHOOSE = 1;
    private TextView tv_title;
    private RelativeLayout rl_toolbar_store_commodity;
    private EditText et_spmc_add_commodity_xqtw;
    private Button btn_tj_add_commodity_xqtw;
    private RecyclerView rv_add_commodity_xqtw;
    private Button btn_yl_add_commodity_xqtw;
    /**
     * Adapter for the picture grid; its data holds the chosen files plus null placeholder entries,
     * and onActivityResult feeds it new paths through updateData.
     */
    private SelectPicture2Adapter mSelectPicture2Adapter;
    private MQuery mQuery;
    /**
     * Set to a copy of the picture adapter's list when preview is pressed, so it is the list that
     * gets uploaded.
     */
    private List<File> mPictureData;
    /**
     * Image URLs returned by successful uploads; they back the lower list, and submit treats a
     * non-empty list as proof that a preview succeeded.
     */
    private ArrayList<String> dataBeans;
    private AddCommodityXQTWAdapter addCommodityXQTWAdapter;
    /**
     * Text read when preview is pressed, later sent back as the "name" extra in onResponse.
     */
    private String spmc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commodity_xqtw);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        mQuery = new MQuery(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_toolbar_store_commodity = (RelativeLayout) findViewById(R.id.rl_toolbar_store_commodity);
        et_spmc_add_commodity_xqtw = (EditText) findViewById(R.id.et_spmc_add_commodity_xqtw);
        btn_tj_add_commodity_xqtw = (Button) findViewById(R.id.btn_tj_add_commodity_xqtw);
        btn_tj_add_commodity_xqtw.setOnClickListener(this);

        rv_add_commodity_xqtw = (RecyclerView) findViewById(R.id.rv_add_commodity_xqtw);
        btn_yl_add_commodity_xqtw = (Button) findViewById(R.id.btn_yl_add_commodity_xqtw);
        btn_yl_add_commodity_xqtw.setOnClickListener(this);
        RecyclerView rcvPictures = findViewById(R.id.rv_choose_pic);
        rcvPictures.setLayoutManager(new GridLayoutManager(this, 3));
        // The picture adapter is given this activity and its RecyclerView as well as the starting
        // list.
        mSelectPicture2Adapter = new SelectPicture2Adapter(R.layout.item_upload_pic, new ArrayList<File>(), this, rcvPictures);
        // placeholder item for the "add picture" cell
        mSelectPicture2Adapter.addData((File) null);
        rcvPictures.setAdapter(mSelectPicture2Adapter);

        rv_add_commodity_xqtw.setLayoutManager(new LinearLayoutManager(this));
        dataBeans = new ArrayList<>();
        addCommodityXQTWAdapter = new AddCommodityXQTWAdapter(dataBeans, this);
        rv_add_commodity_xqtw.setAdapter(addCommodityXQTWAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_yl_add_commodity_xqtw:
                // Only a zero-length entry is refused; text made only of spaces passes this check.
                spmc = et_spmc_add_commodity_xqtw.getText().toString();
                if (spmc.isEmpty()) {
                    T.showMessage(this, "请填写发布内容！");
                    return;
                }
                // Null entries are the "add picture" placeholder. They are removed before upload
                // so the empty check below counts only real files. The removal is made on a copy,
                // so the grid keeps its "add picture" cell.
                mPictureData = new ArrayList<>(mSelectPicture2Adapter.getData());

                for (int i = 0; i < mPictureData.size(); i++) {
                    if (mPictureData.get(i) == null) {
                        mPictureData.remove(i);
                    }
                }
                if (mPictureData.size() == 0) {
                    T.showMessage(this, "请上传相应图片！");
                    return;
                }
                // Reached only with non-empty text and at least one real file in mPictureData.
                initData();
                break;
            case R.id.btn_tj_add_commodity_xqtw:
                // Submit sets no result itself; it relies on onResponse having already called
                // setResult, and it refuses to close until at least one returned URL is listed.
                if (dataBeans.size() <= 0) {
                    ToastUtil.showToast("请先预览");
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Both params go into one map, which is given to the request helper and to the upload along
     * with the files in mPictureData, so preview must fill mPictureData first; the outcome comes
     * back to this activity through onResponse.
     */
    private void initData() {
        HashMap<String, String> mImportImgManyMap = new HashMap<>();
        mImportImgManyMap.put("time", SystemTime.getTime());
        mImportImgManyMap.put("token", Token.getToken(this));
        mQuery.request().setParams2(mImportImgManyMap);
        UploadFile.builder(mImportImgManyMap
                , mPictureData
        ).postFile(Urls.ADD_COMMODITY_XQTW).getEnquie(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result is ignored, so the grid keeps its current pictures.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> pictureData = Matisse.obtainPathResult(data);
            mSelectPicture2Adapter.updateData(pictureData);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onResponse(JSONObject json) {
        // A refused upload carries no data: its message is shown and nothing is taken.
        if (!"1".equals(json.getString("success"))) {
            T.showMessage(this, json.getString("msg"));
            return;
        }
        // This string is only logged; the fields used below come from parsing the whole response
        // again with Gson.
        String data = json.getString("data");
        AddCommodityXQTWBean addCommodityXQTWBean = new Gson().fromJson(json.toJSONString(), AddCommodityXQTWBean.class);
        // URLs are appended, not replaced, so previewing twice lists the images from both uploads.
        dataBeans.addAll(addCommodityXQTWBean.getData().getImg_url());
        // The refresh is posted to the main thread so that it runs there whichever thread delivers
        // the response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() { //在主线程中刷新UI操作
                addCommodityXQTWAdapter.notifyDataSetChanged(); //刷新状态

            }
        });
        // The launching intent is reused as the result, so "name" and "img" overwrite any values
        // left by an earlier preview.
        Intent intent = getIntent();
        intent.putExtra("name", spmc);
        Log.e("XqtwLog", "imgs: " + addCommodityXQTWBean.getData().getImgs());
        Log.e("XqtwLog", "imgurl: " + addCommodityXQTWBean.getData().getImg_url());
        Log.e("XqtwLog", "json: " + json);
        Log.e("XqtwLog", "data: " + data);

        intent.putExtra("img", addCommodityXQTWBean.getData().getImgs());
        // The screen stays open after setting result code 2; the caller receives it when the
        // activity finishes, through submit or back.
        setResult(2, intent);
    }

    @Override
    public void failure() {

    }

    @Override
    public void onAccessComplete(boolean isOk, String netData, VolleyError error, String what) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to EasyPermissions with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
