/*
 * An activity whose seven text views trigger Umeng SDK calls. Three views fetch the user's account
 * info from QQ, WeChat or Sina, and all three report to the single authListener. The other four
 * send content through ShareAction, and every share reports to shareListener, which shows a toast.
 * onActivityResult passes results that come back from other apps on to UMShareAPI.
 */
package com.company.weishow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import alroto.younearme.videoshow.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class MytestUmengSharectivity extends BaseActivity implements View.OnClickListener {

	//友盟分享
	private TextView qqView;
	private TextView weixinView;
	private TextView sinaView;
	private TextView qqShareView;
	private TextView weixinShareView;
	private TextView sinaShareView;
	private TextView allShareView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected int getLayoutId() {
		// Every id looked up in initViews must exist in this layout. If one is missing,
		// findViewById returns null and the following setOnClickListener call throws.
		return R.layout.activity_testumengshare;
	}

	/**
	 * Each view gets its own anonymous listener, so clicks on these seven views never reach the
	 * activity's onClick.
	 */
	private void initViews() {
		qqView = findViewById(R.id.QQ);
		weixinView = findViewById(R.id.weixin);
		sinaView = findViewById(R.id.sina);
		qqShareView = findViewById(R.id.QQ_share);
		weixinShareView = findViewById(R.id.weixin_share);
		sinaShareView = findViewById(R.id.sina_share);
		allShareView = findViewById(R.id.all_share);

		qqView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				authQq();
			}
		});
		weixinView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				authWeChat();
			}
		});
		sinaView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				authSina();
			}
		});
		qqShareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareWebPage();
			}
		});
		weixinShareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareWeixinText();
			}
		});
		sinaShareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareSinaText();
			}
		});
		allShareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareToAll();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only search_clear_img is handled, and it closes the activity. Any other id falls to
		// default and does nothing.
		switch (v.getId()) {

		case R.id.search_clear_img:
			finish();
			break;

		default:
			break;
		}
	}

	private void authSina() {
		// The info request runs asynchronously and its outcome arrives in authListener. That
		// outcome may come back by way of onActivityResult.
		UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
	}//获取新浪用户的授权信息

	private void authWeChat() {
		UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
	}//获取微信用户的授权信息

	private void authQq() {
		UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
	}//获取QQ用户的授权信息


	/**
	 * The four share methods all use this one listener, and it ignores the platform argument, so
	 * the toasts do not say which platform replied.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//分享开始的回调
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(MytestUmengSharectivity.this, "成功 了", Toast.LENGTH_LONG).show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// If the throwable has no message, the concatenation appends the text "null".
			Toast.makeText(MytestUmengSharectivity.this, "失 败" + t.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(MytestUmengSharectivity.this, "取消 了", Toast.LENGTH_LONG).show();

		}
	};

	/**
	 * Success reaches onComplete with the platform's user data map, but nothing is done with it.
	 * Only errors and cancels give the user feedback.
	 */
	UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//授权开始的回调
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			showToast("失败：" + t.getMessage());

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {

			Toast.makeText(MytestUmengSharectivity.this, "取消了", Toast.LENGTH_LONG).show();

		}
	};


	private void shareToAll() {

		// open() shows a picker limited to these three platforms, and whichever one the user taps
		// receives the text "hello".
		new ShareAction(this).withText("hello").setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
				.setCallback(shareListener).open();

	}

	private void shareWebPage() {

		// The web card gets a title, a description and the launcher icon as its thumbnail. share()
		// sends it straight to QQ without a picker.
		UMImage image = new UMImage(this, R.mipmap.ic_launcher);
		UMWeb web = new UMWeb("http://");
		web.setTitle("This is test title");//标题
		web.setThumb(image);  //缩略图
		web.setDescription("my description");//描述

		new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
				.withMedia(web)
				.setCallback(shareListener)
				.share();

	}


	private void shareWeixinText() {
		// This is a text-only share with setPlatform and share(), the same pattern used for Sina
		// below.
		new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
				.withText("hello")
				.setCallback(shareListener)
				.share();
	}


	private void shareSinaText() {
		new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
				.withText("hello")
				.setCallback(shareListener)
				.share();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After super, the result is handed to the SDK so it can finish an auth or share that sent
		// the user out to another app.
		super.onActivityResult(requestCode, resultCode, data);
		// pass the result on to the Umeng SDK
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
