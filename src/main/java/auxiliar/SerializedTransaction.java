/*
 * Holds one serializable balance transaction: a device code, a type, balances before and after,
 * the value, the time and a lane id, all set by the constructor and exposed only through getters.
 */
package auxiliar;

import java.io.Serializable;
import java.sql.Timestamp;

public class SerializedTransaction implements Serializable {
	
	/**
	 * Must stay unchanged so that instances serialized earlier can still be deserialized.
	 */
	private static final long serialVersionUID = 6923660762249805223L;

	private String deviceCode;
	
	private Long transactionType;
	
	private Long previousBalance;
	
	private Long newBalance;
	
	private Long transactionValue;
	
	private Timestamp transactionTime;
	
	private long laneId;
	
	/**
	 * The Long arguments may be null because they are boxed, while idCarril is a primitive and is
	 * stored as laneId; type is stored as transactionType.
	 */
	public SerializedTransaction(String deviceCode, Long type,
			Long previousBalance, Long newBalance,
			Long transactionValue, Timestamp transactionTime, 
			long idCarril) {
		this.deviceCode = deviceCode;
		this.laneId = idCarril;
		this.newBalance = newBalance;
		this.previousBalance = previousBalance;
		this.transactionTime = transactionTime;
		this.transactionType = type;
		this.transactionValue = transactionValue;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public Long getTransactionType() {
		return transactionType;
	}

	public Long getPreviousBalance() {
		return previousBalance;
	}

	public Long getNewBalance() {
		return newBalance;
	}

	public Long getTransactionValue() {
		return transactionValue;
	}

	public Timestamp getTransactionTime() {
		return transactionTime;
	}

	public long getLaneId() {
		return laneId;
	}

}
