/*
 * Gives each transaction type a fixed Long id, from 1 to 4.
 */
package constant;

public enum TransactionType {
	CREDIT(1L),
	DEBIT(2L),
	ASSIGNMENT(3L),
	INTERNAL_TRANSFER(4L);
	
	private Long id;
	
	private TransactionType(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
