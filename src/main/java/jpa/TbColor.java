/*
 * Maps TB_COLOR rows made of a generated id and a name. Only the name can be changed from Java,
 * and a managed instance writes that change back on flush.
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
@Table(name = "TB_COLOR")
public class TbColor implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null on a new instance until the insert returns the IDENTITY value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "COLOR_ID")
    private Long colorId;

    @Column(name = "COLOR_NAME")
    private String colorName;

    public Long getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
