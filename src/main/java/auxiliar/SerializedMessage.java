/*
 * Holds one serializable message whose fields, including a nested SerializedTransaction, are set
 * once by the constructor and then only read through getters, since the class has no setters.
 */
package auxiliar;

import java.io.Serializable;
import java.sql.Timestamp;

public class SerializedMessage implements Serializable {
	
	/**
	 * Deserializing an instance written earlier only works while this value stays the same;
	 * changing it makes those older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 4195970035170013569L;

	private short header;
	
	private short operationType;
	
	private SerializedTransaction transaction;
	
	private short errorCode;
	
	private String info;
	
	private short priority;
	
	private Timestamp stamp;
	
	private String trailer;
	
	/**
	 * Stores each argument exactly as passed, with no null or range checks, and keeps the same
	 * Timestamp and transaction objects rather than copies.
	 */
	public SerializedMessage(short header, short operationType,
			SerializedTransaction transaction, short errorCode,
			String info, short priority, Timestamp stamp, String trailer) {
		this.errorCode = errorCode;
		this.header = header;
		this.info = info;
		this.operationType = operationType;
		this.priority = priority;
		this.stamp = stamp;
		this.trailer = trailer;
		this.transaction = transaction;
	}

	public short getErrorCode() {
		return errorCode;
	}

	public short getHeader() {
		return header;
	}

	public String getInfo() {
		return info;
	}

	public short getOperationType() {
		return operationType;
	}

	public short getPriority() {
		return priority;
	}

	public Timestamp getStamp() {
		return stamp;
	}

	public String getTrailer() {
		return trailer;
	}

	public SerializedTransaction getTransaction() {
		return transaction;
	}

}
