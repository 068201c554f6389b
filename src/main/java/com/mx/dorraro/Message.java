/*
 * Holds one message as DatabaseHelper returns it. MessageList puts whole lists of these into an
 * intent, and ShowMessage and the lists read them back. The favourite field carries the flag that
 * FavouriteTest checks in the message table.
 */
package com.mx.dorraro;

import java.io.Serializable;

/**
 * One message. Serializable because whole lists travel to ShowMessage as an intent extra.
 * id holds the category id and heading the status_id, as DatabaseHelper fills them.
 */
public class Message implements Serializable {

    /**
     * A fixed value keeps the serialized form readable on both sides of the intent extra.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String heading;
    private String content;
    /**
     * 1 when the message is a favourite and 0 when it is not, as FavouriteTest reads it back after
     * adding and removing one.
     */
    private int favourite;
    private String tableName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFavourite() {
        return favourite;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
