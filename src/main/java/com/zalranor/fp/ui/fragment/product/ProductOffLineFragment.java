/*
 * Lists a store's off-sale products under sticky section headers and opens the product edit screen
 * when one is tapped. onCreateView binds the fields to the root view from the base class.
 * onViewCreated then calls load, which reads the store, products and sections from the arguments,
 * filters the products and passes them to refreshUI. refreshUI sets the empty or content state and
 * wires up the RecyclerView, adapter, decorations and click listener.
 */
package com.zalranor.fp.ui.fragment.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.ProductOffLinePresenter;
import com.zalranor.fp.ui.activity.product.ProductModifyActivity;
import com.zalranor.fp.ui.adapter.ProductStickyRecyclerAdapter;
import com.zalranor.fp.ui.fragment.BaseFragment;
import com.zalranor.fp.ui.view.IProductOffline;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;

public class ProductOffLineFragment extends BaseFragment<ProductOffLinePresenter> implements IProductOffline {

    private StickyHeaderDecoration decor;

    @Bind(R.id.myrecyclerView)
    RecyclerView myrecyclerView;
    @Bind(R.id.stateView)
    MultiStateView stateView;

    /**
     * load fills these from the arguments. They stay null when the fragment has no arguments, and
     * in that case refreshUI never runs.
     */
    private Store _store = null;
    private ArrayList<Product> _products = null;
    private ArrayList<Section> _sections = null;

    public ProductOffLineFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // load runs here because it uses stateView and myrecyclerView, which onCreateView has
        // already bound.
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    protected void initKProgressHUD() {
    }

    @Override
    protected void initPresenter() {
        // Assigns the inherited mPresenter, passing this fragment as its IProductOffline view.
        mPresenter = new ProductOffLinePresenter(getActivity(), this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_product_offline;
    }

    @Override
    public void showLoading(boolean isShow) {
    }

    @Override
    public void doSomthing(String action, int resultCode) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void load() {
        if (getArguments() != null) {
            // The keys "store", "products" and "sections" must match what was put in the
            // arguments. The sections list must be present, because addAll needs a non-null
            // collection.
            _store = getArguments().getParcelable("store");
            ArrayList<Product> temp_products = getArguments().getParcelableArrayList("products");
            ArrayList<Section> temp_sections = getArguments().getParcelableArrayList("sections");
            _products = new ArrayList<>();
            _sections = new ArrayList<>();
            _sections.addAll(temp_sections);
            // keep only products that are off sale (status 0) and belong to a known section
            for (Section section : temp_sections) {
                for (Product product : temp_products) {
                    if (product.status == 0) {
                        if (product.section_id == section.id) {
                            _products.add(product);
                        }
                    }
                }
            }
            refreshUI();
        }
    }

    private void refreshUI() {
        // Zero products selects the empty state. The list is still built so that the adapter
        // exists either way.
        if (null != _products && _products.size() < 1) {
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        // dividers
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_200)
                .build();
        myrecyclerView.setHasFixedSize(true);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerView.addItemDecoration(divider);
        ProductStickyRecyclerAdapter adapter = new ProductStickyRecyclerAdapter(getActivity(), _sections, _products);
        decor = new StickyHeaderDecoration(adapter);
        myrecyclerView.setAdapter(adapter);
        // Index 1 puts the sticky headers after the divider in the decoration list, so they are
        // drawn over it.
        myrecyclerView.addItemDecoration(decor, 1);
        adapter.setOnItemClickListener(new ProductStickyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Product model) {
                // Sends the tapped product, every loaded section (including those with no off-sale
                // products) and the store to ProductModifyActivity.
                Bundle _Bundle = new Bundle();
                _Bundle.putParcelable("product", model);
                _Bundle.putParcelableArrayList("sections", _sections);
                _Bundle.putParcelable("store", _store);
                Intent intent = new Intent();
                intent.putExtras(_Bundle);
                intent.setClass(getActivity(), ProductModifyActivity.class);
                startActivity(intent);
            }
        });
    }
}
