/*
 * Holds one server reply with a list of orders: its message, result code and the orders.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单集合的封装
 */
public class OrdersData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    /**
     * Starts as an empty list, not null.
     */
    public List<Order> data = new ArrayList<>();
}
