/*
 * Binds cart product rows in a RecyclerView and supplies sticky section headers keyed by each
 * product's section_id. Each row bind reads the product's stored quantity from the app's
 * shopping-car database and writes it into the CarItem, so the database, not the list, holds the
 * count. When the add/sub counter changes, the listener updates the CarItem and inserts, updates
 * or deletes the database row. It then, on an add, flies a small image from the tapped counter
 * toward the car view passed in, and posts an "evenShoppingCar" event on RxBus. That animation
 * runs on a temporary layer attached to the Activity window's decor view, which is removed when
 * the animation ends.
 */
package com.zalranor.fp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.core.db.ShoppingCar;
import com.zalranor.fp.data.entity.CarItem;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.ui.widget.ViewAddSub;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.DebugUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 购物车 列表适配器
 * 支持粘性HeaderView
 */
public class StoreCarItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: getCarItems returns this same list, and each bind overwrites an item's
     * num with the stored count.
     */
    private List<CarItem> mCarItems;
    private List<Section> mSections;
    public OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Recreated on every add tap; only the latest fly image is kept here, while each running
     * animation holds its own view through the listener's captured reference.
     */
    private ImageView buyImg;
    private View iv_car;
    /**
     * The animation layer from the most recent setAnim call; each call creates a new one.
     */
    private ViewGroup anim_mask_layout;

    /**
     * context must be an Activity for the add animation, since createAnimLayout casts it to reach
     * the window; car is the view the fly image heads for and then plays cart_anim on.
     */
    public StoreCarItemAdapter(Context context, List<Section> sections, List<CarItem> products, View car) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mCarItems = products;
        mSections = sections;
        this.iv_car = car;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every position gets an item holder; section headers come
        // from onCreateHeaderViewHolder through the sticky-header decoration instead.
        return getItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        final CarItem mCarItem = mCarItems.get(position);

        holder.mTvProductName.setText(mCarItem.product.productName);

        // discount is a fraction of the price, so anything below 1 counts as a markdown and shows
        // the struck original price and the discount label.
        if (mCarItem.product.discount < 1f) {
            holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            holder.mTvDiscount.setVisibility(View.VISIBLE);
        } else {
            holder.mTvOriginalPrice.setVisibility(View.GONE);
            holder.mTvDiscount.setVisibility(View.GONE);
        }
        // Any exception in these display steps is only printed; binding still goes on to the
        // count, image and click handlers below.
        try {
            DecimalFormat decimalFormat = new DecimalFormat(".0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
            // The fraction is shown on a scale of ten, so a discount of 0.8 becomes 8.0 and reads
            // "8.0 折".
            holder.mTvDiscount.setText(decimalFormat.format(mCarItem.product.discount * 10) + " 折");//format 返回的是字符串

            // The "0.00" pattern keeps an integer digit, so 12.5 gives "12.50" and 0.5 "0.50".
            String oldprice = new DecimalFormat("0.00").format(mCarItem.product.productPrice);
            holder.mTvOriginalPrice.setText("原价 ￥ " + oldprice);

            // The shown price is price times discount, e.g. 12.5 × 0.8 gives "10.00"; with
            // discount 1 it equals the original price.
            String newprice = new DecimalFormat("0.00").format(mCarItem.product.productPrice * mCarItem.product.discount);
            holder.mTvProductPrice.setText(newprice);
            // The unit label appears only for a non-null, non-empty unit, as " / " plus the unit.
            if (holder.mTvProductUnit != null && mCarItem.product.productUnit != null
                    && !"".equals(mCarItem.product.productUnit)) {
                holder.mTvProductUnit.setVisibility(View.VISIBLE);
                holder.mTvProductUnit.setText(" / " + mCarItem.product.productUnit);
            } else {
                holder.mTvProductUnit.setVisibility(View.GONE);
                holder.mTvProductUnit.setText("");
            }
            // An asf_status of "1" swaps the add/sub counter for the spec button, which posts the
            // product on "evenBottomSheetProduct" instead of changing a count.
            if (mCarItem.product.asf_status.equals("1")) {
                holder.btnGuige.setVisibility(View.VISIBLE);
                holder.mViewAddSub.setVisibility(View.GONE);
            } else {
                holder.mViewAddSub.setVisibility(View.VISIBLE);
                holder.btnGuige.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** 设置添加和减少按钮控件 */
        ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
        // The count is read fresh from the database on every bind, keyed by the product id as a
        // string; with no stored row it is 0.
        ShoppingCar shoppingCar = dbManager.queryShoppingCar("" + mCarItem.product.id);
        if (shoppingCar == null) {
            mCarItem.num = 0;
        } else {
            mCarItem.num = shoppingCar.procuctnum == 0 ? 0 : shoppingCar.procuctnum;
        }

        holder.mViewAddSub.setNum(mCarItem.num);

        // Each counter change runs in order: stores num on the CarItem, schedules a rebind,
        // persists the count, animates on an add, then posts the refresh event.
        holder.mViewAddSub.setOnNumChangeListener(new ViewAddSub.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num, int cur_model) {
                DebugUtil.i("num:" + num);
                mCarItem.num = num;
                // The rebind is only scheduled here; rows are rebound on the next layout pass,
                // after the database write below, so they read the new count.
                StoreCarItemAdapter.this.notifyDataSetChanged();

                ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
                // The row is looked up again rather than reusing the one read at bind time, since
                // earlier taps may have added or deleted it since.
                if (dbManager.queryShoppingCar("" + mCarItem.product.id) == null) {
                    ShoppingCar shoppingcar = new ShoppingCar();
                    // Counter-driven rows always carry asf_id "0" and empty asf_content; the unit
                    // falls back to "" when the product has none.
                    shoppingcar.asf_id = "0";
                    shoppingcar.asf_content = "";
                    shoppingcar.productid = "" + mCarItem.product.id;
                    shoppingcar.productprice = mCarItem.product.productPrice;
                    shoppingcar.procuctname = mCarItem.product.productName;
                    shoppingcar.productunit = mCarItem.product.productUnit != null ? mCarItem.product.productUnit : "";
                    shoppingcar.procuctnum = num;
                    shoppingcar.procuctpricture = mCarItem.product.productPicture;
                    shoppingcar.discount = mCarItem.product.discount;
                    dbManager.addShoppingCar(shoppingcar);
                } else {
                    // With a stored row, zero deletes it and any other count replaces it with a
                    // full record built from the current product.
                    if (num == 0) {
                        dbManager.deleteShoppingCar("" + mCarItem.product.id);
                    } else {
                        ShoppingCar shoppingcar = new ShoppingCar();
                        shoppingcar.asf_id = "0";
                        shoppingcar.asf_content = "";
                        shoppingcar.productid = "" + mCarItem.product.id;
                        shoppingcar.productprice = mCarItem.product.productPrice;
                        shoppingcar.procuctname = mCarItem.product.productName;
                        shoppingcar.productunit = mCarItem.product.productUnit != null ? mCarItem.product.productUnit : "";
                        shoppingcar.procuctnum = num;
                        shoppingcar.procuctpricture = mCarItem.product.productPicture;
                        shoppingcar.discount = mCarItem.product.discount;
                        dbManager.updateShoppingCar(shoppingcar);
                    }
                }
                // The fly-to-cart image only starts from the tapped counter when cur_model is MODEL_ADD.
                if (cur_model == ViewAddSub.MODEL_ADD) {
                    // getLocationInWindow fills [x, y] of the tapped counter, which becomes the
                    // image's start margins on the animation layer.
                    int[] start_location = new int[2];
                    view.getLocationInWindow(start_location);// 获取点击商品图片的位置
                    buyImg = new ImageView(StoreCarItemAdapter.this.mContext);
                    buyImg.setImageBitmap(getAddDrawBitMap(position));// 设置buyImg的图片
                    setAnim(buyImg, start_location);// 开始执行动画
                }
                // Posted after every change, including deletes and zero counts.
                RxBus.get().post("evenShoppingCar", "刷新购物车");
            }
        });

        /** 使用Picasso加载商品图片 */
        Picasso.with(FeiPuApp.mContext)
                .load(FeiPuApp.qiniu + mCarItem.product.productPicture + "?imageView2/3/w/90/h/90")
                .resize(90, 90)
                .placeholder(R.drawable.def_img_bg)
                .into(holder.ivProductAvatar);

        // Both click handlers, the row's and the spec button's, are attached only when an item
        // listener is set; position is the one captured at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
            holder.btnGuige.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.get().post("evenBottomSheetProduct", mCarItem.product);
                }
            });
        }

    }

    /**
     * new BigDecimal(float) keeps the float's exact binary value, so HALF_DOWN applies to that
     * value rather than to the printed decimal; 1.237 rounds to 1.24 and 1.231 to 1.23.
     */
    public float round(float pay) {
        DebugUtil.i("pay:" + pay);
        BigDecimal bd = new BigDecimal(pay);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        return bd.floatValue();
    }

    public List<CarItem> getCarItems() {
        return mCarItems;
    }

    @Override
    public int getItemCount() {
        return mCarItems.size();
    }

    /**
     * 返回ItemViewHolder
     */
    public ItemViewHolder getItemViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.viewholder_store_product_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public long getHeaderId(int position) {
        // Header ids are section ids, so adjacent rows of the same section share one sticky
        // header.
        return mCarItems.get(position).product.section_id;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.viewholder_item_product_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        HeaderHolder holder = (HeaderHolder) viewholder;
        // Every section is scanned without stopping; with duplicate ids the last match wins, and
        // with no match the header text stays as it was.
        for (Section section : mSections
                ) {
            if (mCarItems.get(position).product.section_id == section.id) {
                holder.tvSectionName.setText(section.sectionName);
            }
        }

    }
    public void refresh() {
        notifyDataSetChanged();
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ViewAddSub mViewAddSub;
        private TextView mTvProductName;
        private TextView mTvProductPrice, mTvOriginalPrice;
        private TextView mTvDiscount;
        private TextView mTvProductUnit;
        private ImageView ivProductAvatar;
        private BootstrapButton btnGuige;

        /**
         * Looks up its views with findViewById at creation, unlike HeaderHolder, which binds
         * through ButterKnife.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            mViewAddSub = (ViewAddSub) itemView.findViewById(R.id.viewAddSub);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            mTvProductPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            mTvOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            mTvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
            mTvProductUnit = (TextView) itemView.findViewById(R.id.tv_product_unit);
            // 添加删除线
            mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            ivProductAvatar = (ImageView) itemView.findViewById(R.id.iv_product_avatar);
            btnGuige = (BootstrapButton) itemView.findViewById(R.id.btn_guige);
        }


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Its two fields are filled by the generated StoreCarItemAdapter$HeaderHolder$$ViewBinder when
     * the constructor calls ButterKnife.bind.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_section_name)
        TextView tvSectionName;
        @Bind(R.id.tv_count)
        TextView tvCount;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each call attaches a new full-window, transparent LinearLayout (-1 is MATCH_PARENT) to the
     * Activity's decor view, giving the fly image a layer above all content.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 设置执行动画的View在动画层中的位置
     */
    private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
        // Because the layer spans the whole window, left and top margins equal to the window
        // coordinates put the view where the tap happened; -2 is WRAP_CONTENT.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                -2, -2);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


    /**
     * 设置动画
     */
    private void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // The view is added first and then given LinearLayout params, which replace the defaults
        // addView assigned.
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final ViewGroup animLayout = anim_mask_layout;
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];// 存储动画结束位置的X、Y坐标
        iv_car.getLocationInWindow(end_location); // iv_car是执行动画的目标View

        // 计算位移
        int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
        // Y tracks the car: start y 900 and car y 1700 give a drop of 800 px.
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(
                0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(
                0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // false keeps each child's own interpolator, so the linear X move combined with the
        // accelerating Y drop traces a curve; the 800 ms duration applies to both.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The image is hidden at once, then the car view plays cart_anim.
                v.setVisibility(View.GONE);
                // The layer leaves the decor view after this frame is drawn.
                animLayout.post(new Runnable() {
                    public void run() {
                        ((ViewGroup) animLayout.getParent()).removeView(animLayout);
                    }
                });
                Animation cart_anim = AnimationUtils.loadAnimation(mContext,R.anim.cart_anim);
                iv_car.startAnimation(cart_anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * 获取执行动画的图片
     */
    public Bitmap getAddDrawBitMap(int position) {
        // Inflates food_list_item_operation without a parent, takes its price TextView with empty
        // text and renders it to a bitmap via CommonUtils.
        TextView text = (TextView) LayoutInflater.from(mContext).inflate(R.layout.food_list_item_operation, null).findViewById(R.id.food_list_item_price_text_view);
        text.setText("");// 必须放在转换前
        return CommonUtils.convertViewToBitmap(text);
    }
}
