/*
 * Renders one native ad as a banner row, and the BannerSize given at construction picks a compact
 * or a full layout. The constructor inflates the layout and wires clicks, and initData then stores
 * the listener and ad bean and fills title, description and images through loadData. Images go
 * through a CustomerImageLoader when one was set, else through the library ImageLoader, so
 * setImageLoader must be called before initData to affect that load. Exposure is reported to the
 * bean once the banner image is requested, and taps on the root view or the open button share one
 * handler.
 */
package com.library.sdk.gs.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzy.aimage.ImageLoader;
import com.library.common.utils.DisplayUtils;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.bean.ADException;
import com.library.sdk.basead.config.BannerSize;
import com.library.sdk.basead.listener.ADLoadListener;
import com.library.sdk.basead.listener.CustomerImageLoader;
import com.library.sdk.basead.util.AdUtils;
import com.library.sdk.gs.R;

/**
 * 横幅广告view
 *
 */
public class BannerView extends LinearLayout implements View.OnClickListener {

    /**
     * Root of the inflated layout; it is passed to the bean as the exposed view and also acts as a
     * click target.
     */
    private LinearLayout parentView;
    private ImageView img_banner;
    private ImageView img_icon;
    private TextView tv_title;
    private TextView tv_desc;
    private ADLoadListener mListener;//广告加载回调
    private NativeAdBean mAtBean;//广告实体对象
    private Button btn_open;
    private BannerSize mSize;
    private CustomerImageLoader mImageLoader;

    public BannerView(Context context, BannerSize size) {
        super(context);
        // The size must be stored before initView runs, because it decides which layout and which
        // view ids are used.
        mSize = size;
        initView();
    }

    /**
     * A caller-supplied loader wins; otherwise the library loader bound to this view's context
     * displays the URL.
     */
    private void displayImage(ImageView imageView, String imageUrl) {
        if (mImageLoader != null) {
            mImageLoader.onDisplayImage(imageView, imageUrl);
        } else {
            ImageLoader.with(getContext()).display(imageView, imageUrl);
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        try {
            // SMALL caps the banner image at the screen width and one fifth of it in height, so a
            // 1080 px wide screen gives at most 1080 x 216; img_icon stays null in this branch,
            // and loadData never touches it for SMALL.
            if (mSize == BannerSize.SMALL) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_banner_small, this);
                img_banner = findViewById(R.id.img_banner_small);
                img_banner.setMaxWidth(DisplayUtils.getScreenWidth());
                img_banner.setMaxHeight(DisplayUtils.getScreenWidth() / 5);
                parentView = findViewById(R.id.banner_view_small);
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.view_banner, this);
                img_banner = findViewById(R.id.img_banner);
                parentView = findViewById(R.id.banner_view);
                img_icon = findViewById(R.id.img_icon);
            }

            // The button and the root view both use this class as their listener, so a tap on
            // either takes the same path in onClick.
            btn_open = findViewById(R.id.btn_open);
            btn_open.setOnClickListener(this);
            tv_title = findViewById(R.id.tv_title);
            tv_desc = findViewById(R.id.tv_desc);
            parentView.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the listener and the ad and then loads at once, so any custom image loader has to
     * be set before this call.
     */
    public void initData(ADLoadListener adLoadListener, NativeAdBean adBean) {

        mListener = adLoadListener;
        mAtBean = adBean;
        loadData();
    }


    /**
     * 预初始化数据；初始化banner图、icon、app标题、描述
     */
    public void loadData() {
        try {
            // With no bean or no picture data nothing is filled in and the listener is not called.
            if (mAtBean != null && mAtBean.nativeAdPic != null) {
                String banner;
                // SMALL reads banner1, and every other size reads banner2, which is the field
                // parseNativeAds fills for feed ads.
                if (mSize == BannerSize.SMALL) {
                    banner = mAtBean.nativeAdPic.banner1;
                } else {
                    banner = mAtBean.nativeAdPic.banner2;
                }
                tv_title.setText(mAtBean.at_title);
                tv_desc.setText(mAtBean.at_description);
                // Title and description are set even when the banner URL is empty; in that case
                // the listener gets error code 2 and no exposure is reported.
                if (TextUtils.isEmpty(banner)) {
                    if (mListener != null) {
                        mListener.onADError(new ADException(2, "banner url is empty"));
                    }
                } else {
                    if (!TextUtils.isEmpty(mAtBean.nativeAdPic.icon) && mSize != BannerSize.SMALL) {
                        displayImage(img_icon, mAtBean.nativeAdPic.icon);
                    }
                    displayImage(img_banner, banner);
                    // Exposure is reported right after the image load is started, with a
                    // description built from two zeros and the ad's uuid.
                    mAtBean.onExposure(parentView, AdUtils.buildDescription(0, 0, mAtBean.uuid));

                    if (mListener != null) {
                        mListener.onADLoaded("load");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Root and button taps both land here; the listener, if set, receives the ad bean after the
     * bean's own click handling has run.
     */
    @Override
    public void onClick(View v) {

        //防止连续点击生成多个点击事件
        if (!mAtBean.getIsClicked()) {
            mAtBean.onClicked("gs banner click");
            if (mListener != null)
                mListener.onADClicked(mAtBean);
        }
    }

    public void setImageLoader(CustomerImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }
}
