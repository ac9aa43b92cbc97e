package me.valmetix.realping.plugin;

/**
 * Custom enum for list of permissions used by the plugin
 */

public enum Permissions {
	/**
	 * Nodes checked by hasPermission; changing a string changes which permission grants the
	 * action.
	 */
	RELOAD("realping.reload"),
	PING_SELF("realping.self"),
	PING_OTHER("realping.other");
	
	// permission string
	private String perm;
	
	// constructor: set string to permission
	Permissions(String perm) {
		this.perm = perm;
	}
	
	// get string of permission
	public String get() {
		return perm;
	}
}
