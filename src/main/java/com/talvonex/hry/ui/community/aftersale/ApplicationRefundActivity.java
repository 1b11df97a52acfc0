/*
 * Backs a refund-request form with a title bar, a three-column grid of proof images and a
 * goods-state bottom popup. The grid list always ends with an empty string, which draws the "add"
 * tile. Tapping that tile checks permission on Android 6 and later, then opens the Matisse picker.
 * The picked paths replace the grid contents, and each picked image is compressed and encoded to a
 * string in mImageList.
 */
package com.talvonex.hry.ui.community.aftersale;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.permission.CheckPermission;
import com.talvonex.hry.permission.ToastUtils;
import com.talvonex.hry.utils.GifSizeFilter;
import com.talvonex.hry.utils.PhotoEditor;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.widget.Glide4Engine;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请退款
 */
public class ApplicationRefundActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRvSelect;
    private ImageAdapter mImageAdapter;
    private  CheckPermission checkPermission;
    /**
     * One encoded string per picked image, in the same order as the picked paths, rebuilt on each
     * pick.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * Paths shown in the grid, followed by the "" entry for the add tile.
     */
    private List<String> mRvImgList = new ArrayList<>();
    /**
     * Reused for each image in the encoding loop.
     */
    private Bitmap bm;


    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_application_refund);
        // When permission is granted the picker opens; when it is refused a toast is shown.
        checkPermission = new CheckPermission(this) {
            @Override
            public void permissionSuccess() {
                chooseImage();
            }
            @Override
            public void negativeButton() {
                ToastUtils.showLongToast("权限申请失败！");
            }
        };
    }

    @Override
    public void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout title_ll = (RelativeLayout) findViewById(R.id.title_ll);
            // Moves the title bar below the transparent status bar by the status bar's height.
            title_ll.setPadding(0,ScreenUtil.getStateHeight(this),0,0);
        }
        mQuery.id(R.id.back).clicked(this);
        mQuery.id(R.id.tv_title).text("申请退款");
        // 上传凭证
        mRvSelect=findViewById(R.id.rv_refund_img);
        mRvSelect.setLayoutManager(new GridLayoutManager(this, 3));
        // The "" entry goes in before the adapter is set, so the grid starts with only the add
        // tile.
        mRvImgList.add("");
        mImageAdapter = new ImageAdapter(R.layout.item_upload_pic, mRvImgList);
        mRvSelect.setAdapter(mImageAdapter);

        mQuery.id(R.id.rl_goods_state).clicked(this);
    }

    @Override
    public void initData() {

    }

    /**发布*/
    private void publishData() {
        Map<String, String> map = new HashMap<>();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
               finish();
                break;
            case R.id.rl_goods_state:
                new XPopup.Builder(this)
                        .autoOpenSoftInput(true)
                        .asCustom(new setGoodsStatePop(this))
                        .show();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void selectImage() {
        //判断 Android 版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6 permissions are granted at run time, so they are checked first; on
            // older versions they are granted at install and the picker opens directly.
            checkPermission.permission(111);
        } else {
            chooseImage();
        }
    }

    private void chooseImage() {
        // Up to three images, with the camera allowed. GIFs are limited by GifSizeFilter to 320 by
        // 320 and 5 * K * K bytes, using Matisse's Filter.K. Camera shots go through the
        // FileProvider authority package name + ".fileprovider". Request code 1 is matched in
        // onActivityResult.
        Matisse.from(mActivity)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(3)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        mActivity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .captureStrategy(
                        new CaptureStrategy(true, mActivity.getPackageName() + ".fileprovider"))
                .imageEngine(new Glide4Engine())
                .capture(true)
                .forResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both lists as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> strings = Matisse.obtainPathResult(data);
            // A new pick replaces earlier choices rather than adding to them. For example, picking
            // two images gives [p1, p2, ""], which shows three tiles, and two strings in
            // mImageList.
            mRvImgList.clear();
            mRvImgList.addAll(strings);
            mRvImgList.add("");
            mImageAdapter.setNewData(mRvImgList);
            mImageList.clear();
            // Each image is compressed to a file, decoded to a bitmap and encoded with
            // PhotoEditor.bitmaptoString; all of this runs on the main thread.
            for (int i = 0; i < strings.size(); i++) {
                try {
                    // If compression fails, the picked image itself is encoded.
                    bm = ImageUtils.getBitmap(new Compressor(this).compressToFile(new File(strings.get(i))));
                } catch (IOException e) {
                    e.printStackTrace();
                    bm = ImageUtils.getBitmap(new File(strings.get(i)));
                }
                String s = PhotoEditor.bitmaptoString(bm);
                mImageList.add(s);
            }
        }
    }

    private class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.getView(R.id.ll_type1).setVisibility(View.VISIBLE);
            // An empty item is the add tile: it shows the upload drawable, hides the delete icon
            // and opens the picker when tapped.
            if (TextUtils.isEmpty(item)) {
                Glide.with(ApplicationRefundActivity.this).load(R.drawable.upload_vouchers).into((ImageView) helper.getView(R.id.iv_type1));
                helper.getView(R.id.iv_delete).setVisibility(View.GONE);
                helper.getView(R.id.iv_type1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectImage();
                    }
                });
            } else {
                // Views are recycled, so the listener is cleared; otherwise a view once bound as
                // the add tile would still open the picker.
                helper.getView(R.id.iv_type1).setOnClickListener(null);
                com.talvonex.hry.utils.ImageUtils.setImage(item, (ImageView) helper.getView(R.id.iv_type1));
                helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes only the displayed path; mImageList still holds the encoded
                        // image.
                        mRvImgList.remove(helper.getAdapterPosition());
                        // The position is read at click time, so it stays right after earlier
                        // removals, and the add tile stays last.
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    //选择状态弹窗
    private class setGoodsStatePop extends BottomPopupView{

        private  CheckedTextView mCtvNotGoods;// 未收到货
        public setGoodsStatePop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            mCtvNotGoods=(CheckedTextView)findViewById(R.id.ctv_not_goods);
            mCtvNotGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the checked state of the "not received" option.
                    mCtvNotGoods.toggle();
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.item_refund_goods_state;
        }
    }
}
