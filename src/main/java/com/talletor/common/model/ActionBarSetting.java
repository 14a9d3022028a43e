/*
 * Five independent booleans, one per action bar element, fixed at construction and changeable
 * through setters; nothing in this class reads or combines them.
 */
package com.talletor.common.model;

/**
 * Model to hold flag for action bar settings
 */

public class ActionBarSetting {
    private boolean isMenu;
    private boolean isBack;
    private boolean isProf;
    private boolean isCart;
    private boolean isPoint;

    /**
     * Argument order is menu, back, cart, profile, point, which differs from field order; the
     * second argument fills isBack.
     */
    public ActionBarSetting(boolean isMenu, boolean isPrev, boolean isCart, boolean isProf, boolean isPoint) {
        this.isMenu = isMenu;
        this.isBack = isPrev;
        this.isCart = isCart;
        this.isProf = isProf;
        this.isPoint = isPoint;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }

    public boolean isMenu() {
        return isMenu;
    }

    public void setMenu(boolean menu) {
        isMenu = menu;
    }

    public boolean isBack() {
        return isBack;
    }

    /**
     * Named setPrev, but it writes the isBack flag that isBack() returns.
     */
    public void setPrev(boolean prev) {
        isBack = prev;
    }

    public boolean isCart() {
        return isCart;
    }

    public void setCart(boolean cart) {
        isCart = cart;
    }

    public boolean isProf() {
        return isProf;
    }

    public void setProf(boolean prof) {
        isProf = prof;
    }
}
