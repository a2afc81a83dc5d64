/*
 * Maps TB_ROLL rows as read-only entities made of a non-generated key and a COURIER_ID kept as a
 * plain Long rather than an association.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_ROLL")
public class TbRollo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ROLL_ID")
    private Long rollId;

    @Column(name = "COURIER_ID")
    private Long courierId;

    public Long getRollId() {
        return rollId;
    }

    public Long getCourierId() {
        return courierId;
    }
}
