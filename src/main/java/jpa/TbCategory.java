/*
 * Maps a TB_CATEGORY row made of a generated id and a code, with a toString that names the row by
 * its id alone.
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
@Table(name = "TB_CATEGORY")
public class TbCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CATEGORY_ID")
    private Long categoryId;

    @Column(name = "CATEGORY_CODE")
    private String categoryCode;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * Uses only categoryId, so id 7 prints "jpa.TbCategory[categoryId=7]" whatever the code is. A
     * new, unsaved category prints "jpa.TbCategory[categoryId=null]".
     */
    @Override
    public String toString() {
        return "jpa.TbCategory[categoryId=" + categoryId + "]";
    }
}
