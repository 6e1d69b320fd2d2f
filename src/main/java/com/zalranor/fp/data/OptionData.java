/*
 * Describes one selectable option with a name, a remote image string and an int local image value.
 * The constructors fill different subsets of these fields.
 */
package com.zalranor.fp.data;

public class OptionData {
    public OptionData() {
    }

    /**
     * Leaves imgRemote null.
     */
    public OptionData(String name, int imgLocal) {
        this.name = name;
        this.imgLocal = imgLocal;
    }

    public OptionData(String name, String imgRemote, int imgLocal) {
        this.name = name;
        this.imgRemote = imgRemote;
        this.imgLocal = imgLocal;
    }

    public String name;
    public String imgRemote;
    public int imgLocal;
}
