/*
 * Gives each payment method, prepaid or postpaid, a fixed Long id.
 */
package constant;

public enum PaymentMethod {
	PREPAID(1L),
	POSTPAID(2L);
	
	private Long id;

	private PaymentMethod(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
