/*
 * Holds one price option as received, plus a selected flag that the screen toggles. Money amounts
 * stay strings, exactly as they arrive.
 */
package com.lemon.playlet.bean;

/** One price option: a VIP level or a pack of chat questions. */
public class PayPriceBean {
    private int vipLevel;
    private String title;
    private String vipMoney;
    private String originalMoney;
    private boolean vipRecommend;
    /**
     * Gson skips transient fields, so select is never read from or written to JSON and starts as
     * false.
     */
    private transient boolean select;

    public int getVipLevel() {
        return vipLevel;
    }

    public String getTitle() {
        return title;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public String getOriginalMoney() {
        return originalMoney;
    }

    public boolean isVipRecommend() {
        return vipRecommend;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
