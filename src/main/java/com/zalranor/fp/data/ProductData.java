/*
 * Holds a server response with a product list that starts empty, plus two extra time strings,
 * newDiscussTime and newStoreTime.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器响应商品集合的封装
 */
public class ProductData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public List<Product> data = new ArrayList<>();
    public String newDiscussTime;
    public String newStoreTime;
}
