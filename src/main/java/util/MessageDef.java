package util;

import java.io.Serializable;

/**
 * One message of a mail definition. The id is its position in the body of the "email" document.
 */
public class MessageDef implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String content;

    public MessageDef(String id, String name, String content) {
        this.id = id;
        this.name = name;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
