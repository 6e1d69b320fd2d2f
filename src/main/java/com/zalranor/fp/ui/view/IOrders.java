/*
 * Same shape as IHomeOrderFragment, but the store method is named onStoreOrderLoaded.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.OrdersData;

public interface IOrders extends IBaseView {
    void onUserOrdersLoaded(OrdersData data);

    void onStoreOrderLoaded(OrdersData data);
}
