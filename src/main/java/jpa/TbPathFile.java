/*
 * Maps TB_PATH_FILE rows as read-only key/value entries with a generated id and a Boolean flag
 * column PATH_FILE_CLIENT.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_PATH_FILE")
public class TbPathFile implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PATH_FILE_ID")
    private Long pathFileId;

    @Column(name = "PATH_FILE_KEY")
    private String pathFileKey;

    @Column(name = "PATH_FILE_VALUE")
    private String pathFileValue;

    /**
     * A boxed Boolean, so a NULL column reads as null rather than false; code that unboxes it
     * without a check throws NullPointerException.
     */
    @Column(name = "PATH_FILE_CLIENT")
    private Boolean pathFileClient;

    public Long getPathFileId() {
        return pathFileId;
    }

    public String getPathFileKey() {
        return pathFileKey;
    }

    public String getPathFileValue() {
        return pathFileValue;
    }

    public Boolean getPathFileClient() {
        return pathFileClient;
    }
}
