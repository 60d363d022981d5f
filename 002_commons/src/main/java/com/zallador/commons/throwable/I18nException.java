package com.zallador.commons.throwable;

import com.zallador.commons.i18n.AdvResourceBundle;

import java.util.Locale;

/**
 * Base exception class that uses {@link com.zallador.commons.i18n.AdvResourceBundle AdvResourceBundle} messages to provide internationalisation support.
 * @see com.zallador.commons.i18n.AdvResourceBundle AdvResourceBundle
 * @see java.lang.Throwable Throwable
 */
public class I18nException extends Exception
{
	private static char BNSEP = '.';
	private static String MSGEXCBN = "throwable-messages";
	
	/**
	 * The name of the resource bundle. It is the package name of the class followed by ".throwable-messages" at default.
	 */
	private String bundleName = null;
	/**
	 * The key that is used to access the resource bundle. It is the class name without the package name at default.
	 */
	private String key = null;
	/**
	 * The message arguments. None here at default and initialization.
	 */
	private Object [] msgArgs = null;
	/**
	 * The message locale. The default locale here and at initialization.
	 */
	private Locale msgLocale = Locale.getDefault();
	/**
	 * The bundle class loader. The class loader of the concrete class at default.
	 */
	private ClassLoader bdlLoader;
	
	/**
	 * Uses the package of the runtime class plus ".throwable-messages". Example:
	 * com.zallador.app.LoadException gives "com.zallador.app.throwable-messages", and a class with
	 * no package gives plain "throwable-messages".
	 */
	private void setDefaultBundleName()
	{
		if(bundleName != null)
		   return;
		
		String packageName = getClass().getName();
		int pkgNameLength = packageName.lastIndexOf(BNSEP);
		if(pkgNameLength == -1)
		   bundleName = MSGEXCBN;
		else
		{
		   packageName = packageName.substring(0, pkgNameLength);
		   bundleName = packageName + BNSEP + MSGEXCBN;
		}
	}
	
	/**
	 * The key is the part after the last dot, and nested classes keep the '$'. Example:
	 * com.zallador.app.Outer$Failed gives "Outer$Failed".
	 */
	private void setDefaultKey()
	{
        if(key != null)
		   return;
		
		String packageName = getClass().getName();
        
		int pkgNameLength = packageName.lastIndexOf(BNSEP);
		if(pkgNameLength == -1)
		   key = packageName;
		else
		   key = packageName.substring(pkgNameLength + 1);
	}
	
	public I18nException()
	{
		this(null, null, null, null);
	}
	public I18nException(String key)
	{
		this(key, null, null, null);
	}
	public I18nException(Object [] args)
	{
		this(null, args, null, null);
	}
	public I18nException(Locale locale)
	{
		this(null, null, locale, null);
	}
	public I18nException(Throwable rootCause)
	{
		this(null, null, null, rootCause);
	}
	public I18nException(String key, Object [] args)
	{
		this(key, args, null, null);
	}
	public I18nException(String key, Locale locale)
	{
		this(key, null, locale, null);
	}
	public I18nException(String key, Throwable rootCause)
	{
		this(key, null, null, rootCause);
	}
	public I18nException(Object [] args, Locale locale)
	{
		this(null, args, locale, null);
	}
	public I18nException(Object [] args, Throwable rootCause)
	{
		this(null, args, null, rootCause);
	}
	public I18nException(Locale locale, Throwable rootCause)
	{
		this(null, null, locale, rootCause);
	}
	public I18nException(String key, Object [] args, Locale locale)
	{
		this(key, args, locale, null);
	}
	public I18nException(String key, Object [] args, Throwable rootCause)
	{
		this(key, args, null, rootCause);
	}
	public I18nException(Object [] args, Locale locale, Throwable rootCause)
	{
		this(null, args, locale, rootCause);
	}
	public I18nException(String key, Locale locale, Throwable rootCause)
	{
		this(key, null, locale, rootCause);
	}
	
	public I18nException(String key, Object [] args, Locale locale, Throwable rootCause)
	{
		// The key passed up may be null. getMessage is overridden to return the key field, not
		// this stored text.
		super(key, rootCause);
		
		Class c = I18nException.class;
		bdlLoader = c.getClassLoader();
        // Key and bundle defaults come from getClass(), so they reflect the concrete subclass even
        // inside this constructor.
        setKey(key);
		setDefaultBundleName();
		setMsgArgs(args);
		setMsgLocale(locale);
		// Resources load through the loader of the concrete class, so a subclass's bundle is found
		// beside it.
		bdlLoader = getClass().getClassLoader();
       
	}

	public String getBundleName()
	{
		return bundleName;
	}
    public String getKey()
	{
		return key;
	}
    public Object [] getMsgArgs()
	{
		return msgArgs;
	}
    public Locale getMsgLocale()
	{
		return msgLocale;
	}
    /**
     * Accepts null, unlike the other setters. No default is restored afterwards.
     */
    public void setBundleName(String bundle_name)
	{
        bundleName = bundle_name;
	}
    /**
     * Passing null fills in the default only while key is still null. Once a key is set, null
     * leaves it unchanged.
     */
    public void setKey(String new_key)
	{
		if(new_key != null)
		   key = new_key;
		else
		   setDefaultKey();
	}
    public void setMsgArgs(Object [] msg_args)
	{
		msgArgs = msg_args;
	}
    /**
     * Null is ignored and the previous locale is kept.
     */
    public void setMsgLocale(Locale msg_locale)
	{
		if(msg_locale != null)
		   msgLocale = msg_locale;
	}
	
	/**
	 * If the message arguments are null then <br>
	 *       return AdvResourceBundle.getKeyString(this.key);<br>
	 * otherwise <br>
	 *        return AdvResourceBundle.getKeyString(this.key, this.msgArgs);<br>
	 * If AdvResourceBundle should return null then <br>
	 *	      return this.getMessage();<br>
	 * @return the language sensitive message, the key itself if no message exists for it, or the returned value of the
	 *  {@link java.lang.Throwable#getMessage() getMessage} method (which can be also null)
	 * @see com.zallador.commons.i18n.AdvResourceBundle AdvResourceBundle
	 * @see java.lang.Throwable Throwable
	 * @see java.lang.Throwable#getMessage() Throwable.getMessage()
	 */
    public String getLocalizedMessage()
	{
    	// A missing key falls back to the key through getKeyString. A missing bundle still throws
    	// MissingResourceException from here, and Throwable.toString calls this method.
    	AdvResourceBundle bundle = AdvResourceBundle.getAdvBundle(bundleName, msgLocale, bdlLoader);
    	String result = null;
    	// With arguments the text goes through MessageFormat, so apostrophes must be doubled. The
    	// key fallback is returned without the arguments.
    	if(msgArgs == null)
    		result = bundle.getKeyString(key);
    	else
    		result = bundle.getKeyString(key, msgArgs);
    	
    	if(result == null)
    		result = getMessage();
    	
    	return result;
	}
    
    /**
	 * @return the returned value of the getKey() method
	 * @see com.zallador.commons.i18n.AdvResourceBundle AdvResourceBundle
	 * @see java.lang.Throwable Throwable
	 * @see java.lang.Throwable#getMessage() Throwable.getMessage()
	 */
    public String getMessage()
	{
        return key;
	}
    
    public ClassLoader getBdlLoader()
    {
    	return bdlLoader;
    }
    /**
     * Null is ignored and the current loader is kept.
     */
    public void setBdlLoader(ClassLoader new_bdlLoader)
    {
    	if(new_bdlLoader != null)
    	   bdlLoader = new_bdlLoader;
    }
}
