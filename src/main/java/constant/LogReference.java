package constant;

/**
 * What an audit entry is about.
 */
public enum LogReference {
	ACCOUNT(1L),
	ACCOUNT_TRANSACTION(2L),
	BANKACCOUNT(3L),
	BRAND(4L),
	CLIENT(5L),
	COMPANY(6L),
	CONCILIATION(7L),
	CONSIGNMENT(8L),
	DEVICE(9L),
	DEVICEFACIAL(10L),
	EMAIL(11L),
	MINIMUMBALANCE(12L),
	PROCESS(13L),
	PURCHASEORDER(14L),
	PURCHASEORDERDETAIL(15L),
	TRANSACTION(16L),
	USER(17L),
	WAREHOUSEDEPENDENCY(18L),
	CHANNEL(19L);

	private Long id;

	private LogReference(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
