/*
 * Serializable thought record carried to Home in the "thoughts" extra list and replaced by a new
 * instance when edited. idThought is the key that edit and delete match on.
 */
package iamm.com.little_millennium.url.student;

import java.io.Serializable;

public class ThoughtModel implements Serializable {
    private Integer idThought;
    /**
     * The tests expect image to be fetched under Home.getThoughtImageUrl's folder and a null image
     * to leave the row without a picture.
     */
    private String idSchool, thought, source, image, publishDate;

    public ThoughtModel(Integer idThought, String idSchool, String thought, String source, String image, String publishDate) {
        this.idThought = idThought;
        this.idSchool = idSchool;
        this.thought = thought;
        this.source = source;
        this.image = image;
        this.publishDate = publishDate;
    }

    public Integer getIdThought() {
        return idThought;
    }

    public String getIdSchool() {
        return idSchool;
    }

    public String getThought() {
        return thought;
    }

    public void setThought(String thought) {
        this.thought = thought;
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
