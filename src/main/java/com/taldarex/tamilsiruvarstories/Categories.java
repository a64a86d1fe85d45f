/*
 * Serializable holder for one story category: its id, display name and story count, set and read
 * through plain getters and setters so category lists can be built and passed around.
 */
package com.taldarex.tamilsiruvarstories;

import java.io.Serializable;

class Categories implements Serializable {
    public int _id, totalStories;
    public String catgName;

    public String getCatgName() {
        return catgName;
    }

    public void setCatgName(String catgName) {
        this.catgName = catgName;
    }

    /**
     * Returns the _id field under the category-ID name that the list screens use when they query
     * stories.
     */
    public int getCatgID() {
        return _id;
    }

    public void setCatgID(int catgID) {
        this._id = catgID;
    }

    public int getTotalStories() {
        return totalStories;
    }

    public void setTotalStories(int totalStories) {
        this.totalStories = totalStories;
    }

}
