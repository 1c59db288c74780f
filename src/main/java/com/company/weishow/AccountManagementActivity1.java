/*
 * Runs the account screen. It shows the avatar and nickname, shows whether a phone, QQ and WEIXIN
 * account is bound, and lets the user bind or unbind each one or change the avatar. Every
 * ApiService call answers through a CollectCallback into refreshAccountStatus, which posts to the
 * main looper, parses the answer into userInfo and rewrites the three status labels. Social binds
 * go through UMShareAPI, and authListener turns a profile fetch or deleteOauth into a server bind
 * or unbind. An avatar change runs camera or gallery, then a 500 by 500 crop into imagePath, then
 * an upload on a worker thread whose result is shown on the main thread.
 */
package com.company.weishow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import alroto.younearme.videoshow.R;

import com.bumptech.glide.Glide;
import com.company.weishow.data.CacheStore;
import com.company.weishow.data.CommonResultParser;
import com.company.weishow.data.UserInfoParser;
import com.company.weishow.beans.CommonBean;
import com.company.weishow.beans.UserInfoBean;
import com.company.weishow.net.ApiRequest;
import com.company.weishow.net.ApiService;
import com.company.weishow.net.HttpClient;
import com.company.weishow.popup.PhoneBindHelper;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.utils.ImageHelper;
import com.company.weishow.utils.RequestParam;
import com.company.weishow.listener.CollectCallback;
import com.company.weishow.listener.PhoneBindCallback;
import com.company.weishow.views.CircleTransform;
import com.company.weishow.views.LoadingDialog;
import com.company.weishow.views.LoadingDialog.LoadingDialogBuilder;
import com.company.weishow.views.LoadingDialog.LoadingDialogBuilder.ConfirmListener;
import com.company.weishow.views.LoadingDialog.LoadingDialogBuilder.PhotoChoiceListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManagementActivity1 extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "AccountManagement";
	private static final int REQUEST_PICK_IMAGE = 1222;
	private static final int REQUEST_PICK_IMAGE_LEGACY = 1223;

	private RelativeLayout headImgLayout,usernameModificationLayout,phoneNumberLayout,weicatLayout,qqLayout;
	private ImageView goBackImg,userHeadImg;
	private TextView isBindPhoneTv,isBindWeicatTv,isBindQqTv,usernameTv;
	private File photoFile;
	/**
	 * Holds the crop output path after a camera or gallery result, or the avatar URL after a
	 * social bind or a status refresh, and is cleared after a successful upload. uploadUserInfo
	 * sends it as a file whenever it is not empty.
	 */
	private String imagePath;
	private String userName = "";
	/**
	 * Picks the upload endpoint in onActivityResult: false posts to /user/addAppUser and true to
	 * /user/updAppUserInfo. It starts from the updateNickName extra and becomes true after any
	 * successful upload.
	 */
	private boolean nickNameUpdated = false;
	/**
	 * Last parsed server answer. It is null until refreshAccountStatus first runs, and the phone
	 * row ignores taps while it is null.
	 */
	private UserInfoBean userInfo = null;
	/**
	 * Built lazily by showLoading and reused by every later upload.
	 */
	LoadingDialog dialog = null;
	
	/**
	 * Builds the dialog on first use and skips show() while the activity is finishing.
	 */
	public void showLoading() {
		if (dialog == null) {
			createLoadingDialog();
		}
		if (!isFinishing()) {
			dialog.show();
		}
	}

	public void createLoadingDialog() {
		dialog = new LoadingDialogBuilder(AccountManagementActivity1.this, R.style.MyDialogTheme).setCancelable(true).createLoadingDialog();
	}

	/**
	 * Any exception from dismiss is printed and swallowed, so the posted upload runnable carries
	 * on to its toasts.
	 */
	public void hideLoading() {
		try {
			if (dialog != null) {
				dialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	initViews();
    }
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_accountmanagement;
	}
	
	/**
	 * Binds the views and click handlers, then reads the launch extras. The first two reads call
	 * getExtras() directly, so the launching intent must carry extras holding userName and,
	 * optionally, updateNickName.
	 */
	private void initViews() {
		//返回按钮
    	goBackImg = findViewById(R.id.goBack_img);
    	//名字 头像
    	headImgLayout = findViewById(R.id.update_headImg_layout);
    	usernameModificationLayout = findViewById(R.id.username_modification_layout);
    	phoneNumberLayout = findViewById(R.id.phone_number_layout);
    	weicatLayout = findViewById(R.id.weicat_layout);
    	qqLayout = findViewById(R.id.QQ_layout);
    	//显示图片
    	userHeadImg = findViewById(R.id.user_head_img);
    	//显示个人信息界面
    	isBindPhoneTv = findViewById(R.id.isBindPhone_tv);
    	isBindQqTv = findViewById(R.id.isBindQQ_tv);
    	isBindWeicatTv = findViewById(R.id.isBindWeicat_tv);
    	usernameTv = findViewById(R.id.username_tv);
    	//监听事件
			headImgLayout.setOnClickListener(this);
	    	usernameModificationLayout.setOnClickListener(this);
	    	phoneNumberLayout.setOnClickListener(this);
	    	goBackImg.setOnClickListener(this);
	    	weicatLayout.setOnClickListener(this);
	    	qqLayout.setOnClickListener(this);

    	
    	userName = getIntent().getExtras().getString("userName");
    	nickNameUpdated = getIntent().getExtras().getBoolean("updateNickName",false);
    	Bundle extras=this.getIntent().getExtras();
    	if(extras!=null){
    		if(extras.containsKey("userImg")){
    			String userImg = extras.getString("userImg");
    			loadHeadImage(userImg);
    		}
    	}
    	// Shows the passed name at once, then asks the server for the bind status. That answer
    	// reaches refreshAccountStatus with an empty bindType, so a failed load shows no failure
    	// toast.
    	usernameTv.setText(userName);
    	loadAccountInfo();
    }
	
	/**
	 * Replaces the characters at indexes 3 to 7 with stars; for example 13812345678 becomes
	 * 138*****678. A null, empty or six-character-or-shorter value leaves the label as it was.
	 */
	private void showMaskedPhone(String phone){
		if(TextUtils.isEmpty(phone) || phone.length()<=6){
			return;
		}
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<phone.length();i++){
			char c = phone.charAt(i);
			if(i>=3 && i<=7)
				sb.append('*');
			else
				sb.append(c);
		}
		isBindPhoneTv.setText(sb.toString());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Routes each row tap. The avatar row offers gallery or camera, and the name row opens
	 * UserInfoSetHeaderActivity. The phone, WEIXIN and QQ rows unbind after a confirmation when
	 * bound and otherwise start a bind.
	 */
	@Override    
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goBack_img:
			this.finish();
			break;
		case R.id.update_headImg_layout:
			EventTracker.onEvent(this, "Click_to_modify_your_photo");
			LoadingDialog photoDialog = new LoadingDialogBuilder(AccountManagementActivity1.this, R.style.
			MyDialogTheme).setPhotoChoiceListener(new PhotoChoiceListener() {
				@Override 
				public void onGalleryChosen() {
					openGallery();//相册
				}
				@Override 
				public void onCameraChosen() {
					openCamera();//相机
				}
			}).createPhotoChoiceDialog();
			if (!isFinishing()) {
				photoDialog.show();
			}
			break;
		case R.id.username_modification_layout:
			EventTracker.onEvent(this, "Nickname_click");
			Intent intent = new Intent(this,UserInfoSetHeaderActivity.class);
			Bundle bundle = this.getIntent().getExtras();
			if(bundle!=null){
				intent.putExtras(bundle);
			}
			// onActivityResult matches request 10013 and takes the new userName from the returned
			// intent; the launch extras are forwarded so the next screen sees them too.
			this.startActivityForResult(intent, 10013);
			break;
		case R.id.phone_number_layout:
			 if (userInfo == null)
				break;
			
			// && binds tighter than ||, so the phone counts as bound either when the server value
			// is not "false" or when the label holds anything other than the unbound text.
			// Confirming unbinds type "1". Otherwise PhoneBindHelper runs, and the id it returns
			// is bound as type "1" with an empty image and name.
			if(userInfo.data != null && !userInfo.data.bindPhone.equals("false") 
					|| !TextUtils.isEmpty(isBindPhoneTv.getText())  && 
					!isBindPhoneTv.getText().toString().equals(getString(R.string.Unbound))){
				new LoadingDialogBuilder
						(AccountManagementActivity1.this, R.style.MyDialogTheme).setConfirmListener(new ConfirmListener() {
					@Override
					public void onConfirm() {
						unbindAccount("1");
					}

					@Override
					public void onCancel() {
					}
				}).createConfirmDialog(getString(R.string.unbind_phone)).show();
				
			}else {
				EventTracker.onEvent(this, "Click_Binding_phone");
				PhoneBindHelper helper = new PhoneBindHelper(this, new PhoneBindCallback() {
					@Override
					public void onFailure(String msg) {
						
						showToast(getString(R.string.bind_failure));
					}

					@Override
					public void onSuccess(String userid) {
						//绑定手机号
						bindAccount(userid , "1", "", "");
					}
					
				});
				helper.start(phoneNumberLayout);
			}
			break;
		case R.id.weicat_layout:
			// Bound state is read from the label text, which authListener and refreshAccountStatus
			// set.
			if(isBindWeicatTv.getText().toString().equals(getString(R.string.bound))){
				new LoadingDialogBuilder
						(AccountManagementActivity1.this, R.style.MyDialogTheme).setConfirmListener(new ConfirmListener() {
					@Override
					public void onConfirm() {
						unbindWeixin();
					}

					@Override
					public void onCancel() {
					}
				}).createConfirmDialog(getString(R.string.unbind_weicat)).show();
				
			}else{
				loginWeixin();
			}
			
			break;
		case R.id.QQ_layout:
			if(isBindQqTv.getText().toString().equals(getString(R.string.bound))){
				
				new LoadingDialogBuilder
						(AccountManagementActivity1.this, R.style.MyDialogTheme).setConfirmListener(new ConfirmListener() {
					@Override
					public void onConfirm() {
						unbindQq();
					}

					@Override
					public void onCancel() {
					}
				}).createConfirmDialog(getString(R.string.unbind_qq)).show();
				
			}else{
				loginQq();
			}
			
			break;
		}
	}
	
	/**
	 * bindType "1", "2" and "3" are phone, WEIXIN and QQ, as the toasts in refreshAccountStatus
	 * show. The answer is redrawn with isUnbind false.
	 */
	private void bindAccount(String openid,final String bindType,String imgUrl,String nickName){
		ApiService.bindAccount(this, openid, bindType, imgUrl, nickName, new CollectCallback() {
			
			@Override
			public void onResult(final String result) {
				refreshAccountStatus(result,bindType,false);
			}
		});
	}
	
	/**
	 * Does nothing on a finishing activity or an empty value. Otherwise Glide draws the image as a
	 * circle through CircleTransform, with the default avatar as a placeholder.
	 */
	private void loadHeadImage(String imgUrl){
				//加载图片
				if(isFinishing()){
					return;
				}
				if(!TextUtils.isEmpty(imgUrl))
				Glide.with(this)
					.load(imgUrl)
					.placeholder(R.drawable.userhead_default_icon)
					.transform(new CircleTransform(this))
					.into(userHeadImg);

	}
	
	/**
	 * Passes the answer on with isUnbind true, so refreshAccountStatus checks that the matching
	 * field now reads "false" before it reports success.
	 */
	private void unbindAccount(final String bindType){
		ApiService.unbindAccount(this, bindType, new CollectCallback() {
			
			@Override
			public void onResult(final String result) {
				refreshAccountStatus(result,bindType,true);
			}
		});
	}
	
	private void loadAccountInfo(){
		ApiService.queryUserInfo(this, new CollectCallback() {
			
			@Override
			public void onResult(final String result) {
				refreshAccountStatus(result,"",false);
			}
		});
	}
	
	/**
	 * Every server answer for this screen lands here. The body is posted to the main looper so its
	 * view writes run on the UI thread, whatever thread the callback used. userInfo is replaced
	 * even when parsing fails, so a failed answer sets it back to null.
	 */
	private void refreshAccountStatus(final String result,final String bindType, final boolean isUnbind){
		new Handler(Looper.getMainLooper()).post(new Runnable (){

			@Override
			public void run() {
				userInfo = UserInfoParser.parse(AccountManagementActivity1.this,result);
				// Only errCode "0" with data counts as success. Anything else, including a null
				// parse, falls to the failure toasts, which show only when bindType is set.
				if(userInfo != null && userInfo.errCode.equals("0") && userInfo.data != null){
					//手机账号
					if(userInfo.data.bindPhone.equals("false")){
						isBindPhoneTv.setText(getString(R.string.Unbound));
					}else{
						showMaskedPhone(userInfo.data.bindPhone);
						EventTracker.onEvent(AccountManagementActivity1.this, "Complete_Binding_phone");
					}
					//Qq账号
					if(userInfo.data.bindQQ.equals("false")){
						isBindQqTv.setText(getString(R.string.Unbound));
					}else{
						isBindQqTv.setText(getString(R.string.bound));
						// A bound QQ or WEIXIN also replaces the avatar with the server's userImg.
						// When both are bound, the same value is loaded twice.
						imagePath = userInfo.data.userImg;
						loadHeadImage(imagePath);
					}
					//微信账号
					if(userInfo.data.bindWechat.equals("false")){
						isBindWeicatTv.setText(getString(R.string.Unbound));
					}else{
						isBindWeicatTv.setText(getString(R.string.bound));
						imagePath = userInfo.data.userImg;
						loadHeadImage(imagePath);
					}
					
					// Picks the success text by bindType. For the first load bindType is empty, so
					// the text stays empty.
					String msgBindResult = "";
				
					if(bindType.equals("1")){
						msgBindResult = getString(R.string.bind_show_phone);
					}else if(bindType.equals("2")){
						msgBindResult = getString(R.string.bind_show_weicat);
					}else if(bindType.equals("3")){
						msgBindResult = getString(R.string.bind_show_QQ);
					}
					// The toast shows whenever gainpoints is not "0", after an unbind or the first
					// load as well as after a bind.
					if(userInfo.data != null && !userInfo.data.gainpoints.equals("0")){
						showToast(msgBindResult);
					}
					// For example, unbindAccount("2") answered with bindWechat "false" toasts
					// success, while an answer that still carries a value toasts nothing.
					if(isUnbind && ((bindType.equals("1") && userInfo.data.bindPhone.equals("false"))
							|| bindType.equals("2") && userInfo.data.bindWechat.equals("false")
							|| bindType.equals("3") && userInfo.data.bindQQ.equals("false"))){
						showToast(getString(R.string.unbind_success));
					}
				}else{
					if(!TextUtils.isEmpty(bindType)){
						if(!isUnbind){
							showToast(getString(R.string.bind_failure));
						}else{
							showToast(getString(R.string.unbind_failure));
						}
					}
				}
			}
			
		});
		
	}
	
	/**
	 * The file name comes from the unique id, so every capture writes to the same file on external
	 * storage. photoFile is kept in a field because the 10010 result crops from it (and is built
	 * again from the same name if the activity was recreated meanwhile).
	 */
	private void openCamera(){
		//打开相机，照片存放在外部存储
		String uniqueId = AppConfig.getUniqueId(this);
		String fileName = uniqueId + ".jpg";
        photoFile = new File(Environment.getExternalStorageDirectory(),fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype",2);
        intent.putExtra("autofocus",true);
        intent.putExtra("fullScreen",false);
        intent.putExtra("showActionIcons",false);
        // EXTRA_OUTPUT makes the camera write the full image to photoFile rather than return data
        // in the intent. That is why the 10010 branch reads the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, 10010);
        //系统界面===〉相机
	}

	/**
	 * An exception from ImageHelper.openGallery is caught and reported with a toast, and the
	 * screen stays as it was.
	 */
	private void openGallery() {
		try {
			ImageHelper.openGallery(this);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(getString(R.string.pic_choose));
		}
	}

	/**
	 * 上传用户信息（有图片时以文件方式上传）
	 * @param url
	 */
	private void uploadUserInfo(final String url) {
		// Shows the dialog on the calling thread before the worker starts; handleUploadResult
		// hides it from the main thread.
		showLoading();
		new Thread(new Runnable() {
			public void run() {
				Map<String, String> user = new HashMap();
				
				//生成唯一的userId
				String userId = AppConfig.getUniqueId(AccountManagementActivity1.this).replace("-", "");
				user.put("userId", userId);
				//姓名
				user.put("userName", userName);
				
				Map<String, File> files = new HashMap<String, File>();
				if(!TextUtils.isEmpty(imagePath)){
					File pic = new File(imagePath);
					files.put(pic.getName(), pic);
				}
				String result = null;
				//如果图片为空
				if (TextUtils.isEmpty(imagePath)){
					List<RequestParam> params = new ArrayList<RequestParam>();
					params.add(new RequestParam("userId", userId));
					params.add(new RequestParam("userName", userName));
					result = HttpClient.post(AccountManagementActivity1.this, url, params);
				}else {//文件上传
					result = ApiRequest.buildUploadRequest(user, files, url);
				}
				//解析上传返回的结果
				handleUploadResult(result);
			}

		}).start();
	}

	/**
	 * Parses on the worker thread and posts only the UI part. On errCode "0" it marks the profile
	 * as uploaded, so the next crop posts to the update endpoint. It also caches a non-empty name
	 * under cache_username and shows the new avatar.
	 */
	private void handleUploadResult(String result) {
		final CommonBean info = CommonResultParser.parse(this, result);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				 hideLoading();
				 
				 if (info != null) {
					 if (info.errCode.equals("0")) {
						 nickNameUpdated = true;
					 	
					 	if (!TextUtils.isEmpty(userName)) { 
					 		try {
					 			//缓存用户的名字
					 			CacheStore.put(AccountManagementActivity1.this, "cache_username", userName);
					 		}catch (Exception e) {
					 			e.printStackTrace();
					 		}
					 	}
					 	
					 	//给加载一下图片==>下载下来的路径，在文字图片框显示出来
					 	loadHeadImage(imagePath);
					 	// Cleared after display, so a repeated crop result that arrives with no
					 	// fresh path uploads nothing.
					 	imagePath = "";
					 	
					 	showToast(getString(R.string.updateAll_success));
				 	}else {
						showToast(getString(R.string.updateAll_fail));
				 	}
				 } else {
					 showToast(getString(R.string.updateAll_fail));
				 }
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Forwards every result to UMShareAPI first so pending social logins can finish. It then
	 * handles the name change and the image chain: request 10010, 1 or 2 each starts a 500 by 500
	 * crop into a new imagePath, and the REQUEST_CROP result uploads that path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, result);
        //修改用户名成功返回显示名字
		if (requestCode == 10013 && result != null && result.hasExtra("userName")) {
			userName = result.getStringExtra("userName");
			usernameTv.setText(userName);
		}
    		// The crop and upload steps are skipped on RESULT_CANCELED. An exception inside them
    		// is printed and dropped.
    		if (resultCode != RESULT_CANCELED){
    			try {
    		        // The camera result crops the file written through EXTRA_OUTPUT to 500 by 500
    		        // into a freshly created path. If no path can be made, the method returns and
    		        // no crop starts. After a recreation photoFile is built again from the same name.
    		        if (requestCode == 10010) {
    		        	if (photoFile == null) {
    		        		photoFile = new File(Environment.getExternalStorageDirectory(), AppConfig.getUniqueId(this) + ".jpg");
    		        	}
    		        	imagePath = ImageHelper.createCropImagePath(this);
						if (TextUtils.isEmpty(imagePath)) {
							Log.e(TAG, "随机生成的用于存放剪辑后的图片的地址失败");
							return;
						}
						Uri outputUri = AppInfo.getUri(imagePath);
    		        	ImageHelper.cropImage(this, Uri.fromFile(photoFile), 500, 500, outputUri);
    		        }
    		        
    		        // Request 1 crops a fixed temp file on external storage when it is mounted,
    		        // and otherwise the same temp name under getFilesDir().
    		        if (requestCode == 1) {
    		        	File photo = null;
    		        	if ("mounted".equals(Environment.getExternalStorageState())) {
    		        		photo = new File(Environment.getExternalStorageDirectory() + ImageHelper.tempPhotoPath);
    		        		if (!photo.exists()) {
    		        			photo = new File(Environment.getExternalStorageDirectory() + ImageHelper.tempPhotoPath);
    		        		}
    		        	} else {
    		        		photo = new File(getFilesDir() + ImageHelper.tempPhotoPath);
    		        		if (!photo.exists()) {
    		        			photo = new File(getFilesDir() + ImageHelper.tempPhotoPath);
    		        		}
    		        	}
    		        	imagePath = ImageHelper.createCropImagePath(this);
						if (TextUtils.isEmpty(imagePath)) {
							Log.e(TAG, "随机生成的用于存放剪辑后的图片的地址失败");
							return;
						}
						Uri outputUri = AppInfo.getUri(imagePath);
    		        	ImageHelper.cropImage(this, Uri.fromFile(photo), 500, 500, outputUri);
    		        }
    		        
    				// Requests 2 and REQUEST_CROP need result data. For request 2 the crop source
    				// is the Uri returned in it.
    				if (result != null) {
				        if (requestCode == 2) {
							imagePath = ImageHelper.createCropImagePath(this);
							if (TextUtils.isEmpty(imagePath)) {
								Log.e(TAG, "随机生成的用于存放剪辑后的图片的地址失败");
								return;
							}
							Uri outputUri = AppInfo.getUri(imagePath);
				            ImageHelper.cropImage(this, result.getData(), 500, 500, outputUri); 
				        }
				        
				        if (requestCode == ImageHelper.REQUEST_CROP) {
				        	
				        	if (!TextUtils.isEmpty(imagePath)){
				        		
				        		// For example, a first avatar change with updateNickName false
				        		// posts to /user/addAppUser, and after one successful upload the
				        		// next one posts to /user/updAppUserInfo.
				        		String url = AppConfig.getBaseUrl(this) + "/user/addAppUser";
				        		if(nickNameUpdated){
				        			url = AppConfig.getBaseUrl(this) + "/user/updAppUserInfo";
				        		}
				        		uploadUserInfo(url);
				        	}
				        }
				        
						super.onActivityResult(requestCode, resultCode, result);
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
				}
    		}
	}
	
	/**
	 * 新浪微博
	 */
	private void loginSina(){
		// Profile fetch for SINA; onComplete leaves bindType at "-1" for it.
		UMShareAPI.get( this ).getPlatformInfo( AccountManagementActivity1.this,SHARE_MEDIA.SINA, authListener );
	}
	/**
	 * Each login fetches the platform profile; authListener.onComplete then receives it with
	 * action 2 and binds it.
	 */
	private void loginWeixin(){
		EventTracker.onEvent(AccountManagementActivity1.this, "Click_binding_WeChat");
		UMShareAPI.get( this ).getPlatformInfo( AccountManagementActivity1.this,SHARE_MEDIA.WEIXIN, authListener );
	}
	private void loginQq(){
		EventTracker.onEvent(AccountManagementActivity1.this, "Click_Binding_QQ");
		UMShareAPI.get( this ).getPlatformInfo( AccountManagementActivity1.this,SHARE_MEDIA.QQ, authListener );
	}
	
	/**
	 * One listener serves every getPlatformInfo and deleteOauth call here, so each callback works
	 * out the platform from share_media.
	 */
	UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		// Both getPlatformInfo from loginWeixin/loginQq and deleteOauth from unbindWeixin/unbindQq
		// report here. An action of 2 binds with the profile fields and an action of 1 unbinds. The label is
		// set from the action first, and refreshAccountStatus only overwrites it when the server answers
		// with errCode "0".
		@Override
		public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
			String openid = "";
			String name = "";
			String iconUrl = "";
			if(map != null ){
				if(map.containsKey("uid")){
					openid = map.get("uid");
				}
				if(map.containsKey("name")){
					name = map.get("name");
				}
				if (map.containsKey("iconurl")){
					iconUrl = map.get("iconurl");
				}
			}
			String bindLabel = "";
			if(action == 1){
				bindLabel = getString(R.string.Unbound);
			}else if(action == 2){
				bindLabel = getString(R.string.bound);
				if (share_media.equals(SHARE_MEDIA.WEIXIN)){
					EventTracker.onEvent(AccountManagementActivity1.this, "Complete_Binding_WeChat");
				}
				if (share_media.equals(SHARE_MEDIA.QQ)){
					EventTracker.onEvent(AccountManagementActivity1.this, "Complete_Binding_QQ");
				}
				// For a bind the icon URL is kept in imagePath and also sent to bindAccount as
				// imgUrl.
				imagePath = iconUrl;
			}
			// bindType stays "-1" for any platform other than QQ and WEIXIN, and that value is
			// what gets sent on.
			String bindType = "-1";
			if(share_media.equals(SHARE_MEDIA.QQ)){
				isBindQqTv.setText(bindLabel);
				bindType = "3";
			}
			if(share_media.equals(SHARE_MEDIA.WEIXIN)){
				isBindWeicatTv.setText(bindLabel);
				bindType = "2";
			} 

			if(action == 2){
				//绑定账户
				bindAccount(openid, bindType,iconUrl,name);
			} else if(action == 1){
				unbindAccount(bindType);
			}
		}

		// Shows only the text after the last full-width colon; for example "a：b：c" shows "c". A
		// null message makes split throw, and the catch then toasts the message as it is.
		@Override
		public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
			try {
				String msg = throwable.getMessage();
			
				String[] messages = msg.split("：");
				if(messages.length>0){
					showToast(messages[messages.length-1]);
				}
			} catch (Exception e) {
				showToast(throwable.getMessage());
			}
		}

		// Since one listener serves both directions, cancelling an unbind also shows the bind
		// failure text.
		@Override
		public void onCancel(SHARE_MEDIA share_media, int action) {
			showToast(getString(R.string.bind_failure));
		}
	};
	
	/**
	 * Revokes the SDK authorization first. Its onComplete with action 1 then asks the server to
	 * unbind type "2".
	 */
	private void unbindWeixin(){
		UMShareAPI.get( context ).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
	}
	
	/**
	 * Same as unbindWeixin, but it ends in unbindAccount("3").
	 */
	private void unbindQq(){
		UMShareAPI.get( context ).deleteOauth(this, SHARE_MEDIA.QQ, authListener);
	}
	
	/**
	 * Opens the share panel for SINA, QQ and WEIXIN with a text message; shareListener reports the
	 * outcome.
	 */
	private void shareText(){
    	new ShareAction(this)
        .withText("hello")
        .setDisplayList( SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
        .setCallback(shareListener)
        .open();
    }
    /**
     * Shares a web card to QQ directly, with the launcher icon as its thumbnail and a fixed title
     * and description.
     */
    private void shareWeb(){
    	UMImage image = new UMImage(this, R.mipmap.ic_launcher);//资源文件
    	UMWeb  web = new UMWeb("http://");
    	web.setTitle("This is test title");//标题
    	web.setThumb(image);
		web.setDescription("my description");//描述

		new ShareAction(this)
				.setPlatform(SHARE_MEDIA.QQ)
				.withMedia(web)
				.setCallback(shareListener)
				.share();
	}
    /**
     * Sends a text straight to WEIXIN without the panel.
     */
    private void shareWeixinText(){
    	new ShareAction(this)
    	.setPlatform(SHARE_MEDIA.WEIXIN)
    	.withText("hello")
		.setCallback(shareListener)
		.share();
	}
	/**
	 * Sends a text straight to SINA without the panel.
	 */
	private void shareSinaText(){
		new ShareAction(this)
				.setPlatform(SHARE_MEDIA.SINA)
				.withText("hello")
				.setCallback(shareListener)
				.share();
	}
    
    /**
     * Toasts the outcome of each ShareAction on this screen; the error toast appends the
     * throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Toast.makeText(AccountManagementActivity1.this, "成功 了", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Toast.makeText(AccountManagementActivity1.this, "失 败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Toast.makeText(AccountManagementActivity1.this, "取消 了", Toast.LENGTH_LONG).show();
		}
	};
}
