/*
 * Immutable holder of one client's listing data. The constructor sets every field once, and only
 * getters read them back.
 */
package util;

import java.io.Serializable;

/**
 * A client's data as listed by User.getAllInfoClients and getInfoClientsByFilters: the code type
 * abbreviation and the state name come from their catalogues.
 */
public class AllInfoClient implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed types throughout, so any value the query leaves empty stays null instead of failing.
     */
    private Long userId;
    /**
     * Holds the catalogue abbreviation, not the numeric code type id.
     */
    private String codeType;
    private String userCode;
    private String userNames;
    private String userSecondNames;
    private String userEmail;
    private String userPhoneNumber;
    private String userAddress;
    /**
     * Holds the state's name, not its id.
     */
    private String userState;

    /**
     * Arguments are positional and eight of them are Strings. Passing two in the wrong order still
     * compiles and silently swaps the fields, so callers must follow this exact order.
     */
    public AllInfoClient(Long userId, String codeType, String userCode, String userNames, String userSecondNames, String userEmail, String userPhoneNumber, String userAddress, String userState) {
        this.userId = userId;
        this.codeType = codeType;
        this.userCode = userCode;
        this.userNames = userNames;
        this.userSecondNames = userSecondNames;
        this.userEmail = userEmail;
        this.userPhoneNumber = userPhoneNumber;
        this.userAddress = userAddress;
        this.userState = userState;
    }

    public Long getUserId() {
        return userId;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserNames() {
        return userNames;
    }

    public String getUserSecondNames() {
        return userSecondNames;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserState() {
        return userState;
    }
}
