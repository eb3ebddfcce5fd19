/*
 * Serializable story record, so a list of them can travel as an Intent extra to Home. Home never
 * mutates one on edit; it builds a new record with the changed text and passes it to the adapter.
 * idStory is the key lookups match on.
 */
package iamm.com.little_millennium.url.student;

import java.io.Serializable;

public class StoryModel implements Serializable {
    /**
     * Boxed; comparing it with an int id unboxes it.
     */
    private Integer idStory;
    /**
     * image is a file name; the tests expect it to be requested under Home.getStoryImageUrl's
     * folder, and a null image to hide the picture frame.
     */
    private String idSchool, title, story, source, image, publishDate;

    public StoryModel(Integer idStory, String idSchool, String title, String story, String source, String image, String publishDate) {
        this.idStory = idStory;
        this.idSchool = idSchool;
        this.title = title;
        this.story = story;
        this.source = source;
        this.image = image;
        this.publishDate = publishDate;
    }

    public Integer getIdStory() {
        return idStory;
    }

    public String getIdSchool() {
        return idSchool;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPublishDate() {
        return publishDate;
    }
}
