/*
 * Shows a bottom popup of five share targets and, once one is tapped, fetches the share content
 * from the server and passes it to the Umeng share API. Callers set the item parameters with
 * setShareParams before showing the popup. Each click records the chosen platform in shareMedia,
 * requests the content with the stored parameters and closes the popup. The server reply arrives
 * in onAccessComplete, which builds a web link with a title, description and thumbnail and shares
 * it to the platform that the click recorded.
 */
package com.talvonex.hry.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.talvonex.hry.R;
import com.talvonex.hry.base.json.GsonStrToClassUtils;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.OkhttpUtils;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.share.bean.BaseShareBean;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.widget.PopupWindowUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

/**
 * 共分享的工具类
 */
public class BaseShareUtils implements View.OnClickListener, OkhttpUtils.OkhttpListener {

	private Activity mActivity;
	private PopupWindowUtils mSharePosterPop;
	/**
	 * onClick sets this before the request is sent, and onAccessComplete reads it when the reply
	 * arrives, so it names the platform of the most recent tap.
	 */
	private SHARE_MEDIA shareMedia;

	/**
	 * Holds the raw type number; getTypeStr maps it to the identifier that is sent to the server.
	 */
	private String type;
	private String shop_id;
	private String goods_id;
	private String flag;

	public BaseShareUtils(Activity mContext) {

		mActivity = mContext;

	}

	/**
	 * 设置分享需要的参数 必须在调用showSharePop之前设置
	 *
	 * @param type     分享的类型
	 * @param shop_id  shop_id
	 * @param goods_id 商品id
	 * @param flag     flag
	 */
	public void setShareParams(String type, String shop_id, String goods_id, String flag) {

		this.type = type;
		this.shop_id = shop_id;
		this.goods_id = goods_id;
		this.flag = flag;

	}

	public void showSharePop(View mAnchor) {

		View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_base_share, null);
		// Each call builds a new popup and replaces this reference, so dismissSharePop can only
		// close the latest one.
		mSharePosterPop = new PopupWindowUtils(mActivity, mContentView, 0.5f);

		mContentView.findViewById(R.id.ll_share_wechat_friend).setOnClickListener(this);
		mContentView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(this);
		mContentView.findViewById(R.id.ll_share_qq_zone).setOnClickListener(this);
		mContentView.findViewById(R.id.ll_share_qq).setOnClickListener(this);
		mContentView.findViewById(R.id.ll_share_sina).setOnClickListener(this);

		mSharePosterPop.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * @param type     分享的类型
	 * @param shop_id  shop_id
	 * @param goods_id 商品id
	 * @param flag     flag
	 */
	public void getSharInfo(String type, String shop_id, String goods_id, String flag) {

		// A null type makes the string switch in getTypeStr throw a NullPointerException, so
		// setShareParams must run before any share button is tapped.
		String mType = getTypeStr(type);
		MQuery mQuery = new MQuery(mActivity);
		Map<String, String> mMap = new HashMap<>();
		mMap.put("time", SystemTime.getTime());
		mMap.put("sign", "");
		mMap.put("token", Token.getToken(mActivity));
		mMap.put("type", mType);
		mMap.put("shop_id", shop_id);
		mMap.put("goods_id", goods_id);
		mMap.put("flag", flag);
		// The request is posted with a progress dialog, and the reply is delivered to this
		// object's onAccessComplete.
		mQuery.okRequest()
				.setParams2(mMap)
				.setFlag("get_type_day")
				.showDialog(true)
				.byPost(Urls.GET_FX_MSG, this);

	}

	/**
	 * Does nothing if no popup has been created yet or if it is already closed.
	 */
	private void dismissSharePop() {

		if (mSharePosterPop != null && mSharePosterPop.isShowing()) {

			mSharePosterPop.dismiss();

		}

	}

	private String getTypeStr(String type) {

		String mType = "thjx";
		// 将类型编号转换为接口使用的类型标识，未知编号时默认 thjx
		switch (type) {

			// For example, "3" yields "lbsp", while "7" matches no case and returns "thjx".
			case "1":
				mType = "thjx";
				break;
			case "2":
				mType = "mfyp";
				break;
			case "3":
				mType = "lbsp";
				break;
			case "4":
				mType = "xdhh";
				break;
			case "5":
				mType = "spxq";
				break;

		}

		return mType;

	}

	@Override
	public void onAccessComplete(boolean success, String result, IOException e, String flags) {

		Log.e("AAA", "==>" + result);

		BaseShareBean mBaseShareBean = GsonStrToClassUtils.getInstance().GsonStrToClassUtils(result, BaseShareBean.class);
		// Nothing is shared if the reply can't be parsed into a bean or carries no data object.
		if (mBaseShareBean == null) {

			return;

		}

		if (mBaseShareBean.getData() == null) {

			return;

		}

		UMWeb web = new UMWeb(mBaseShareBean.getData().getUrl());
		web.setTitle(mBaseShareBean.getData().getTitle());//标题
		web.setDescription(mBaseShareBean.getData().getContent());//描述

		String mImg = mBaseShareBean.getData().getImg();

		// When there is no image URL, the launcher icon is used instead. In both branches the
		// image is set as its own thumb before it becomes the link's thumbnail.
		if (StringUtils.isEmpty(mImg)) {

			UMImage image = new UMImage(mActivity, R.drawable.ic_launcher);
			image.setThumb(image);
			web.setThumb(image);  //缩略图

		} else {

			UMImage image = new UMImage(mActivity, mImg);
			image.setThumb(image);
			web.setThumb(image);  //缩略图

		}

		// The target platform is whatever onClick stored last, not a value passed along with the
		// request.
		new ShareAction(mActivity).setPlatform(shareMedia).withMedia(web).share();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.ll_share_wechat_friend:
				shareMedia = SHARE_MEDIA.WEIXIN;
				// Only the two WeChat targets check for the client first. QQ, Qzone and Sina go
				// straight to the request. In either branch the popup is closed.
				if (isInstallWeChart(mActivity)) {

					getSharInfo(type, shop_id, goods_id, flag);
					dismissSharePop();

				} else {

					Toast.makeText(mActivity, "您没有安装微信", Toast.LENGTH_SHORT).show();
					dismissSharePop();

				}

				break;
			case R.id.ll_share_wechat_circle:
				shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
				if (isInstallWeChart(mActivity)) {

					getSharInfo(type, shop_id, goods_id, flag);
					dismissSharePop();

				} else {

					Toast.makeText(mActivity, "您没有安装微信", Toast.LENGTH_SHORT).show();
					dismissSharePop();

				}

				break;
			case R.id.ll_share_qq_zone:
				shareMedia = SHARE_MEDIA.QZONE;
				getSharInfo(type, shop_id, goods_id, flag);
				dismissSharePop();
				break;
			case R.id.ll_share_qq:
				shareMedia = SHARE_MEDIA.QQ;
				getSharInfo(type, shop_id, goods_id, flag);
				dismissSharePop();
				break;
			case R.id.ll_share_sina:
				shareMedia = SHARE_MEDIA.SINA;
				getSharInfo(type, shop_id, goods_id, flag);
				dismissSharePop();
				break;

		}

	}

	/**
	 * 判断微信客户端是否存在
	 *
	 * @param mContext 上下文对象
	 *
	 * @return 是否已经安装
	 */
	public static boolean isInstallWeChart(Context mContext) {

		PackageInfo packageInfo = null;

		try {

			// getPackageInfo throws when the package isn't installed. The catch then leaves
			// packageInfo null, so the method returns false.
			packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return packageInfo != null;

	}

}
