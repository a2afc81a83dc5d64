/*
 * Gives each user role a fixed Integer id, from 1 to 5.
 */
package constant;

public enum Role {
	SUPERUSER(1),
	PREENROLLED(2),
	CLIENT(3),
	INSTALLER(4),
	INACTIVEUSER(5);
	
	private Integer id;
	
	private Role(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}
}
