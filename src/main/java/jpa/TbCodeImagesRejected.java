/*
 * Read-only lookup of TB_CODE_IMAGES_REJECTED rows, each a generated id, a description and a type
 * column. There are only getters, so Java code reads these codes and JPA fills them by field
 * access.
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
@Table(name = "TB_CODE_IMAGES_REJECTED")
public class TbCodeImagesRejected implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CODE_IMAGES_REJECTED_ID")
    private Long codeImagesRejectedId;

    /**
     * Returned exactly as stored, with no trimming and no null check.
     */
    @Column(name = "CODE_IMAGES_REJECTED_DESC")
    private String codeImagesRejectedDesc;

    /**
     * 1 for the codes of a notification on an image, 2 for the codes of a rejected image.
     */
    @Column(name = "CODE_IMAGES_REJECTED_TYPE")
    private Long codeImagesRejectedType;

    public Long getCodeImagesRejectedId() {
        return codeImagesRejectedId;
    }

    public String getCodeImagesRejectedDesc() {
        return codeImagesRejectedDesc;
    }

    /**
     * Returns null when the column is empty, and unboxing that null for a comparison with 1 or 2
     * throws NullPointerException.
     */
    public Long getCodeImagesRejectedType() {
        return codeImagesRejectedType;
    }
}
