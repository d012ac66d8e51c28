/*
 * Serializable record of an id, a name and a count. ChapterListAdapter shows the count next to the
 * name when it is positive, and SubCategoryActivity uses the name as its title.
 */
package com.ellevan.data.model;

import java.io.Serializable;

public class Chapter implements Serializable {
    public int id;
    public String name;
    public int count;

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

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
