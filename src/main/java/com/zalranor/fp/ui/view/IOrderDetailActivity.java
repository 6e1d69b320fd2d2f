/*
 * IBaseView plus a callback taking OrderDetailData's nested DataBean, not the wrapper, and one for
 * an OrderItem click.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.OrderDetailData;
import com.zalranor.fp.data.entity.OrderItem;

public interface IOrderDetailActivity extends IBaseView {
    void onOrderDetailLoad(OrderDetailData.DataBean data);

    void doOrderItemClick(OrderItem model);
}
