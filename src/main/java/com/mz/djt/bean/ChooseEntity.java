package com.mz.djt.bean;

/** An option of a {@link com.mz.djt.utils.ui.dialog.ChooseDialog}: its text and whether it is chosen. */
public abstract class ChooseEntity {
    public abstract boolean isChoose();

    public abstract String getTypename();

    public abstract void setChoose(boolean choose);
}
