package constant;

/**
 * How an account's balance reaches its tags (tb_distribution_type ids): 1 a money bag, 2 evenly
 * split, 3 by hand.
 */
public enum DistributionType {
	BAGMONEY(1L),
	AUTOMATIC(2L),
	MANUAL(3L);

	private Long distributionID;

	private DistributionType(Long distributionID) {
		this.distributionID = distributionID;
	}

	public Long getDistributionID() {
		return distributionID;
	}
}
