/*
 * Mutable bean for one transit image, made of four Strings set one by one.
 */
package util;

import java.io.Serializable;

/**
 * A transit image as listed by Image.getImages.
 */
public class Images implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String plate;
    /**
     * The URL is kept as text and never checked or fetched here.
     */
    private String imageUrl;
    /**
     * dd/MM/yyyy HH:mm:ss.
     */
    private String imageDate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Stored as text with the day first, so sorting these strings does not put images in time
     * order.
     */
    public String getImageDate() {
        return imageDate;
    }

    public void setImageDate(String imageDate) {
        this.imageDate = imageDate;
    }
}
