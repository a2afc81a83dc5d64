package constant;

/**
 * Group of mail subjects (EmailSubject ids restart per group). The name is the type attribute of
 * the group's email element in the "email" document.
 */
public enum EmailType {
	ADMIN(1L);

	private Long id;

	private EmailType(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
