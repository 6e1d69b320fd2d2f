/*
 * Holds a server response with a message, a result code and one Section.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.Section;

/**
 * 小区的封装
 */
public class SectionData {
    public String msg;
    public String errorCode;    // 表示任务处理结果
    public Section data;
}
