/*
 * Holds one contact's id, name and number as plain strings behind getters and setters; nothing is
 * checked, so each field is null until set.
 */
package com.syvolor.recoverdeleteddata;

/**
 * One raw contact: its id, display name and phone number.
 */
public class ContactEntity {
    private String id;
    private String name;
    private String number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
