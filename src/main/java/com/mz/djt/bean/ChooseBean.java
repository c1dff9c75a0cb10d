/*
 * Concrete ChooseEntity option: typename and id are final and fixed by the constructor, so only
 * the chosen flag can change afterwards, through setChoose.
 */
package com.mz.djt.bean;

/**
 * 选择对话框中的一项：名称、代码 id，以及是否选中。
 */
public class ChooseBean extends ChooseEntity {
    private boolean choose;
    private final String typename;
    private final int id;

    public ChooseBean(boolean choose, String typename, int id) {
        this.choose = choose;
        this.typename = typename;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean isChoose() {
        return choose;
    }

    @Override
    public String getTypename() {
        return typename;
    }

    @Override
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
