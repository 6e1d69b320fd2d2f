/*
 * Screen for editing an existing specification: a header holds the name field, each list row holds
 * one member's text with a delete icon, and the footer appends an empty row. The Store and Sfi
 * arrive as intent extras built by the static getIntent, and onRefreshData loads the Sfi's members
 * into reModelList once. The update menu action validates the input, builds colon-joined content
 * and id strings, and passes them to the presenter. On success the activity returns the new and
 * the old Sfi as a RESULT_OK result and finishes. Typed row text flows back into reModelList
 * through the CustomTextWatch kept in each row EditText's tag.
 */
package com.zalranor.fp.ui.activity.specifications.update;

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

import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseActivity;
import com.zalranor.fp.data.entity.Sfd;
import com.zalranor.fp.data.entity.Sfi;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class SpacificationsUpdateActivity extends BaseActivity<SpacificationsUpdatePresenter, SpacificationsUpdateModel> implements SpacificationsUpdateContract.View {

    /**
     * Key for the Sfi in the launching intent and, together with SFI_OLD, in the result intent
     * built by onUpdateSpecificationDetailSuccess.
     */
    public final static String SFI = "sfi";
    public final static String SFI_OLD = "sfi_old";

    public final static int REQUESTCODE_UPDATE = 2000;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv)
    RecyclerView rv;
    private MyRecyclerAdapter mMyRecyclerAdapter;
    /**
     * One entry per member row, in display order. The adapter, every CustomTextWatch and the
     * string builders all share this same list reference.
     */
    private ArrayList<ReModel> reModelList = new ArrayList<>();
    private View view_foot;
    private View view_head;
    private EditText etGuigeName;
    private KProgressHUD mKProgressHUD;

    private Store mStore;
    private Sfi mSfi;

    /**
     * Puts the store under the literal key "store", which getStore reads back. This static
     * overload differs from Activity.getIntent(), which the getters call.
     */
    public static Intent getIntent(Context ctx, Store store, Sfi sfi) {
        Intent intent = new Intent(ctx, SpacificationsUpdateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        bundle.putParcelable(SFI, sfi);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onViewInitial() {
        setSupportActionBar(toolbar);
        setTitle("");
        toolbarTitle.setText("编辑规格");
        // The adapter keeps this list by reference, so later adds and removes show up after
        // notifyDataSetChanged.
        mMyRecyclerAdapter = new MyRecyclerAdapter(this, reModelList);
        rv.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //底部设置
        view_foot = LayoutInflater.from(this).inflate(R.layout.vh_foot_guige, null);
        //Head 设置
        view_head = LayoutInflater.from(this).inflate(R.layout.vh_head_guige, null);
        // Clicking the footer appends an empty row through addItem.
        view_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItem();
            }
        });
        etGuigeName = (EditText) view_head.findViewById(R.id.et_guige_name);
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mMyRecyclerAdapter);
        smartRecyclerAdapter.setFooterView(view_foot);
        smartRecyclerAdapter.setHeaderView(view_head);
        rv.setAdapter(smartRecyclerAdapter);
    }

    @Override
    public void onPresenterInitial() {

    }

    @Override
    public void onRefreshData() {
        // Leaves the list empty when either extra is missing.
        if (isSfiNull() || isStoreNull()) {
            return;
        }
        //编辑状态进入的时候有数据了

        if (reModelList.size() < 1) {
            // Runs only while the list is empty, so a repeated onRefreshData neither duplicates
            // rows nor overwrites text the user has edited.
            etGuigeName.setText(getSfi().sfi_content);
            for (Sfd sfd : getSfi().sfds) {
                // Rows follow the order of sfds. Each row keeps its own Sfd so getSfdId sends
                // that member's id.
                ReModel reModel = new ReModel(sfd.sfd_content);
                reModel.sfd = sfd;
                reModelList.add(reModel);
                mMyRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.spacifications_update, menu);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spacifications_update;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_update:
                submit();
                break;
            default:
                break;
        }
        // Both handled items still fall through to the superclass and return its result.
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        // Checks run in order: store present, name not empty, then members filled. The first
        // failure shows a warning toast and stops the submit.
        if (getStore() == null) {
            CustomerToast.makeText(this, "店铺不存在", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
            return;
        }
        if (TextUtils.isEmpty(etGuigeName.getText())) {
            CustomerToast.makeText(this, "请填写规格名称", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
            return;
        }
        if (!isGuiGeMembersFillIn()) {
            CustomerToast.makeText(this, "请添加规格成员", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
            return;
        }

        String info = "店铺名称[%s]\n店铺编号[%s]\n规格标签编号[%s]\n规格标签内容[%s]\n规格编号[%s]\n规格名称[%s]\n";
        DebugUtil.i(String.format(info, getStore().storeName, getSid(), getSfdId(),getSfdContent(), getSfiId(),getSfiContent()));
        mPresenter.updateSpecificationDetail(getSid(), getSfdId(),getSfdContent(), getSfiId(),getSfiContent());
    }

    /**
     * 验证规格成员的内容是否都有值
     */
    private boolean isGuiGeMembersFillIn() {
        // Returns false for an empty list or when any row's text is empty. The loop keeps going
        // after a false, but result can never become true again.
        boolean result = true;
        if (reModelList.size() < 1) {
            result = false;
        }
        for (ReModel model : reModelList) {
            if (TextUtils.isEmpty(model.etContent)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onToast(String msg, int style) {
        // Null or empty messages are dropped without showing anything.
        if (!TextUtils.isEmpty(msg)) {
            CustomerToast.makeText(this, msg, Toast.LENGTH_SHORT, style);
            CustomerToast.show();
        }
    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {
        if (isDisplay) {
            getKProgressHUD().show();
        } else {
            getKProgressHUD().dismiss();
        }
    }

    @Override
    public void onUpdateSpecificationDetailSuccess(Sfi sfi) {
        // The caller receives the server's Sfi under SFI and the Sfi this screen was opened with
        // under SFI_OLD, so it can tell which entry was replaced.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SFI, sfi);
        bundle.putParcelable(SFI_OLD, getSfi());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public KProgressHUD getKProgressHUD() {
        // Built lazily on first use and reused for every later show and dismiss. The user can
        // cancel it.
        if (mKProgressHUD == null) {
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

    private Store getStore() {
        // Reads the extra again on every call and overwrites mStore with it.
        mStore = getIntent().getExtras().getParcelable("store");
        return mStore;
    }


    private Sfi getSfi() {
        mSfi = getIntent().getExtras().getParcelable(SFI);
        return mSfi;
    }

    private boolean isStoreNull() {
        return getStore() == null;
    }

    private boolean isSfiNull() {
        return getSfi() == null;
    }

    /**
     * Binds each ReModel in the shared list to a row that has an EditText and a delete icon.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        private LayoutInflater inflater;
        private Context context;
        private ArrayList<ReModel> reModels;

        public MyRecyclerAdapter(Context context, ArrayList<ReModel> reModels) {
            this.context = context;
            this.reModels = reModels;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.vh_item_guige, parent, false);
            // Each holder gets its own watcher, and every watcher writes into the same shared
            // list.
            return new MyViewHolder(itemView, this.reModels);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            final ReModel reModel = reModels.get(position);// 获得指定位置的元素
            // The watcher is pointed at this position before setText runs. setText then fires
            // afterTextChanged, which writes the same text back to this model and not to the row's
            // old recycled position.
            CustomTextWatch textWatch = (CustomTextWatch) holder.itemEditText.getTag();// 获得holder中的itemEditText的填充处理类
            textWatch.setItemPosition(position);// 保存当前元素中的itemEditText的位置
            if (reModel.getEtContent() != null) {// 设置元素中的editText的值
                holder.itemEditText.setText(reModel.getEtContent());
            } else {
                holder.itemEditText.setText(null);// 赋空
            }
            holder.itemDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound. notifyDataSetChanged
                    // rebinds every row, so each delete listener and watcher gets a fresh
                    // position. Example: deleting row 1 of 3 leaves 2 rows, and the former row 2
                    // is rebound as row 1.
                    reModels.remove(position);
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return reModels.size();
        }

        // 和其他adapter一样，实现自己的ViewHolder，以达到复用
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView itemDel;
            EditText itemEditText;// 动态显示的EditText

            /**
             * The watcher is attached once for the life of the view and stored in the tag so
             * onBindViewHolder can repoint it.
             */
            public MyViewHolder(View itemView, ArrayList<ReModel> reModels) {
                super(itemView);
                // 实例化CustomTextWatch监听器
                CustomTextWatch customTextWatch = new CustomTextWatch(reModels);
                itemDel = (ImageView) itemView.findViewById(R.id.iv_del);
                itemEditText = (EditText) itemView.findViewById(R.id.et_item_content);
                // 添加监听器加载
                itemEditText.addTextChangedListener(customTextWatch);
                itemEditText.setTag(customTextWatch);// 将监听器保存进去给填充的处理类

            }
        }

    }

    // 填充输入内容处理类
    public class CustomTextWatch implements TextWatcher {
        /**
         * Stays at -1 until the first bind. Changes arriving before then are ignored.
         */
        private int itemPosition;// 控制当前的EditText位置
        private ArrayList<ReModel> reModels;

        public CustomTextWatch(ArrayList<ReModel> reModels) {
            itemPosition = -1;
            this.reModels = reModels;
        }


        public void setItemPosition(int mposition) {
            itemPosition = mposition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the typed text into the model currently bound to this row.
            if (itemPosition != -1) {
                reModels.get(itemPosition).setEtContent(s.toString());
            }
        }
    }

    /**
     * One member row. etContent is the typed text. sfd is the member the row was loaded from, or
     * null for a row added through the footer.
     */
    public class ReModel {
        private String etContent;
        private Sfd sfd;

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

    /**
     * The store id as a decimal string.
     */
    public String getSid() {
        return "" + getStore().id;
    }

    public String getSfiContent() {
        return etGuigeName.getText().toString().trim();
    }

    /**
     * 规格详情组合字符串
     *
     * <p>
     * [content1]:[content2]:[content3]:[content4]
     */
    public String getSfdContent() {
        // Joins each row's text with ':' in list order, so rows "S", "M", "L" give "S:M:L" and an
        // empty list gives "". ReModel does not override equals, so indexOf finds this exact row,
        // and only the last row gets no separator.
        StringBuffer sb = new StringBuffer();
        for (ReModel model : reModelList) {
            sb.append(model.etContent);
            if (reModelList.indexOf(model) < reModelList.size() - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    /**
     * 规格详情组合id字符串
     * <p>
     * [id1]:[id2]:[id3]:[id4]，新增的成员id为0
     *
     * @return id集合的字符串
     */
    public String getSfdId() {
        // [id1:id2:id3:id4]
        // Example: rows for sfds ids 5 and 7 plus one new row give "5:7:0". New rows have no Sfd
        // and get 0.
        StringBuffer sb = new StringBuffer();
        // Walks reModelList in the same order as getSfdContent, so the i-th id pairs with the i-th
        // content.
        for (int i = 0; i < reModelList.size(); i++) {
            Sfd sfd = reModelList.get(i).sfd;
            sb.append(sfd != null ? sfd.sfd_id : 0);
            sb.append(i < reModelList.size() - 1 ? ":" : "");
        }
        return sb.toString();
    }

    public String getSfiId() {
        // The id of the Sfi from the launching intent, as a string.
        return "" + getSfi().sfi_id;
    }

    private void addItem() {

        // A new row starts with empty text and no sfd, so getSfdId sends 0 for it until the row is
        // filled in.
        ReModel reModel = new ReModel("");
        reModelList.add(reModel);
        mMyRecyclerAdapter.notifyDataSetChanged();
    }
}
