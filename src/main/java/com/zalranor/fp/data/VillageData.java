/*
 * Holds a response whose data is a list of untyped rows, and each row is a list of Object values.
 */
package com.zalranor.fp.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 村落信息封装
 */
public class VillageData {
    public String msg;
    public String errorCode;
    public List<List<Object>> data = new ArrayList<>();
}
