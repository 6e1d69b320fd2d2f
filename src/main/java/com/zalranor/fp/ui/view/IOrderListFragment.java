/*
 * Separate callbacks deliver Order lists for user orders and for store orders.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Order;

import java.util.List;

public interface IOrderListFragment extends IBaseView {
    void onLoadUserOrder(List<Order> orders);

    void onLoadStoreOrder(List<Order> orders);
}
