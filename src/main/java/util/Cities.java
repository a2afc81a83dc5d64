/*
 * Immutable holder of one city row: it keeps its name together with its department's name.
 */
package util;

import java.io.Serializable;

/**
 * A city (municipality) with its department, as listed by User.getCities.
 */
public class Cities implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cityId;
    private String cityName;
    private String departmentName;

    /**
     * Arguments follow field order. The two name Strings can be swapped without a compile error.
     */
    public Cities(Long cityId, String cityName, String departmentName) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.departmentName = departmentName;
    }

    public Long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
