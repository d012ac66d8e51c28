/*
 * Serializable record of a category id and name, so it can travel in Bundles, intents and
 * ObjectSerializer strings; ItemListAdapter shows its name.
 */
package com.ellevan.data.model;

import java.io.Serializable;

public class Category implements Serializable {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
