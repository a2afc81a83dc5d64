/*
 * Read-only mapping of TB_COURIER rows, each an externally assigned id and a COMPANY_TAG_ID. That
 * tag id is kept as a raw Long, so this class neither loads nor checks any row behind it.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_COURIER")
public class TbCourier implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "COURIER_ID")
    private Long courierId;

    @Column(name = "COMPANY_TAG_ID")
    private Long companyTagId;

    public Long getCourierId() {
        return courierId;
    }

    public Long getCompanyTagId() {
        return companyTagId;
    }
}
