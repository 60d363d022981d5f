package velvito.competenceCenter.ldap;

interface LII {
	public static final String initialContextFactory = "com.sun.jndi.ldap.LdapCtxFactory";
	public static final String ldapServerURI = "ldaps://ldap.example:636/"; // TLS: the simple bind sends the password
	public static final String rootNamingContext = "dc=directory,dc=example";

	// fixed values for creating new users
	public static final String registrationMaster = "ttester";
	public static final String registrationOU = "VORMS";
	public static final String securityCREDENTIALS = System.getProperty("velvito.ldap.credentials", "CHANGE_ME"); // the master's, set at the start
	public static final String securityPRINCIPAL = "cn=" + registrationMaster
			+ ", ou=" + registrationOU + "," + rootNamingContext;

}
