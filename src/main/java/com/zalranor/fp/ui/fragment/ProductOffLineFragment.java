/*
 * Shows the products with status 0 from the fragment arguments in a list grouped under sticky
 * section headers, and opens ProductModifyActivity when one is tapped. Views are bound in
 * onCreateView. Then onViewCreated hides the base toolbar and calls load, which copies the
 * sections and filters the products before refreshUI builds the list. The presenter is only
 * created in initPresenter, and the loading and message callbacks here do nothing.
 */
package com.zalranor.fp.ui.fragment;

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
import com.zalranor.fp.ui.activity.ProductModifyActivity;
import com.zalranor.fp.ui.adapter.ProductStickyRecyclerAdapter;
import com.zalranor.fp.ui.view.IProductOffline;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;

public class ProductOffLineFragment extends BaseFragment<ProductOffLinePresenter> implements IProductOffline {
    @Bind(R.id.myrecyclerView)
    RecyclerView myrecyclerView;

    @Bind(R.id.stateView)
    MultiStateView stateView;

    /**
     * Read from the arguments under "store" and used only to pass on to the edit screen.
     */
    private Store _store=null;
    /**
     * Holds the status-0 products in section order; this is the list the adapter shows and that
     * refreshUI checks for emptiness.
     */
    private ArrayList<Product> _products=null;
    /**
     * A new list holding the argument sections; it sets the header order and is passed whole to
     * the edit screen.
     */
    private ArrayList<Section> _sections=null;
    private StickyHeaderDecoration decor;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        mToolbar.setVisibility(View.GONE);
        // Views were bound in onCreateView before this point, so refreshUI can use stateView and
        // myrecyclerView.
        load();
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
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
    public void doSomthing(String msg, int code) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the inflated root; onDestroyView undoes this.
        ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void load(){
        // With no arguments nothing is built, so the list gets no adapter and stateView keeps its
        // layout state.
        if(getArguments()!=null){
            _store=getArguments().getParcelable("store");
            ArrayList<Product> temp_products=getArguments().getParcelableArrayList("products");
            ArrayList<Section> temp_sections=getArguments().getParcelableArrayList("sections");

            _products=new ArrayList<>();
            _sections=new ArrayList<>();
            _sections.addAll(temp_sections);

            // keep only offline products, grouped in section order
            for(Section section:_sections){
                // Sections form the outer loop, so output follows section order, not product
                // order: with sections [1, 2] and products [p in 2, q in 1], the result is [q, p].
                // A product whose section_id matches no section is dropped. If two sections share
                // an id, a matching product is added twice.
                for(Product product:temp_products){
                    if(product.status==0 && product.section_id==section.id ){
                        _products.add(product);
                    }
                }
            }
            refreshUI();
        }
    }

    private void refreshUI(){
        // If filtering leaves nothing, the empty state is shown, but the adapter is still set up
        // below.
        if(_products!=null && _products.size()<1){
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }else {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }

        RecyclerView.ItemDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_200)
                .build();

        myrecyclerView.setHasFixedSize(true);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is the first decoration, at index 0.
        myrecyclerView.addItemDecoration(divider);

        ProductStickyRecyclerAdapter adapter=new ProductStickyRecyclerAdapter(getActivity(),_sections,_products);
        decor=new StickyHeaderDecoration(adapter);
        myrecyclerView.setAdapter(adapter);
        // Index 1 puts the sticky headers after the divider in the decoration order, so they are
        // drawn over it.
        myrecyclerView.addItemDecoration(decor,1);

        // A tap opens the edit screen with the tapped product, the full section list and the store
        // under the keys "product", "sections" and "store".
        adapter.setOnItemClickListener(new ProductStickyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Product model) {
                Bundle _Bundle = new Bundle();
                _Bundle.putParcelable("product", model);
                _Bundle.putParcelableArrayList("sections", _sections);
                _Bundle.putParcelable("store",_store);

                Intent intent = new Intent();
                intent.putExtras(_Bundle);
                intent.setClass(getActivity(), ProductModifyActivity.class);
                startActivity(intent);
            }
        });
    }

}
