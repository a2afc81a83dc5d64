/*
 * Maps a row of TB_SYSTEM_PARAMETER: a named value plus a validity window held as two strings, a
 * decimal count and a textual format. The name, value and id have only getters, so application
 * code can read them but can change only the dates, the decimal count and the format.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "TB_SYSTEM_PARAMETER")
public class TbSystemParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert; null until the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "SYSTEM_PARAMETER_ID")
    private Long systemParameterId;

    @Column(name = "SYSTEM_PARAMETER_NAME")
    private String systemParameterName;

    @Lob
    @Column(name = "SYSTEM_PARAMETER_VALUE")
    private String systemParameterValue;

    /**
     * Both dates are stored as plain strings and nothing here parses them, so their format is
     * whatever the writer supplied.
     */
    @Column(name = "INITIAL_DATE")
    private String initialDate;

    @Column(name = "FINAL_DATE")
    private String finalDate;

    @Column(name = "DECIMAL_COUNT")
    private Long decimalCount;

    @Column(name = "TEXTUAL_FORMAT")
    private String textualFormat;

    public String getSystemParameterName() {
        return systemParameterName;
    }

    public String getSystemParameterValue() {
        return systemParameterValue;
    }

    public Long getSystemParameterId() {
        return systemParameterId;
    }

    public String getInitialDate() {
        return initialDate;
    }

    public void setInitialDate(String initialDate) {
        this.initialDate = initialDate;
    }

    public String getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(String finalDate) {
        this.finalDate = finalDate;
    }

    public Long getDecimalCount() {
        return decimalCount;
    }

    public void setDecimalCount(Long decimalCount) {
        this.decimalCount = decimalCount;
    }

    public String getTextualFormat() {
        return textualFormat;
    }

    public void setTextualFormat(String textualFormat) {
        this.textualFormat = textualFormat;
    }
}
