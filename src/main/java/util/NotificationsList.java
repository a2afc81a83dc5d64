/*
 * Serializable bean holding one set of five String values rather than a collection: date, text,
 * type description, image URL and usrs. Each has a plain getter and setter.
 */
package util;

import java.io.Serializable;

public class NotificationsList implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * The date is kept as a String, so no parsing or ordering of dates happens here.
     */
    private String notificationDate;
    private String notification;
    private String descriptionType;
    private String imageUrl;
    /**
     * usrs is one String, not a list.
     */
    private String usrs;
    
    /**
     * No-argument constructor, so instances start empty and are filled by setters.
     */
    public NotificationsList() {
        super();
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getNotification() {
        return notification;
    }

    public void setDescriptionType(String descriptionType) {
        this.descriptionType = descriptionType;
    }

    public String getDescriptionType() {
        return descriptionType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setUsrs(String usrs) {
        this.usrs = usrs;
    }

    public String getUsrs() {
        return usrs;
    }
}
