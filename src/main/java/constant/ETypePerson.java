package constant;

import java.io.Serializable;

/**
 * Person type of ElectronicRecharge.createTransactionAuthorization. No constant is named anywhere
 * yet.
 */
public enum ETypePerson implements Serializable {
}
