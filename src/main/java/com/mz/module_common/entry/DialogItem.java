package com.mz.module_common.entry;

/** One option of a {@link com.mz.module_common.components.RadioDialog}: its key and its text. */
public class DialogItem {
    private String key;
    private String text;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
