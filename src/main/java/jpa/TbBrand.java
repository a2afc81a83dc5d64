/*
 * Maps a TB_BRAND row made of an id and a name, with the id generated by the database on insert.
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
@Table(name = "TB_BRAND")
public class TbBrand implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "BRAND_ID")
    private Long brandId;

    @Column(name = "BRAND_NAME")
    private String brandName;

    public Long getBrandId() {
        return brandId;
    }

    /**
     * A public id setter alongside IDENTITY generation lets a caller put an id on a detached copy,
     * so merging it targets the existing row with that id instead of inserting a new one.
     */
    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
