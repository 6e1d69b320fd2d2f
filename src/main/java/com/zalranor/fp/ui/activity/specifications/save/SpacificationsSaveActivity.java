/*
 * Screen for adding a specification to a store. A header field takes the specification name, a
 * list of member rows grows each time the footer is tapped, and the save menu item sends
 * everything to the presenter. The Store arrives as a Parcelable under "store" in the intent built
 * by getIntent. Member text flows from each row's EditText through CustomTextWatch into
 * reModelList, which the adapter and submit share. On a successful save the returned Sfi goes back
 * to the caller as the activity result and the screen closes.
 */
package com.zalranor.fp.ui.activity.specifications.save;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseActivity;
import com.zalranor.fp.data.entity.Sfi;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

/**
 * 规格添加
 */
public class SpacificationsSaveActivity extends BaseActivity<SpacificationsSavePresenter, SpacificationsSaveModel>
        implements View.OnClickListener, SpacificationsSaveContract.View, BGAOnRVItemClickListener {
    /**
     * Extras key for the saved Sfi in the result intent; a caller reading the result must use the
     * same key.
     */
    public static final String SFI = "sfi";


    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;


    public static final int REQUESTCODE_SAVE = 10000;

    /**
     * Member rows, shared by reference with MyRecyclerAdapter and every CustomTextWatch, so typing
     * and deleting there change what submit and getSfdContent read.
     */
    private ArrayList<ReModel> reModelList = new ArrayList<>();
    private MyRecyclerAdapter mMyRecyclerAdapter;
    private KProgressHUD mKProgressHUD;

    /**
     * The store is put under "store", the key getStore reads back.
     */
    public static Intent getIntent(Context ctx, Store mStore) {
        Intent intent = new Intent(ctx, SpacificationsSaveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", mStore);
        intent.putExtras(bundle);
        return intent;
    }

    private Store mStore;

    private Store getStore() {
        // Reads the extras again on every call and caches the store in mStore; it is null when
        // nothing was put under "store".
        mStore = getIntent().getExtras().getParcelable("store");
        return mStore;
    }

    private boolean isStoreNull() {
        return getStore() == null;
    }

    @Override
    public void onViewInitial() {
        setSupportActionBar(toolbar);
        setTitle("");
        toolbarTitle.setText("添加规格");

        // The adapter gets the same list instance, not a copy, so addItem only needs to notify it.
        mMyRecyclerAdapter = new MyRecyclerAdapter(SpacificationsSaveActivity.this, reModelList);

        rv.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The header holds the specification name field and the footer acts as the add-member
        // button; both are inflated without a parent and attached through SmartRecyclerAdapter,
        // which takes the member adapter.
        view_foot = LayoutInflater.from(this).inflate(R.layout.vh_foot_guige, null);
        view_head = LayoutInflater.from(this).inflate(R.layout.vh_head_guige, null);
        etGuigeName = (EditText) view_head.findViewById(R.id.et_guige_name);


        view_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem();
            }
        });

        SmartRecyclerAdapter mSmartAdp = new SmartRecyclerAdapter(mMyRecyclerAdapter);
        mSmartAdp.setFooterView(view_foot);
        mSmartAdp.setHeaderView(view_head);
        rv.setAdapter(mSmartAdp);

    }

    private View view_foot;
    private View view_head;
    private EditText etGuigeName;


    @Override
    public void onRefreshData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spacifications_save;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three @Bind fields through SpacificationsSaveActivity$$ViewBinder.
        ButterKnife.bind(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home://返回箭头
                onBackPressed();
                break;
            case R.id.action_save:
                submit();
                break;
            default:
                break;
        }

        // Both handled and unhandled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.spacifications_save, menu);
        return true;
    }


    @Override
    public void onPresenterInitial() {

    }

    @Override
    public void onToast(String msg, int type) {
        // A null or empty message shows no toast, for example when an error has no message.
        if (!TextUtils.isEmpty(msg)) {
            CustomerToast.makeText(this, msg, Toast.LENGTH_SHORT, type);
            CustomerToast.show();
        }
    }

    @Override
    public void onLoadingProgress(boolean isShow) {
        if (isShow)
            getKProgressHUD().show();
        else
            getKProgressHUD().dismiss();
    }

    @Override
    public void onSaveSpecificationDetailSuccess(Sfi sfi) {
        // Puts the Sfi under SFI with RESULT_OK, then closes the screen.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SFI, sfi);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    public KProgressHUD getKProgressHUD() {
        // Builds the HUD once and reuses it for every show and dismiss; it can be cancelled, which
        // closes the indicator while the request keeps running.
        if (mKProgressHUD == null) {
            // 显示加载
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在请求.........")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        return mKProgressHUD;
    }

    public void submit() {
        // Checks run in this order and the first that fails shows a warning and stops: the store
        // exists, the name is not empty, and there is at least one member with none empty. Only
        // then are the store id, the trimmed name and the colon-joined members sent.
        if (getStore() == null) {
            CustomerToast.makeText(this, "店铺不存在", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        } else if (TextUtils.isEmpty(etGuigeName.getText())) {
            CustomerToast.makeText(this, "请填写规格名称", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        } else if (!isGuiGeMembersFillIn()) {
            CustomerToast.makeText(this, "请添加规格成员", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        } else {
            DebugUtil.i("店铺编号:" + getSid() + "规格：" + getSfiContent() + "标签" + getSfdContent());
            mPresenter.saveSpecificationDetail(getSid(), getSfiContent(), getSfdContent());
        }
    }

    private boolean isGuiGeMembersFillIn() {
        // Returns false when the list is empty or any row's text is empty; for example, rows "S"
        // and "" give false. The loop keeps going after a failure, but the result stays false.
        boolean isFillIn = true;

        if (reModelList.size() < 1)
            isFillIn = false;

        for (ReModel mReModel : reModelList) {
            if (TextUtils.isEmpty(mReModel.getEtContent()))
                isFillIn = false;
        }

        return isFillIn;
    }

    public String getSid() {
        // Concatenating with "" turns the store id into a string.
        return getStore().id + "";
    }

    public String getSfiContent() {
        return etGuigeName.getText().toString().trim();
    }

    public String getSfdContent() {
        // Puts ":" only between members: "S", "M", "L" gives "S:M:L", a single "S" gives "S", and
        // an empty list gives "". ReModel does not override equals, so indexOf finds each row by
        // identity.
        StringBuffer sfd = new StringBuffer();
        for (ReModel mReModel : reModelList) {
            sfd.append(mReModel.getEtContent());
            if (reModelList.indexOf(mReModel) < reModelList.size() - 1)
                sfd.append(":");
        }
        return sfd.toString();
    }

    private void addItem() {
        // A new row starts empty, so submit rejects it until something is typed into it.
        ReModel mReModel = new ReModel("");
        reModelList.add(mReModel);
        mMyRecyclerAdapter.notifyDataSetChanged();
    }

    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
        private ArrayList<ReModel> reModels;
        private Context context;
        private LayoutInflater inflater;

        public MyRecyclerAdapter(Context context, ArrayList<ReModel> reModels) {
            this.context = context;
            this.reModels = reModels;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.vh_item_guige, parent, false);

            // Each holder gets one watcher, created once, added to its EditText and kept as the
            // view's tag so onBindViewHolder can point it at another row when the holder is
            // reused.
            MyViewHolder viewHolder = new MyViewHolder(itemView, reModels);


            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            ReModel reModel = reModels.get(position);

            CustomTextWatch customTextWatch = (CustomTextWatch) holder.itemEditText.getTag();
            // The position must be set before setText. setText fires afterTextChanged, and with
            // the new position the watcher writes the shown text back into this row instead of the
            // row the holder showed before.
            customTextWatch.setItemPosition(position);

            if (reModel.getEtContent() != null) {
                holder.itemEditText.setText(reModel.getEtContent());
            } else {
                holder.itemEditText.setText(null);
            }
            holder.itemDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row at the position captured when it was bound, then refreshes
                    // the whole list, which rebinds every holder and updates its watcher position.
                    reModels.remove(position);
                    MyRecyclerAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return reModels.size();
        }

        /**
         * Holds an item's {@link EditText} and its delete button.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            EditText itemEditText;
            ImageView itemDel;

            public MyViewHolder(View itemView, ArrayList<ReModel> reModels) {
                super(itemView);
                CustomTextWatch customTextWatch = new CustomTextWatch(reModels);
                itemDel = (ImageView) itemView.findViewById(R.id.iv_del);
                itemEditText = (EditText) itemView.findViewById(R.id.et_item_content);
                itemEditText.addTextChangedListener(customTextWatch);
                itemEditText.setTag(customTextWatch);
            }
        }
    }

    public class CustomTextWatch implements TextWatcher {
        /**
         * -1 means the holder has not been bound yet, and edits made in that state are ignored.
         */
        private int itemPosition = -1;
        private ArrayList<ReModel> reModels;

        public CustomTextWatch(ArrayList<ReModel> reModels) {
            this.reModels = reModels;
        }

        public void setItemPosition(int position) {
            itemPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (itemPosition != -1) {
                // Writes the full current text into the row at the bound position, replacing what
                // was there.
                reModels.get(itemPosition).setEtContent(s.toString());
            }
        }
    }

    /**
     * One member row's text, an empty string until the user types into it.
     */
    public class ReModel {
        private String etContent;

        public ReModel(String etContent) {
            this.etContent = etContent;
        }

        public String getEtContent() {
            return etContent;
        }

        public void setEtContent(String etContent) {
            this.etContent = etContent;
        }
    }
}
