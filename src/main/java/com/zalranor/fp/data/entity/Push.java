/*
 * Plain holder for a push message's title, description and tag name, all filled by the
 * constructor.
 */
package com.zalranor.fp.data.entity;

public class Push {
    public String title;
    public String description;
    public String tagName;

    public Push(String title, String description, String tagName) {
        this.title = title;
        this.description = description;
        this.tagName = tagName;
    }
}
