/*
 * Read-only mapping of TB_TYPE_PROGRAMMING with a database-generated key and a name.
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
@Table(name = "TB_TYPE_PROGRAMMING")
public class TbTypeProgramming implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "TYPE_PROGRAMMING_ID")
    private Long typeProgrammingId;

    public Long getTypeProgrammingId() {
        return typeProgrammingId;
    }

    @Column(name = "TYPE_PROGRAMMING_NAME")
    private String typeProgrammingName;

    public String getTypeProgrammingName() {
        return typeProgrammingName;
    }
}
