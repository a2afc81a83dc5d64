/*
 * Maps TB_RESPONSE rows that hold a description and a timestamp under a generated key. The class
 * has only setters, so in Java a response can be filled and persisted, but none of its fields, the
 * key included, can be read back through this class.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_RESPONSE")
public class TbResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "RESPONSE_ID")
    private Long responseId;

    @Column(name = "RESPONSE_DESCRIPTION")
    private String responseDescription;

    /**
     * Written exactly as set; this class supplies no default time, so an unset value is sent as
     * NULL.
     */
    @Column(name = "DATE_RESPONSE")
    private Timestamp dateResponse;

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setDateResponse(Timestamp dateResponse) {
        this.dateResponse = dateResponse;
    }
}
