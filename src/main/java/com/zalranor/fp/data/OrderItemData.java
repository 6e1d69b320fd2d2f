/*
 * Holds a server response with a message, a result code and a list of OrderItem entries that
 * starts empty.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class OrderItemData {
    public String msg;
    public String errorCode;
    public List<OrderItem> data = new ArrayList<>();    // 订单项数据
}
