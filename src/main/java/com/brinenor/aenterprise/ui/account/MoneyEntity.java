package com.brinenor.aenterprise.ui.account;

/**
 * A preset top-up amount and whether it is the chosen one.
 */
public class MoneyEntity {

    /**
     * The amount is kept as text, exactly as it is shown.
     */
    private String money;

    private boolean selected;

    public MoneyEntity(String money, boolean selected) {
        this.money = money;
        this.selected = selected;
    }

    public String getMoney() {
        return money;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selecting one does not clear the others; the caller keeps a single amount selected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
