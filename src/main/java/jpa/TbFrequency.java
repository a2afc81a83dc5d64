/*
 * Read-only JPA lookup for TB_FREQUENCY that gives each frequency a database-generated key and a
 * name. TbElectronicRecharge points to it through FREQUENCY_ID.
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
@Table(name = "TB_FREQUENCY")
public class TbFrequency implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "FREQUENCY_ID")
    private Long frequencyId;

    public Long getFrequencyId() {
        return frequencyId;
    }

    /**
     * This field is declared after the getter, which JPA ignores: the mapping follows the
     * annotated field, not its position in the class.
     */
    @Column(name = "FREQUENCY_NAME")
    private String frequencyName;

    public String getFrequencyName() {
        return frequencyName;
    }
}
