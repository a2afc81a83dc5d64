/*
 * Maps RE_EMAIL_PARAMETERS_PROCESS, pairing a TbEmailProcess with a TbEmailParameters row. The
 * class offers no setters, so code holding an instance can read the pairing but cannot change it
 * through this class.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "RE_EMAIL_PARAMETERS_PROCESS")
public class ReEmailParametersProcess implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "EMAIL_PARAMETERS_PROCESS_ID")
    private Long emailParametersProcessId;

    /**
     * Both fields hold entities rather than ids, despite their names; each is stored as the
     * referenced row's key in its join column.
     */
    @ManyToOne
    @JoinColumn(name = "EMAIL_PROCESS_ID")
    private TbEmailProcess emailProcessId;

    @ManyToOne
    @JoinColumn(name = "EMAIL_PARAMETERS_ID")
    private TbEmailParameters emailParameterId;

    public Long getEmailParametersProcessId() {
        return emailParametersProcessId;
    }

    public TbEmailProcess getEmailProcessId() {
        return emailProcessId;
    }

    public TbEmailParameters getEmailParameterId() {
        return emailParameterId;
    }
}
