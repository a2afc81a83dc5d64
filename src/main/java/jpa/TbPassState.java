/*
 * Maps TB_PASS_STATE to an entity whose only mapped column is a database-generated key.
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
@Table(name = "TB_PASS_STATE")
public class TbPassState implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY means the database assigns the key on insert, so the getter returns null for an
     * instance not yet persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PASS_STATE_ID")
    private Long passStateId;

    public Long getPassStateId() {
        return passStateId;
    }
}
