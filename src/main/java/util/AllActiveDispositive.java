/*
 * Serializable value holder with eight String fields, two Long identifiers and a boolean flag.
 * Each field has a plain getter and setter that store or return the value as given, with no
 * checks. Any field that is never set reads null, except active, which reads false.
 */
package util;

import java.io.Serializable;

public class AllActiveDispositive implements Serializable {

    /**
     * This serialVersionUID value is also used by AllInfoHoliday and AllInfoVerification. It only
     * needs to stay unchanged within this class for serialized instances to keep reading back.
     */
    private static final long serialVersionUID = -8394058584955856126L;
    
    private String placU;
    private String aditional1U;
    private String aditional2U;
    private String aditional3U;
    private String categoryU;
    private String deviceCodeU;
    private String deviceFacialU;
    private String observationU;
    
    /**
     * Both identifiers are Long objects rather than long, so an identifier that was never set
     * stays null instead of reading as 0.
     */
    private Long reAccountDeviceIdU;
    private Long deviceIdU;
    
    /**
     * Primitive boolean, so a fresh instance reports false from isActive until setActive(true) is
     * called.
     */
    private boolean active;

    public void setPlacU(String placU) {
        this.placU = placU;
    }

    public String getPlacU() {
        return placU;
    }

    public void setAditional1U(String aditional1U) {
        this.aditional1U = aditional1U;
    }

    public String getAditional1U() {
        return aditional1U;
    }

    public void setAditional2U(String aditional2U) {
        this.aditional2U = aditional2U;
    }

    public String getAditional2U() {
        return aditional2U;
    }

    public void setAditional3U(String aditional3U) {
        this.aditional3U = aditional3U;
    }

    public String getAditional3U() {
        return aditional3U;
    }

    public void setCategoryU(String categoryU) {
        this.categoryU = categoryU;
    }

    public String getCategoryU() {
        return categoryU;
    }

    public void setDeviceCodeU(String deviceCodeU) {
        this.deviceCodeU = deviceCodeU;
    }

    public String getDeviceCodeU() {
        return deviceCodeU;
    }

    public void setDeviceFacialU(String deviceFacialU) {
        this.deviceFacialU = deviceFacialU;
    }

    public String getDeviceFacialU() {
        return deviceFacialU;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * A boolean property uses the is-prefix getter, so JavaBeans tooling sees it as the property
     * active.
     */
    public boolean isActive() {
        return active;
    }

    public void setReAccountDeviceIdU(Long reAccountDeviceIdU) {
        this.reAccountDeviceIdU = reAccountDeviceIdU;
    }

    public Long getReAccountDeviceIdU() {
        return reAccountDeviceIdU;
    }

    public void setObservationU(String observationU) {
        this.observationU = observationU;
    }

    public String getObservationU() {
        return observationU;
    }

    public void setDeviceIdU(Long deviceIdU) {
        this.deviceIdU = deviceIdU;
    }

    public Long getDeviceIdU() {
        return deviceIdU;
    }
}
