/*
 * Maps TB_WS_RESPONSES as a JPA entity. Each row ties one response code to the web service that
 * returns it, and exposes only getters.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A response code of a web service and its homologation, the text shown for it.
 */
@Entity
@Table(name = "TB_WS_RESPONSES")
public class TbWsResponses implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "WS_RESPONSES_ID")
    private Long wsResponsesId;

    /**
     * Many response rows may point to the same web service through the WEB_SERVICES_ID foreign
     * key. As a ManyToOne it is fetched eagerly by JPA default.
     */
    @ManyToOne
    @JoinColumn(name = "WEB_SERVICES_ID")
    private TbWebServices tbWebServices;

    /**
     * Held as Long, so a code is compared numerically and may be null when the column is empty.
     */
    @Column(name = "RESPONSE_CODE")
    private Long responseCode;

    @Column(name = "HOMOLOGATION")
    private String homologation;

    public Long getWsResponsesId() {
        return wsResponsesId;
    }

    public TbWebServices getTbWebServices() {
        return tbWebServices;
    }

    public Long getResponseCode() {
        return responseCode;
    }

    public String getHomologation() {
        return homologation;
    }
}
