/*
 * Serializable item that ties a numbered entry to a list of TbStationBO objects and a
 * TbDeviceCustomization. The reg and station getters recompute their fields from the station list
 * on each call. A value passed to setReg survives only while the list is empty, and a value passed
 * to setStation is always overwritten.
 */
package util.perti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jpa.TbDeviceCustomization;
import jpa.TbStationBO;

public class Personalization implements Serializable{

    private static final long serialVersionUID = 2229736834453105758L;
    
    private Integer itemNumber;

    private List<TbStationBO> stations = new ArrayList<>();

    private String reg, station;

    private TbDeviceCustomization cus;
    
    public Personalization() {
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public List<TbStationBO> getStations() {
        return stations;
    }

    public void setStations(List<TbStationBO> stations) {
        this.stations = stations;
    }

    public String getReg() {
        // The region is taken from the first station only
        Iterator<TbStationBO> iterator = getStations().iterator();
        // With an empty list, reg keeps its last value, whether it was set directly or derived
        // earlier.
        if(iterator.hasNext()){
            TbStationBO ts = iterator.next();
            reg = ts.getTbDepartment().getDepartmentName();
        }
        return reg;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public String getStation() {
        // Reset to empty first so that repeated calls don't keep appending; for example, stations
        // A and B give "A-B-" with a trailing dash, and an empty list gives "".
        this.station = "";
        for(TbStationBO ts : getStations())
            station+=ts.getStationBOName()+"-";
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setCus(TbDeviceCustomization cus) {
        this.cus = cus;
    }

    public TbDeviceCustomization getCus() {
        return cus;
    }
}
