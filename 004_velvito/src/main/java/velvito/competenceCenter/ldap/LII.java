/*
 * Constants for binding to a directory server: factory, address, root naming context and
 * registration account, which implementing classes read unqualified.
 */
package velvito.competenceCenter.ldap;

interface LII {
	public static final String initialContextFactory = "com.sun.jndi.ldap.LdapCtxFactory";
	public static final String ldapServerURI = "ldap://ldap.example:389/";
	public static final String rootNamingContext = "dc=directory,dc=example";

	// fixed values for creating new users
	public static final String registrationMaster = "ttester";
	public static final String registrationOU = "VORMS";
	public static final String securityCREDENTIALS = "CHANGE_ME";
	/**
	 * Built from the constants above, giving "cn=ttester, ou=VORMS,dc=directory,dc=example".
	 */
	public static final String securityPRINCIPAL = "cn=" + registrationMaster
			+ ", ou=" + registrationOU + "," + rootNamingContext;

}
