/*
 * Holds a server response with a message, a result code and one Product.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.Product;

/**
 * 商品信息封装
 */
public class ProductSingleData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public Product data;
}
