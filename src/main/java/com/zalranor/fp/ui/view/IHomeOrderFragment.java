/*
 * Two callbacks, both taking OrdersData, keep user orders apart from store orders.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.OrdersData;

public interface IHomeOrderFragment extends IBaseView {
    void onUserOrdersLoaded(OrdersData data);

    void onStoreOrdersLoaded(OrdersData data);
}
