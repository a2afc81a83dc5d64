/*
 * Serializable bean for one document record together with its owner's names, document type,
 * account and uploader. It has fifteen fields, set and read through plain getter/setter pairs with
 * no checks. Upload and process dates are Strings, while the identifiers, the user code and the
 * state are Long values, so any of them can be null.
 */
package util;

import java.io.Serializable;

public class AllInfoVerification implements Serializable {

    /**
     * Same serialVersionUID value as AllActiveDispositive and AllInfoHoliday; only its stability
     * within this class matters for deserialization.
     */
    private static final long serialVersionUID = -8394058584955856126L;

    private String typeDocumentDescriptionU;
    private String codeTypeAbbrU;
    private String secondNameU;
    private String nameU;
    /**
     * url is the only field here without the U suffix; its accessors are setUrl and getUrl.
     */
    private String url;
    private String accountU;
    private String descriptionU;
    /**
     * Both document dates are Strings, so no date parsing or time zone handling happens in this
     * class.
     */
    private String uploadDateDocumentU;  
    private String processDateDocumentU;
    private Long typeDocumentIdU;
    private Long documentIdU;
    private Long userIdU;
    /**
     * codeUserU is a Long, while userCodeU in AllInfoAccount is a String, so moving a value
     * between the two beans needs an explicit conversion.
     */
    private Long codeUserU;
    /**
     * stateU is a bare Long. This class gives its values no meaning and accepts null or any
     * number.
     */
    private Long stateU;
    private String userUploadU;
    
    /**
     * No-argument constructor, so an empty instance can be built and then filled field by field.
     */
    public AllInfoVerification() {
        super();
    }

    public void setTypeDocumentDescriptionU(String typeDocumentDescriptionU) {
        this.typeDocumentDescriptionU = typeDocumentDescriptionU;
    }

    public String getTypeDocumentDescriptionU() {
        return typeDocumentDescriptionU;
    }

    public void setCodeTypeAbbrU(String codeTypeAbbrU) {
        this.codeTypeAbbrU = codeTypeAbbrU;
    }

    public String getCodeTypeAbbrU() {
        return codeTypeAbbrU;
    }

    public void setSecondNameU(String secondNameU) {
        this.secondNameU = secondNameU;
    }

    public String getSecondNameU() {
        return secondNameU;
    }

    public void setNameU(String nameU) {
        this.nameU = nameU;
    }

    public String getNameU() {
        return nameU;
    }

    public void setTypeDocumentIdU(Long typeDocumentIdU) {
        this.typeDocumentIdU = typeDocumentIdU;
    }

    public Long getTypeDocumentIdU() {
        return typeDocumentIdU;
    }

    public void setCodeUserU(Long codeUserU) {
        this.codeUserU = codeUserU;
    }

    public Long getCodeUserU() {
        return codeUserU;
    }

    public void setStateU(Long stateU) {
        this.stateU = stateU;
    }

    public Long getStateU() {
        return stateU;
    }

    public void setDocumentIdU(Long documentIdU) {
        this.documentIdU = documentIdU;
    }

    public Long getDocumentIdU() {
        return documentIdU;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUserIdU(Long userIdU) {
        this.userIdU = userIdU;
    }

    public Long getUserIdU() {
        return userIdU;
    }

    public void setDescriptionU(String descriptionU) {
        this.descriptionU = descriptionU;
    }

    public String getDescriptionU() {
        return descriptionU;
    }

    public void setProcessDateDocumentU(String processDateDocumentU) {
        this.processDateDocumentU = processDateDocumentU;
    }

    public String getProcessDateDocumentU() {
        return processDateDocumentU;
    }

    public void setUploadDateDocumentU(String uploadDateDocumentU) {
        this.uploadDateDocumentU = uploadDateDocumentU;
    }

    public String getUploadDateDocumentU() {
        return uploadDateDocumentU;
    }

    public void setAccountU(String accountU) {
        this.accountU = accountU;
    }

    public String getAccountU() {
        return accountU;
    }

    public void setUserUploadU(String userUploadU) {
        this.userUploadU = userUploadU;
    }

    public String getUserUploadU() {
        return userUploadU;
    }
}
