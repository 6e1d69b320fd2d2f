/*
 * Shows one store's products grouped under their sections, limited to either on-sale or off-sale
 * items. newInstance packs the store, a state value and the section and product lists into the
 * arguments, and onCreate reads them back. onViewCreated then sets up the list and gives the
 * adapter the groups built by getSectionProductsDatas, or shows the empty view when no group
 * results. mState holds an ordinal of the nested ProductState enum, while product.status is
 * compared with the int constants, and the two numberings run in opposite directions.
 */
package com.zalranor.fp.ui.fragment.product;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.zalranor.fp.R;
import com.zalranor.fp.data.SectionProductsData;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.divider.DividerItemDecoration;
import com.zalranor.fp.ui.adapter.SectionProductsAdapter;
import com.zalranor.fp.util.DebugUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends Fragment {

    private static final String ARG_STORE = "arg_store";
    private static final String ARG_PRODUCT_STATE = "arg_product_state";
    private static final String ARG_SECTION_PRODUCTS_DATA = "arg_section_products_data";
    private static final String ARG_SECTIONS_DATA = "arg_sections_data";
    private static final String ARG_PRODUCTS_DATA = "arg_products_data";
    /**
     * Values matched against product.status. ONSALE here is 1, while ProductState.ONSALE.ordinal()
     * is 0, so a state and a status value cannot be compared directly.
     */
    private static final int NOTONSALE = 0;
    private static final int ONSALE = 1;
    private static final int DELETEED = 2;
    /**
     * The generated ViewBinder fills these in onCreateView and nulls them in onDestroyView.
     * tvEmpty holds the empty message, and empty is the view switched between VISIBLE and GONE.
     */
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty)
    RelativeLayout empty;
    private Store mStore;
    /**
     * The lists start empty so the fields are non-null when no arguments were set. onCreate
     * replaces them with the lists from the bundle.
     */
    private List<Product> mProductsData = new ArrayList<>();
    private List<Section> mSectionsData = new ArrayList<>();
    /**
     * A ProductState ordinal that chooses which products are listed: 0 for on sale, 1 for off
     * sale.
     */
    private int mState;
    private StickyHeaderDecoration decor;

    public ProductFragment() {
    }

    /**
     * Both lists must be ArrayLists of Parcelable entities, because the casts throw
     * ClassCastException otherwise. product_state should be a ProductState ordinal.
     */
    public static ProductFragment newInstance(Store store, int product_state, List<Section> data, List<Product> products) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STORE, store);
        args.putInt(ARG_PRODUCT_STATE, product_state);
        args.putParcelableArrayList(ARG_SECTIONS_DATA, (ArrayList<? extends Parcelable>) data);
        args.putParcelableArrayList(ARG_PRODUCTS_DATA, (ArrayList<? extends Parcelable>) products);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay. With arguments, a missing list key gives
        // null, which is why onViewCreated checks mProductsData for null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStore = bundle.getParcelable(ARG_STORE);
            mState = bundle.getInt(ARG_PRODUCT_STATE);
            mSectionsData = bundle.getParcelableArrayList(ARG_SECTIONS_DATA);
            mProductsData = bundle.getParcelableArrayList(ARG_PRODUCTS_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up a vertical list with dividers. The adapter starts with the section list only and
        // receives the grouped products through setData below.
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        final SectionProductsAdapter mAdapter = new SectionProductsAdapter(rv, R.layout.template_sectionproducts, mStore, mSectionsData);
        rv.setAdapter(mAdapter);
        // Each state branch sets its empty message, then either gives the non-empty groups to the
        // adapter and hides the empty view, or shows the empty view. For example, with sections
        // [5, 7], products (status 1, section 5) and (status 0, section 7), and mState 0, the
        // ONSALE filter keeps status 1. That gives one group, section 5 with one product, so empty
        // becomes GONE.
        if (null != mProductsData && mProductsData.size() > 0) {
            if (mState == ProductState.ONSALE.ordinal()) {
                tvEmpty.setText("暂无上架商品");
                // The grouping is built twice, once for the size test and once for setData. Both
                // calls get the same inputs and return equal lists.
                if (getSectionProductsDatas(mSectionsData, mProductsData, ONSALE).size() > 0) {
                    mAdapter.setData(getSectionProductsDatas(mSectionsData, mProductsData, ONSALE));
                    empty.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
            }

            if (mState == ProductState.NOTFORSALE.ordinal()) {
                tvEmpty.setText("暂无下架商品");
                if (getSectionProductsDatas(mSectionsData, mProductsData, NOTONSALE).size() > 0) {
                    mAdapter.setData(getSectionProductsDatas(mSectionsData, mProductsData, NOTONSALE));
                    empty.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no products at all, only the message depends on the state, and the empty view
            // is shown in every case.
            if (mState == ProductState.ONSALE.ordinal()) {
                tvEmpty.setText("暂无上架商品");
            } else if (mState == ProductState.NOTFORSALE.ordinal()) {
                tvEmpty.setText("暂无下架商品");
            }
            empty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Groups products under sections in section order. A product is kept only when its status
     * equals state and its section_id equals the section's id. Sections with no match are left
     * out, products in no listed section are dropped, and a section listed twice yields two
     * groups. The method makes sections × products comparisons.
     */
    public List<SectionProductsData> getSectionProductsDatas(List<Section> sections, List<Product> products, int state) {
        List<SectionProductsData> result = new ArrayList<>();
        DebugUtil.i("getSectionProductsDatas" + sections.size() + products.size());
        for (Section section : sections) {
            List<Product> temp_products = new ArrayList<>();
            for (Product product : products) {
                if (product.status == state && product.section_id == section.id) {
                    temp_products.add(product);
                }
            }
            // Leaving out empty sections lets callers treat an empty result as nothing to show.
            if (temp_products.size() > 0) {
                SectionProductsData mSectionProductsData = new SectionProductsData();
                mSectionProductsData.section = section;
                mSectionProductsData.products = temp_products;
                result.add(mSectionProductsData);
            }
        }
        DebugUtil.i("result:" + result.size());
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the generated binder, since the fragment instance can
        // outlive its view.
        ButterKnife.unbind(this);
    }


    /**
     * Any mState other than the on-sale ordinal selects NOTONSALE products, so an unrecognised
     * state falls through to the off-sale list.
     */
    public List<Product> getProductsData(List<Product> products) {
        List<Product> result = new ArrayList<>();
        if (mState == ProductFragment.ProductState.ONSALE.ordinal()) {
            result = getOnSaleData(products);
        } else {
            result = getNotOnSeleData(products);
        }
        return result;
    }

    /**
     * Keeps products with status 0 in their original order. The raw List return type is assigned
     * unchecked in getProductsData.
     */
    private List getNotOnSeleData(List<Product> products) {
        List<Product> result = new ArrayList<>();
        for (Product product : products) {
            if (product.status == NOTONSALE) {
                result.add(product);
            }
        }
        return result;
    }

    /**
     * Same pass as above, keeping status 1.
     */
    private List getOnSaleData(List<Product> products) {
        List<Product> result = new ArrayList<>();
        for (Product product : products) {
            if (product.status == ONSALE) {
                result.add(product);
            }
        }
        return result;
    }

    /**
     * Rebuilds mProductsData as the off-sale products that belong to one of mSectionsData's
     * sections, ordered by section first. The guard only logs when both lists are null.
     */
    public void filterData() {
        if (mSectionsData == null && mProductsData == null) {
            DebugUtil.i("filterData() , mSectionsData == null && mProductsData == null");
        } else {
            ArrayList<Product> temp_products = new ArrayList<>();
            for (Section section : mSectionsData) {
                for (Product product : mProductsData) {
                    if (product.status == NOTONSALE && product.section_id == section.id) {
                        temp_products.add(product);
                    }
                }
            }
            // The old list is emptied before the field is pointed at the new one, so any other
            // holder of that list sees it cleared.
            mProductsData.clear();
            mProductsData = temp_products;

        }
    }

    /**
     * The ordinals 0 and 1 are the values stored under ARG_PRODUCT_STATE and compared with mState.
     */
    public enum ProductState {
        ONSALE, NOTFORSALE
    }

}
