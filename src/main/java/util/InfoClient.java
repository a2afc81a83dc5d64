/*
 * Mutable bean for a found client, made of a boxed id and ten Strings, each null until its setter
 * runs.
 */
package util;

import java.io.Serializable;

/**
 * A client found by EnrollDevice.searchClient: the fields it is searched by, from its system
 * user and its first data row, and its name.
 */
public class InfoClient implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The system user's key, as opposed to numberId, which is the person's identification number.
     */
    private Long userId;
    /**
     * The identification type is kept as text, paired with numberId.
     */
    private String typeId;
    private String numberId;
    private String name;
    /**
     * Three separate phone fields. Any of them may stay null when the data row lacks it.
     */
    private String phone;
    private String phone2;
    private String cellPhone;
    private String address;
    /**
     * The city is kept as text, not as an id into the city catalogue.
     */
    private String city;
    /**
     * Company name, kept apart from the person's name.
     */
    private String companyName;
    /**
     * Null unless the searching code sets it. Callers that send mail must check it first.
     */
    private String email;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
