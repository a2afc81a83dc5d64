/*
 * Gives each tag manufacturer a fixed Long id, from 1 to 3.
 */
package constant;

public enum TagManufacturer {
	KAPSCH(1L),
	QFREE(2L),
	SIRIT(3L);
	
	private Long id;
	
	private TagManufacturer(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
