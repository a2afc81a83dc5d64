/*
 * Serializable holder for one row linking an agreement to a channel. It carries the link's id, the
 * code and name of each side, a state and a transactions flag, all as strings that are set and
 * read through plain accessors with no checks.
 */
package util;

import java.io.Serializable;

/**
 * Clase que muestra la relación entre acuerdos y canales
 */
public class ReAgreementChannel implements Serializable {
    //Campos serializables
    private static final long serialVersionUID = 7521774216283903257L;
    private String agreementChannelId;
    private String codeChannel;
    private String nameChannel;
    private String codeAgreement;
    private String nameAgreement;
    /**
     * The state is kept as a free string, and nothing here limits its values.
     */
    private String stateReAgreementChannel;
    /**
     * The transactions flag is stored as a String rather than a boolean, so callers must agree on
     * its values; any string, or null, is accepted.
     */
    private String haveTransactions;


    public String getAgreementChannelId() {
        return agreementChannelId;
    }

    public void setAgreementChannelId(String agreementChannelId) {
        this.agreementChannelId = agreementChannelId;
    }

    public String getCodeChannel() {
        return codeChannel;
    }

    public void setCodeChannel(String codeChannel) {
        this.codeChannel = codeChannel;
    }

    public String getNameChannel() {
        return nameChannel;
    }

    public void setNameChannel(String nameChannel) {
        this.nameChannel = nameChannel;
    }

    public String getCodeAgreement() {
        return codeAgreement;
    }

    public void setCodeAgreement(String codeAgreement) {
        this.codeAgreement = codeAgreement;
    }

    public String getNameAgreement() {
        return nameAgreement;
    }

    public void setNameAgreement(String nameAgreement) {
        this.nameAgreement = nameAgreement;
    }

    public String getStateReAgreementChannel() {
        return stateReAgreementChannel;
    }

    public void setStateReAgreementChannel(String stateReAgreementChannel) {
        this.stateReAgreementChannel = stateReAgreementChannel;
    }


    public String getHaveTransactions() {
        return haveTransactions;
    }

    public void setHaveTransactions(String haveTransactions) {
        this.haveTransactions = haveTransactions;
    }
}
