/*
 * Maps TB_WEB_SERVICES as a read-only JPA entity: an id and a URL, exposed only through getters.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_WEB_SERVICES")
public class TbWebServices implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Not generated and never set here, so it comes only from rows already in the table.
     */
    @Id
    @Column(name = "WEB_SERVICES_ID")
    private Long webServicesId;

    @Column(name = "URL")
    private String url;

    public Long getWebServicesId() {
        return webServicesId;
    }

    public String getUrl() {
        return url;
    }
}
