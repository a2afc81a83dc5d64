/*
 * Small read-only JPA entity for TB_EMAIL_PROCESS that gives each process a generated key and a
 * name. TbEmailType links to it through EMAIL_PROCESS_ID, so one process can be shared by many
 * email types.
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
@Table(name = "TB_EMAIL_PROCESS")
public class TbEmailProcess implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "EMAIL_PROCESS_ID")
    private Long emailProcessId;

    @Column(name = "EMAIL_PROCESS_NAME")
    private String emailProcessName;

    public Long getEmailProcessId() {
        return emailProcessId;
    }

    public String getEmailProcessName() {
        return emailProcessName;
    }
}
