/*
 * Bottom-sliding popup that lets the user share one store to a chosen platform through ShareSDK's
 * OnekeyShare. The constructor inflates the share layout and fills a three-column grid with icon
 * and label pairs read from resource arrays. It registers the popup itself for item clicks and for
 * the cancel button. A grid click is mapped by position to one share method, which builds the
 * store's title, text, link, comment and image, presets the platform, shows the share UI and
 * dismisses the popup. Tapping above the panel or pressing cancel also dismisses it.
 */
package com.zalranor.fp.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.adapter.ShareTemplateAdapter;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyGridLayoutManager;
import com.zalranor.fp.util.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharePopupWindow extends PopupWindow implements BGAOnRVItemClickListener, View.OnClickListener{

    private Context mContext;
    private RecyclerView rv;
    private ShareTemplateAdapter mShareAdapter;
    private Button btCancel;

    /**
     * Root of the inflated share layout. It becomes the popup's content view and receives the
     * outside-tap listener, and its pop_layout child marks where the visible panel begins.
     */
    private View mMenuView;

    /**
     * Supplies the name, id, face picture and owner's invite code used in every share. When null,
     * each share method returns at once, neither sharing nor dismissing.
     */
    private Store mStore;

	/**
	 * Inflates the layout and assigns mMenuView, rv and btCancel, so it must run before anything
	 * reads those fields.
	 */
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share,null);

		rv = (RecyclerView) mMenuView.findViewById(R.id.rv);
		btCancel = (Button) mMenuView.findViewById(R.id.bt_cancel);
		btCancel.setOnClickListener(this);
	}
	
	public SharePopupWindow(Activity context, Store store) {
        super(context);
        this.mContext = context;
        this.mStore = store;


        // initView has to come first, because the decoration, layout manager and adapter below are
        // all set on the rv it assigns.
        initView();
        //设置条目装饰器
        rv.addItemDecoration(new MyItemDecoration(mContext));
        //设置layoutManager
        rv.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        //实例化适配器，代码都封装到适配器里
        mShareAdapter = new ShareTemplateAdapter(rv, R.layout.template_share);
        // Grid cells appear in getShareData's order, and that same index is the position
        // onRVItemClick switches on.
        mShareAdapter.setData(getShareData());
        //设置条目点击监听器
        mShareAdapter.setOnRVItemClickListener(this);
        //设置适配器
        rv.setAdapter(mShareAdapter);

		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//设置软件盘优先显示
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// pop_layout's top, measured in mMenuView's coordinates like the event's y, is the
				// boundary; everything above it is the translucent backdrop. Example: with the top
				// at 400, an ACTION_UP at y 250 dismisses, while one at y 500 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Returning true consumes every touch on mMenuView, including DOWN and MOVE,
				// whether or not the popup is dismissed.
				return true;
			}
		});

	}

    /**
     * Builds one map per entry of share_keys, storing the resource id at the same index of
     * share_icons under "icon" and the label under "key". Both arrays must stay in the same order,
     * since the index also drives onRVItemClick. An icon slot that holds no resource yields 0.
     */
    public List<HashMap<String, Object>> getShareData() {
        List<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
        //obtainTypedArray 根据资源id获取资源文件，返回数据为 TypedArray
        TypedArray share_icons = mContext.getResources().obtainTypedArray(R.array.share_icons);
        //getStringArray 获取字符串数组，返回数据为 String[]
        String[] share_keys = mContext.getResources().getStringArray(R.array.share_keys);
        if (share_keys != null && share_icons != null) {
            for (int i = 0; i < share_keys.length; i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                //get(int index, int defaultValue) ，其中第一个参数表示数组下表，
                                                //   第二个参数表示如果拿不到数据的时候的默认赋值
                item.put("icon", share_icons.getResourceId(i, 0));
                item.put("key", share_keys[i]);
                results.add(item);
            }
            // Recycled only after the loop has read every icon id, since a TypedArray must not be
            // read once recycled.
            share_icons.recycle();
        }
        return results;
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        // Positions 0 to 5 are tied to the order of the share_keys array. Any other position
        // matches no case and does nothing, so a new array entry needs a matching case here.
        switch (position) {
            case 0://新浪微博
                shareToSinaweibo();
                break;
            case 1://朋友圈
                shareToWechatmoments();
                break;
            case 2://手机短信分享
                shareToCustomer();
                break;
            case 3://微信好友分享
                shareToWechat();
                break;
            case 4://qq好友分享
                shareToQq();
                break;
            case 5://Qzone分享
                shareToQzone();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the cancel button registers this listener, so any other id is ignored.
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    //新浪微博
    private void shareToSinaweibo() {
        DebugUtil.i("0 = 分享到新浪微薄");
        // Without a store nothing happens and the popup stays open.
        if (mStore != null) {
            // Each share method initializes the SDK itself before building its OnekeyShare, so
            // none of them depends on another having run first.
            ShareSDK.initSDK(mContext);

            // The same store link, HOST followed by /storeAction!Share?sid= and the store id,
            // serves as title URL, URL and site URL and is embedded in the comment; with id 42 it
            // ends in ?sid=42. mStore.users must be non-null, because its inviteCode is read into
            // the comment.
            OnekeyShare oks = new OnekeyShare();
            // title标题，部分平台可以忽略此参数
            oks.setTitle(mStore.storeName + ":");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // text 是分享文本，所有平台都需要这个字段
            oks.setText("您的朋友推荐了 \" " + mStore.storeName + " \" ，东西真心不错。请下载“飞铺”，关注 \" " + mStore.storeName + " \"  吧！\n\n 生活购物.上飞铺");
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("使用邀请码'" + mStore.users.inviteCode + "'注册享受优惠吧！我刚在这家店下了一单，东西真心不错，推荐试试：" + MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(mStore.storeName + "推荐");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            //店铺头像图片地址
            oks.setImageUrl(FeiPuApp.qiniu + mStore.storeFacePicture);

            // 设置平台，如果为指定平台则直接分享
            oks.setPlatform("SinaWeibo");

            // show hands the prepared content to the share UI with the platform preset, and the
            // popup is dismissed straight after show returns.
            oks.show(mContext);
            dismiss();
        }
    }

    //腾讯微信朋友圈
    private void shareToWechatmoments() {
        DebugUtil.i("1 = 分享到微信朋友圈");
        if (mStore != null) {
            ShareSDK.initSDK(mContext);

            // Builds the same fields as the Sina Weibo share; only the platform name WechatMoments
            // differs.
            OnekeyShare oks = new OnekeyShare();
            // title标题，部分平台可以忽略此参数
            oks.setTitle(mStore.storeName + ":");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // text 是分享文本，所有平台都需要这个字段
            oks.setText("您的朋友推荐了 \" " + mStore.storeName + " \" ，东西真心不错。请下载“飞铺”，关注 \" " + mStore.storeName + " \"  吧！\n\n 生活购物.上飞铺");
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("使用邀请码'" + mStore.users.inviteCode + "'注册享受优惠吧！我刚在这家店下了一单，东西真心不错，推荐试试：" + MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(mStore.storeName + "推荐");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            //店铺头像图片地址
            oks.setImageUrl(FeiPuApp.qiniu + mStore.storeFacePicture);

            // 设置平台，如果为指定平台则直接分享
            oks.setPlatform("WechatMoments");

            oks.show(mContext);
            dismiss();
        }
    }

    //手机短信分享
    private void shareToCustomer() {
        DebugUtil.i("2 = 分享到手机短信");
        if (mStore != null) {
            ShareSDK.initSDK(mContext);

            // Unlike the other shares, the text itself ends with the store link and no image URL
            // is set, so the message carries the link as plain text.
            OnekeyShare oks = new OnekeyShare();
            // title标题，部分平台可以忽略此参数
            oks.setTitle(mStore.storeName + ":");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // text 是分享文本，所有平台都需要这个字段
            oks.setText("【飞铺】 您的朋友推荐了 \" " + mStore.storeName + " \" ，东西真心不错。请下载“飞铺”，关注 \" " + mStore.storeName + " \"  吧！\n\n生活购物.上飞铺\n\n点击下载:" + MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("使用邀请码'" + mStore.users.inviteCode + "'注册享受优惠吧！我刚在这家店下了一单，东西真心不错，推荐试试：" + MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(mStore.storeName + "推荐");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);

            // 设置平台，如果为指定平台则直接分享
            oks.setPlatform("ShortMessage");

            oks.show(mContext);
            dismiss();
        }
    }

    //腾讯微信好友分享
    private void shareToWechat() {
        DebugUtil.i("3 = 分享到微信好友");
        if (mStore != null) {
            ShareSDK.initSDK(mContext);

            // Content matches the Sina Weibo share and is sent with platform Wechat.
            OnekeyShare oks = new OnekeyShare();
            // title标题，部分平台可以忽略此参数
            oks.setTitle(mStore.storeName + ":");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // text 是分享文本，所有平台都需要这个字段
            oks.setText("您的朋友推荐了 \" " + mStore.storeName + " \" ，东西真心不错。请下载“飞铺”，关注 \" " + mStore.storeName + " \"  吧！\n\n 生活购物.上飞铺");
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("使用邀请码'" + mStore.users.inviteCode + "'注册享受优惠吧！我刚在这家店下了一单，东西真心不错，推荐试试：" + MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(mStore.storeName + "推荐");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            //店铺头像图片地址
            oks.setImageUrl(FeiPuApp.qiniu + mStore.storeFacePicture);

            // 设置平台，如果为指定平台则直接分享
            oks.setPlatform("Wechat");

            oks.show(mContext);
            dismiss();
        }
    }

    //腾讯qq好友分享
    private void shareToQq() {
        DebugUtil.i("4 = 分享到QQ");
        if (mStore != null) {
            ShareSDK.initSDK(mContext);

            // Content matches the Sina Weibo share, including the image URL, and is sent with
            // platform QQ.
            OnekeyShare oks = new OnekeyShare();
            // title标题，部分平台可以忽略此参数
            oks.setTitle(mStore.storeName + ":");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // text 是分享文本，所有平台都需要这个字段
            oks.setText("您的朋友推荐了 \" " + mStore.storeName + " \" ，东西真心不错。请下载“飞铺”，关注 \" " + mStore.storeName + " \"  吧！\n\n 生活购物.上飞铺");
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("使用邀请码'" + mStore.users.inviteCode + "'注册享受优惠吧！我刚在这家店下了一单，东西真心不错，推荐试试：" + MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(mStore.storeName + "推荐");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);

            oks.setImageUrl(FeiPuApp.qiniu + mStore.storeFacePicture);

            // 设置平台，如果为指定平台则直接分享
            oks.setPlatform("QQ");

            oks.show(mContext);
            // 自定义分享内容的回调，当前不做任何修改
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                // The empty onShare body leaves every parameter built above unchanged.
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                }
            });
            dismiss();
        }
    }

    //腾讯qq空间分享
    private void shareToQzone() {
        DebugUtil.i("5 = 分享到QQ空间");
        DebugUtil.i("1 = 分享到微信朋友圈");
        DebugUtil.i("0 = 分享到新浪微薄");
        if (mStore != null) {
            ShareSDK.initSDK(mContext);

            // Same content as the QQ share, image URL included, sent with platform QZone.
            OnekeyShare oks = new OnekeyShare();
            // title标题，部分平台可以忽略此参数
            oks.setTitle(mStore.storeName + ":");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // text 是分享文本，所有平台都需要这个字段
            oks.setText("您的朋友推荐了 \" " + mStore.storeName + " \" ，东西真心不错。请下载“飞铺”，关注 \" " + mStore.storeName + " \"  吧！\n\n 生活购物.上飞铺");
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("使用邀请码'" + mStore.users.inviteCode + "'注册享受优惠吧！我刚在这家店下了一单，东西真心不错，推荐试试：" + MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(mStore.storeName + "推荐");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(MainFactory.HOST + "/storeAction!Share?sid=" + mStore.id);
            oks.setImageUrl(FeiPuApp.qiniu + mStore.storeFacePicture);
            // 设置平台，如果为指定平台则直接分享
            oks.setPlatform("QZone");

            oks.show(mContext);
            dismiss();
        }
    }

	/**
	 * 定义条目分割线
	 */
	public class MyItemDecoration extends RecyclerView.ItemDecoration {
		/**
		 * listDivider is resolved from the context's theme, so the divider's look and size follow
		 * that theme.
		 */
		private final int[] ATTRS = new int[]{android.R.attr.listDivider};
		private Drawable mDivider;

		/**
		 * Reads the theme's divider drawable once and recycles the TypedArray at once; every later
		 * draw and offset call reuses mDivider.
		 */
		public MyItemDecoration(Context context) {
			TypedArray array = context.obtainStyledAttributes(ATTRS);
			mDivider = array.getDrawable(0);
			array.recycle();
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			// Both passes run over the currently attached children each frame. Each item gets a
			// strip along its bottom and one along its right edge, which together outline the
			// cells of the grid.
			drawHorizontal(c, parent);
			drawVertical(c, parent);

		}

		public void drawHorizontal(Canvas c, RecyclerView parent) {
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final int left = child.getLeft() + child.getPaddingLeft();
				final int right = child.getWidth() + child.getLeft() - child.getPaddingRight();
				// The strip ends at the child's bottom padding edge. Example: bottom 300,
				// paddingBottom 10 and a divider 2 high give top 288 and bottom 290.
				final int top = child.getBottom() - mDivider.getIntrinsicHeight() - child.getPaddingBottom();
				final int bottom = top + mDivider.getIntrinsicHeight();
				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(c);
			}
		}

		public void drawVertical(Canvas c, RecyclerView parent) {
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final int right = child.getRight() - child.getPaddingRight();
				// The strip ends at the right padding edge. Example: right 200, paddingRight 0 and
				// a divider 2 wide give left 198.
				final int left = right - mDivider.getIntrinsicWidth();
				final int top = child.getTop() + child.getPaddingTop();
				final int bottom = child.getTop() + child.getHeight() - child.getPaddingBottom();
				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(c);
			}
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Adds the divider's intrinsic width to the right of each item and its height below
			// it, spacing the cells; left and top get no offset.
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
		}
	}



}
