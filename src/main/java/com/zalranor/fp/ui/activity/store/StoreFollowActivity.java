/*
 * Shows one store's name, address, description and avatar and lets a logged-in user follow it or
 * open the store page. onCreate sends a user who is not logged in to the login screen for a
 * result; otherwise, and again after a successful login, it reads the store id from the intent
 * extras and asks the presenter for the follow state. Results come back through the IStoreActivity
 * callbacks: onCollected fills the views, stores the store in mStore and switches between the
 * follow and visit buttons, while onGetFollowed toggles the same buttons plus the tip. Both
 * buttons do nothing until mStore is set.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.SpecificationByPidData;
import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.presenter.StoreActivityPresenter;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IStoreActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreFollowActivity extends BasePresenterActivity<StoreActivityPresenter> implements IStoreActivity {
    /**
     * Extra key for the store id, written by getIntent and read in onCreate and onActivityResult.
     */
    public static final String STORE_ID="store_id";
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    @Bind(R.id.iv_store_avatar)
    ImageView ivStoreAvatar;
    @Bind(R.id.tv_store_desc)
    TextView tvStoreDesc;
    @Bind(R.id.btn_visit_store)
    Button btnVisitStore;
    @Bind(R.id.btn_follow)
    Button btnFollow;
    @Bind(R.id.tv_tips)
    TextView tvTips;

    private String sid=null;
    /**
     * Request code for the login screen; onActivityResult reloads only when the result carries
     * this code.
     */
    private static final int TOSTOREFOLLOW=0X0001;

    /**
     * Puts the store id in the extras under STORE_ID; the screen loads data only when those extras
     * are present.
     */
    public static Intent getIntent(Context context,String sid){
        Intent intent=new Intent();
        intent.setClass(context,StoreFollowActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString(STORE_ID,sid);
        intent.putExtras(bundle);
        return  intent;
    }
    /**
     * Empty override, so this screen sets up no progress HUD.
     */
    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter=new StoreActivityPresenter(this,this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("",true);
        toolbarTitle.setText("关注店铺");
        // A user who is not logged in gets no request here; loading waits for onActivityResult.
        if(!PreferenceManagerUtil.getInstance().isLogin()){
            startActivityForResult(AccountLoginActivity.getIntent(this),TOSTOREFOLLOW);
        }else{
            // Without extras no request is sent and the views keep their layout defaults.
            if(this.getIntent().getExtras()!=null){
                sid=this.getIntent().getExtras().getString(STORE_ID);
                // The account id is turned into a string by concatenation with an empty string,
                // e.g. id 42 becomes "42".
                mPresenter.getStoreFollows(sid,""+PreferenceManagerUtil.getInstance().getAccount().id);
            }
        }
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    public void onStoreLoaded(Store store) {

    }

    @Override
    public void onGetFollowed( Collect collect) {
        // A non-null collect means a follow record exists, so the visit button and tip replace the
        // follow button.
        if(collect!=null){
            btnFollow.setVisibility(View.GONE);
            btnVisitStore.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
        }else {
            btnFollow.setVisibility(View.VISIBLE);
            btnVisitStore.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveFollowed(Collect collect) {

    }

    @Override
    public void onCollected(StoreSingleData storeSingleData) {
            if(storeSingleData!=null) {
                DebugUtil.i(String.format("storeSingleData!=null"));
                DebugUtil.i(storeSingleData.toString());
                Store store=storeSingleData.data;
                // mStore is assigned even when data is null, which leaves both buttons inert.
                mStore=store;
                if(store!=null){
                    tvStoreName.setText(store.storeName);
                    tvStoreAddress.setText(store.storeAddress);
                    tvStoreDesc.setText(store.storeDesc);
                    // The avatar URL is FeiPuApp.qiniu followed by the stored picture path, and
                    // the image is scaled to 50 by 50 pixels.
                    Picasso.with(this).load(FeiPuApp.qiniu+store.storeFacePicture).resize(50,50).into(ivStoreAvatar);
                }
                // error code 1003: the store is already followed
                if(storeSingleData==null|| "1003".equals(storeSingleData.errorCode)){
                    btnFollow.setVisibility(View.GONE);
                    btnVisitStore.setVisibility(View.VISIBLE);
                }else{
                    btnFollow.setVisibility(View.VISIBLE);
                    btnVisitStore.setVisibility(View.GONE);
                }
            }
    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {

    }

    @Override
    public void onFindAllSpecificationsByPidSuccess(SpecificationByPidData specificationByPidData) {

    }

    @Override
    public void onLoadStoreNoticeSuccess(List<StoreNotice> storeNoticeList) {

    }

    @Override
    public void onLoadStoreNoticeFailed() {

    }

    @Override
    public void onToast(String msg, int type) {

    }


    @OnClick({R.id.btn_follow, R.id.btn_visit_store})
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_follow:
                if(mStore!=null){
                        DebugUtil.i("关注店铺");
                        addFollow(mStore);
                }
                break;
            case R.id.btn_visit_store:
                if(mStore!=null){
                    // Finishing first keeps this screen off the back stack once the store page
                    // opens.
                    this.finish();
                    startActivity(StoreActivity.getIntent(this,mStore));
                }
                break;
        }
    }
    /**
     * Written only by onCollected; onClick checks it for null before either button acts.
     */
    private Store mStore=null;
    public void addFollow(Store store) {
        // If the store owner's cellphone equals the logged-in account's, the store is the user's
        // own, so a toast is shown and no follow request is sent.
        if(store.users.cellphone.equals(PreferenceManagerUtil.getInstance().getAccount().cellphone)){
            ToastUtils.showShort("不可以收藏自己的店铺!");
            return;
        }else {

            mPresenter.saveFollow(store, PreferenceManagerUtil.getInstance().getAccount());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
               // A cancelled or failed login, or any other request code, loads nothing and leaves
               // the screen empty.
               if(resultCode==RESULT_OK&&requestCode==TOSTOREFOLLOW) {
                   // back from login: load the follow state now
                   if (this.getIntent().getExtras() != null) {
                       sid = this.getIntent().getExtras().getString(STORE_ID);
                       mPresenter.getStoreFollows(sid, "" + PreferenceManagerUtil.getInstance().getAccount().id);
                   }
               }

    }
}
