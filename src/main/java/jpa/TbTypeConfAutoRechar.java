/*
 * Read-only mapping of TB_TYPE_CONF_AUTO_RECHAR. Each row has a generated key, a description, a
 * typeFunctionality code, a tooltip message and a lengthValidate number, and all of them are
 * exposed through getters only.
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
@Table(name = "TB_TYPE_CONF_AUTO_RECHAR")
public class TbTypeConfAutoRechar implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "TYPE_CONF_AUTO_RECHAR_ID")
    private Long typeConfAutoRecharId;

    @Column(name = "TYPE_CONF_AUTO_RECHAR_DESC")
    private String typeConfAutoRecharDesc;

    /**
     * The control the row configures: CommonConstant.TYPE_TOOLTIP or TYPE_RADIOBUTTON.
     */
    @Column(name = "TYPE_FUNCTIONALITY")
    private Long typeFunctionality;

    /**
     * Read with getMessageTooltip; comes back null when the column is NULL.
     */
    @Column(name = "MESSAGE_TOOLTIP")
    private String messageTooltip;

    /**
     * A Long wrapper, so a NULL column comes back as null and must be checked before unboxing.
     */
    @Column(name = "LENGTH_VALIDATE")
    private Long lengthValidate;

    public Long getTypeConfAutoRecharId() {
        return typeConfAutoRecharId;
    }

    public String getTypeConfAutoRecharDesc() {
        return typeConfAutoRecharDesc;
    }

    public Long getTypeFunctionality() {
        return typeFunctionality;
    }

    public String getMessageTooltip() {
        return messageTooltip;
    }

    public Long getLengthValidate() {
        return lengthValidate;
    }
}
