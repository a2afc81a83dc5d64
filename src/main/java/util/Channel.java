/*
 * Mutable bean for one channel, filled through its setters. Every field is a boxed Long or a
 * String, so each stays null until set.
 */
package util;

import java.io.Serializable;

/**
 * A channel as listed by ChannelI.getAllChannel.
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long channelId;
    /**
     * Numeric code, separate from the channelId key.
     */
    private Long code;
    private String name;
    private String description;
    /**
     * Stored as a bare number with no mapping kept here.
     */
    private Long type;
    /**
     * 1 active, 0 inactive.
     */
    private Long status;

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    /**
     * Null when the status was never set, so callers should not unbox it without a check.
     */
    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }
}
