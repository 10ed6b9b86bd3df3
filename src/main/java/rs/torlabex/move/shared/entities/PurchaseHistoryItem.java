/*
 * Wraps a Product as one row of a purchase history, taking the month and year of its order time
 * once, at construction. showMonth starts false and only callers change it through setShowMonth.
 * getMonthName turns the stored month into a three-letter key.
 */
package rs.torlabex.move.shared.entities;

import org.joda.time.base.AbstractDateTime;

public class PurchaseHistoryItem {

    /**
     * Index month - 1 gives the key, so month 1 gives jan and month 12 gives dec.
     */
    private static final String[] months = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
    private Product product;
    private boolean showMonth;
    private int month;
    private int year;

    public PurchaseHistoryItem(Product product) {
        this.product = product;
        showMonth = false;
        // Month and year are read only here; setProduct later swaps the product but keeps these
        // two values.
        AbstractDateTime orderTime = product.getOrderTime();
        if (orderTime != null) {
            month = orderTime.getMonthOfYear();
            year = orderTime.getYear();
        } else {
            // Without an order time the month is 1, so getMonthName gives jan, and the year keeps
            // its default of 0.
            month = 1;
        }
    }

    public int getMonth() {
        return month;
    }

    public String getMonthName() {
        // The month comes from Joda's getMonthOfYear, which runs from 1 to 12, so the index runs
        // from 0 to 11.
        return months[month - 1];
    }

    public Product getProduct() {
        return product;
    }

    public boolean getShowMonth() {
        return showMonth;
    }

    public int getYear() {
        return year;
    }

    public boolean isShowMonth() {
        return showMonth;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }
}
