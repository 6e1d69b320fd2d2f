/*
 * Holds a server response with a message, a result code and a list of Collect entries that starts
 * empty.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.Collect;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表的封装
 */
public class CollectData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public List<Collect> data = new ArrayList<>();
}
