/*
 * Serializable row object that pairs a TbInclusionDetail with a TbDeviceCustomization, plus reg
 * and station strings and a selection flag. Each field is set and read independently, so nothing
 * keeps the fields consistent with each other.
 */
package util.perti;

import java.io.Serializable;

import jpa.TbDeviceCustomization;
import jpa.TbInclusionDetail;

public class InclusionDetail implements Serializable{

    private static final long serialVersionUID = 5295405917919924180L;
    
    /**
     * Plain strings set by the caller; unlike in Personalization, nothing here derives them.
     */
    private String reg, station;
    
    private TbDeviceCustomization   customization;

    private TbInclusionDetail   detail;
    
    /**
     * Defaults to false, so a new row starts unselected until setSelected(true) is called.
     */
    private boolean selected;
    
    public InclusionDetail() {
    }

    public String getReg() {
        return reg;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setCustomization(TbDeviceCustomization customization) {
        this.customization = customization;
    }

    public TbDeviceCustomization getCustomization() {
        return customization;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDetail(TbInclusionDetail detail) {
        this.detail = detail;
    }

    public TbInclusionDetail getDetail() {
        return detail;
    }
}
