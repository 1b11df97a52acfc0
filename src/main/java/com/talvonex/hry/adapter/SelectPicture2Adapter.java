/*
 * Lets the user pick, view and delete pictures in a grid whose data is a list of Files. A null
 * entry at the end is the add tile. Tapping the add tile opens Matisse, or the SelectionCreator
 * given to setChoose, with request code 1. The chosen paths must then be passed to updateData,
 * which compresses each one, appends it, recounts mSelectNum and adds the tile back unless the
 * maximum is reached. Tapping a picture opens an XPopup viewer over all the files. Delete removes
 * one file, lowers the count and restores the tile if the list was full.
 */
package com.talvonex.hry.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.shop.dx.ShopEditAlbumActivity;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.widget.Glide4Engine;
import com.talvonex.hry.widget.PopupImageLoader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:选择图片适配器
 * 默认最多可选择15张图片
 */
public class SelectPicture2Adapter extends BaseQuickAdapter<File, BaseViewHolder> {
    //已选择的图片数量
    private int mSelectNum = 0;
    /**
     * Holds one null element. Passing it to addData appends the add tile.
     */
    private List<File> mDefaultList;
    private SelectionCreator mChoose;
    /**
     * 这是显示图片时的RecyclerView
     */
    private RecyclerView mRecyclerView;
    /**
     * Changed by setMaxSelect. It limits both the picker's selectable count and when updateData
     * leaves out the add tile.
     */
    private int mMaxSelect = 15;
    private Activity mActivity;

    public SelectPicture2Adapter(int layoutResId, @Nullable List<File> data, Activity activity, RecyclerView recyclerView) {
        super(layoutResId, data);
        mActivity = activity;
        mRecyclerView = recyclerView;
        mDefaultList = new ArrayList<>();
        mDefaultList.add(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        helper.getView(R.id.ll_type1).setVisibility(View.VISIBLE);
        ImageView imageView = helper.getView(R.id.iv_type1);
        // Removes the listener left on a recycled view before the new one for this bind is
        // attached.
        imageView.setOnClickListener(null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_type1:
                        //如果最后一张图为空，则添加图片
                        if (item == null) {
                            if (mChoose != null) {
                                //如果存在其他的图片选择方式
                                mChoose.forResult(1);
                                return;
                            }
                            Matisse.from(mActivity)
                                    .choose(MimeType.ofImage(), false)
                                    .countable(true)
                                    .maxSelectable(mMaxSelect - mSelectNum)
                                    .gridExpectedSize(ConvertUtils.dp2px(120))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .captureStrategy(new CaptureStrategy(true, mActivity.getPackageName() + ".fileprovider"))
                                    .theme(R.style.Matisse_Zhihu)
                                    .imageEngine(new Glide4Engine())
                                    .capture(true)
                                    .forResult(1);
                        } else {
                            // The viewer gets a copy of the data with the trailing add tile
                            // removed. Because the tile is only ever at the end, viewer indices
                            // still match adapter positions: [a, b, null] becomes [a, b], and
                            // tapping b opens at index 1.
                            List<Object> urls = new ArrayList<>();
                            urls.addAll(getData());
                            if (urls.get(urls.size() - 1) == null) {
                                urls.remove(urls.size() - 1);
                            }
                            new XPopup.Builder(mContext)
                                    .asImageViewer(imageView, helper.getAdapterPosition(), urls,
                                            new OnSrcViewUpdateListener() {   //作用是当Pager切换的时候，更新源View
                                                @Override
                                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                                    // findViewByPosition returns null for rows not laid
                                                    // out; paging to an off-screen item keeps the last
                                                    // source view.
                                                    View row = mRecyclerView.getLayoutManager().findViewByPosition(position);
                                                    if (row != null) {
                                                        popupView.updateSrcView((ImageView) row.findViewById(R.id.iv_type1));
                                                    }
                                                }
                                            }, new PopupImageLoader(mActivity))
                                    .show();
                        }
                        break;
                    case R.id.iv_delete:
                        // When the list is full there is no add tile, so one is appended first.
                        // For example, with a maximum of 15, fifteen files plus a null make 16
                        // entries, and after the removal 14 pictures and the tile remain.
                        if (mSelectNum == mMaxSelect) {
                            addData(mDefaultList);
                        }
                        mSelectNum--;
                        // The file is removed from the backing list directly, and the row at the
                        // same position is then reported as removed.
                        getData().remove(helper.getAdapterPosition());
                        notifyItemRemoved(helper.getAdapterPosition());
                        // Only the album-edit activity is asked to recount its pictures after a
                        // deletion.
                        if (mActivity instanceof ShopEditAlbumActivity) {
                            ((ShopEditAlbumActivity) mActivity).checkPictureCount();
                        }
                        break;
                }
            }
        };
        imageView.setOnClickListener(onClickListener);
        if (item == null) {
            ImageUtils.setImage(mActivity, R.drawable.issue_pic, imageView);
            // The add tile hides its delete button. Only picture rows get the delete click
            // listener.
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_delete).setOnClickListener(onClickListener);
            // Shows the file that updateData stored, which is the compressed copy.
            imageView.setImageBitmap(BitmapFactory.decodeFile(item.getPath()));
        }
    }

    public void setMaxSelect(int max) {
        mMaxSelect = max;
    }

    public void setChoose(SelectionCreator creator) {
        mChoose = creator;
    }

    public void updateData(List<String> pictures) {
        // Removes the trailing add tile so that new files go after the existing pictures and not
        // after the tile.
        if (getData().size() > 0 && getData().get(getData().size() - 1) == null) {
            remove(getData().size() - 1);
        }
        for (int i = 0; i < pictures.size(); i++) {
            try {
                // Compressor writes a compressed copy of each path. A path that throws IOException
                // is skipped after its stack trace is printed, so fewer files than paths can be
                // added.
                addData(new Compressor(mContext).compressToFile(new File(pictures.get(i))));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The count is taken after the tile was removed, so it equals the number of pictures. For
        // example, 3 existing plus 2 new give 5, and the tile is re-added because 5 is not 15.
        mSelectNum = getData().size();
        if (mSelectNum != mMaxSelect) {
            addData(mDefaultList);
        }
    }
}
