/*
 * Holds one category row, filled by DatabaseHelper.getAllCategory and shown by CategoryAdapter,
 * whose id becomes the CATEGORYID extra that MessageList queries by.
 */
package com.mx.dorraro;

/**
 * One category row of a language's category table, with the number of messages filed under it.
 */
public class Category {

    private int id;
    private String name;
    /**
     * Count of messages in this category, shown as "<total> messages".
     */
    private int total;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
