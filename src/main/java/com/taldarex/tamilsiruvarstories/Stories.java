package com.taldarex.tamilsiruvarstories;

import java.io.Serializable;

/**
 * Row holder for one story of the stories table. fav is 'yes' for a favorite.
 */
class Stories implements Serializable {
    public int storyId, catgId;
    public String title, story, fav;

    public int getStoryID() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public void setCatgId(int catgId) {
        this.catgId = catgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

}
