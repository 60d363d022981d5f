package com.zallador.commons.throwable;

import com.zallador.commons.i18n.AdvResourceBundle;

import java.util.Locale;

/**
 * Base class for advanced internationalized exceptions.
 * <pre>
 * You may introduce advanced exceptions for your packages 
 * by subclassing of this base class implementation.
 * </pre>
 * Messages are read through {@link AdvResourceBundle}. Unless set otherwise, the
 * bundle name is "package.throwable-messages", where package is the package of the
 * concrete exception class, and the message key is the simple class name.
 * For a class in package "package" the following files may be used:
 * <pre>
 *         package/throwable-messages.properties
 *         package/throwable-messages_xx_YY.properties, where xx_YY represents
 *         the message locale, e.g. de_DE
 * </pre>
 *
 * @see AdvResourceBundle
 * @see java.util.Locale
 *
 */

public class I18nThrowable extends Throwable {

  /**
   * Set once by the constructor from the concrete class's package. setBundleName(null) later
   * leaves it null, because the default is never derived again.
   */
  private String bundleName = null;

  private String key = null;

  private Object[] msgArgs = null;

  /**
   * Taken from the JVM default locale when the instance is created, so a later change of the
   * default locale does not affect this exception. A null locale passed in keeps this value.
   */
  private Locale msgLocale = Locale.getDefault();

  private static char BNSEP = '.';

  private static String MSGEXCBN = "throwable-messages";

  private ClassLoader bdlLoader;

  /**
   * Derives the name from the runtime class, so a subclass uses a bundle in its own package. For
   * com.acme.io.ReadFailed the name is com.acme.io.throwable-messages. A class in the unnamed
   * package gets plain throwable-messages. A name that is already set is kept.
   */
  private void setDefaultBundleName() {
    if (this.bundleName != null) {
      return;
    }
    String packageName = getClass().getName();
    int pkgNameLength = packageName.lastIndexOf(BNSEP);
    if (pkgNameLength == -1) {
      this.bundleName = MSGEXCBN;
    } else {
      packageName = packageName.substring(0, pkgNameLength);
      this.bundleName = packageName + BNSEP + MSGEXCBN;
    }
  } // setDefaultBundleName()

  /**
   * Takes the runtime class name after the last dot, so com.acme.io.ReadFailed gives ReadFailed. A
   * nested class keeps its binary name, such as Outer$Inner. A key that is already set is kept.
   */
  private void setDefaultKey() {
    if (this.key != null) {
      return;
    }
    String packageName = getClass().getName();
    int pkgNameLength = packageName.lastIndexOf(BNSEP);
    if (pkgNameLength == -1) {
      key = packageName;
    } else {
      key = packageName.substring(pkgNameLength + 1);
    }
  } // setDefaultKey()

  /**
   * Atomic constructor, message argument array is empty, message locale is not specified,
   * message key and bundle name default to values derived from the class name,
   * no parent exception is set.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable() {
    this((String) null, (Object[]) null, (Locale) null, (Throwable) null);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message key.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(String key) {
    this(key, (Object[]) null, (Locale) null, (Throwable) null);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message argument array.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(Object[] args) {
    this((String) null, args, (Locale) null, (Throwable) null);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message locale.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(Locale locale) {
    this((String) null, (Object[]) null, locale, (Throwable) null);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a CAUSE exception.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(Throwable source) {
    this((String) null, (Object[]) null, (Locale) null, source);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message key and an argument array.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(String key, Object[] args) {
    this(key, args, (Locale) null, (Throwable) null);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message key and a message locale.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(String key, Locale L) {
    this(key, (Object[]) null, L, (Throwable) null);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message key and a parent exception.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(String key, Throwable source) {
    this(key, (Object[]) null, (Locale) null, source);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message argument array
   * and a message locale.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(Object[] args, Locale L) {
    this((String) null, args, L, (Throwable) null);
  } // I18nThrowable()

  /**
   *
   * Constructor for the specification of a message argument array
   * and a parent exception reference.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(Object[] args, Throwable S) {
    this((String) null, args, (Locale) null, S);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message locale
   * and a parent exception reference.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(Locale L, Throwable S) {
    this((String) null, (Object[]) null, L, S);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message key, an message argument array
   * and a message locale.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(String key, Object[] args, Locale L) {
    this(key, args, L, (Throwable) null);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message key, an message argument array
   * and a parent exception reference.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(String key, Object[] args, Throwable source) {
    this(key, args, (Locale) null, source);
  } // I18nThrowable()

  /**
   *
   * Constructor for the specification of a message argument array, a message locale,
   * and a parent exception reference.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(Object[] args, Locale L, Throwable S) {
    this((String) null, args, L, S);
  } // I18nThrowable()

  /**
   * Constructor for the specification of a message key,  a message locale,
   * and a parent exception reference.
   *
   * @see I18nThrowable#I18nThrowable(String, Object [], Locale, Throwable)
   */
  public I18nThrowable(String key, Locale L, Throwable source) {
    this(key, (Object[]) null, L, source);
  } // I18nThrowable()

  /**
   * Complete constructor, see also other ones for more details on default setting.
   * Message key, message argument array, message locale and parent exceptions are to be
   * specified.
   * A null key defaults to the simple class name, a null locale keeps the default locale.
   * The bundle name defaults to "package.throwable-messages" of the concrete class and
   * the bundle class loader to the class loader of the concrete class.
   *
   * @param key message key string
   * @param args message argument sequence
   * @param locale desired message locale
   * @param source parent exception
   *
   * @see java.util.Locale
   * @see I18nThrowable#I18nThrowable()
   * @see I18nThrowable#getKey()
   * @see I18nThrowable#getMsgArgs()
   * @see I18nThrowable#getMsgLocale()
   * @see I18nThrowable#getBundleName()
   * @see I18nThrowable#setKey(String)
   * @see I18nThrowable#setMsgArgs(Object[])
   * @see I18nThrowable#setMsgLocale(Locale)
   * @see I18nThrowable#setBundleName(String)
   */
  public I18nThrowable(String key, Object[] args, Locale locale, Throwable source) {
    // The raw key, possibly null, becomes Throwable's detail message. getMessage() is overridden
    // to return the key after defaulting instead.
    super(key, source);
    // The class is looked up by name once and kept in the static field. A failed lookup is
    // rethrown as NoClassDefFoundError.
    Class clazz = cachedClass;
    if (clazz == null) {
      try {
        clazz = Class.forName("com.zallador.commons.throwable.I18nThrowable");
      } catch (java.lang.ClassNotFoundException e) {
        throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
      cachedClass = clazz;
    }
    this.bdlLoader = clazz.getClassLoader();

    // Field initializers have run by now, so key and bundleName are still null here. Both defaults
    // apply unless a key was passed.
    setKey(key);
    setDefaultBundleName();
    setMsgArgs(args);
    setMsgLocale(locale);

    // The loader kept for bundle lookups is the concrete class's loader, replacing the one set
    // above. Lookups for a subclass therefore go through that subclass's loader.
    this.bdlLoader = getClass().getClassLoader();

  } // I18nThrowable()


  /**
   * Getter method for the advanced exception message bundle.
   *
   * @return String
   * @see I18nThrowable#setBundleName(String)
   */
  public String getBundleName() {
    return bundleName;
  } // getBundleName()


  /**
   * Getter method for the advanced exception resource key.
   *
   * @return String
   * @see I18nThrowable#setKey(String)
   */
  public String getKey() {
    return key;
  } // getKey()


  /**
   * Getter method for the advanced exception message argument sequence.
   *
   * @return Object[]
   * @see I18nThrowable#setMsgArgs(Object[])
   */
  public Object[] getMsgArgs() {
    // Returns the stored array itself, so changes made through it show up in later messages.
    return msgArgs;
  } // getMsgArgs()


  /**
   * Getter method for the advanced exception message locale.
   *
   * @return Locale
   * @see I18nThrowable#setMsgLocale(Locale)
   */
  public Locale getMsgLocale() {
    return msgLocale;
  } // getMsgLocale()


  /**
   * Setter method for the advanced exception message bundle name.
   *
   * @see I18nThrowable#getBundleName()
   */
  public void setBundleName(String bundle_name) {
    this.bundleName = bundle_name;
  } // setBundleName()


  /**
   * Setter method for the advanced exception message key.
   * A null key keeps the current key or, if none is set, uses the simple class name.
   *
   * @see I18nThrowable#getKey()
   */
  public void setKey(String new_key) {
    if (new_key != null) {
      key = new_key;
    } else {
      setDefaultKey();
    }
  } // setKey()


  /**
   * Setter method for the advanced exception message arguments.
   *
   * @see I18nThrowable#getMsgArgs()
   */
  public void setMsgArgs(Object[] msg_args) {
    // Keeps the caller's array without copying it. Null selects the key-only lookup in
    // getLocalizedMessage().
    this.msgArgs = msg_args;
  } // setMsgArgs()


  /**
   * Setter method for the advanced exception message locale.
   * A null locale is ignored.
   *
   * @see I18nThrowable#getMsgLocale()
   */
  public void setMsgLocale(Locale msg_locale) {
    if (msg_locale != null) {
      this.msgLocale = msg_locale;
    }
  } // setMsgLocale()


  /**
   * Translates the advanced exception message to a string.
   * Falls back to {@link I18nThrowable#getMessage()} if the bundle has no text for the key.
   *
   * @see Throwable#getMessage()
   * @see I18nThrowable#getMessage()
   * @see I18nThrowable#getMsgLocale()
   */
  public String getLocalizedMessage() {
    // The bundle is fetched on every call with the current name, locale and loader, so setters
    // called after construction change the result. Throwable.toString() calls this method, so
    // printing the exception also performs this lookup.
    AdvResourceBundle bundle = AdvResourceBundle.getAdvBundle(bundleName, msgLocale, bdlLoader);
    String result = null;
    // Only a null array selects the plain lookup; an empty array still goes through the overload
    // with arguments.
    if (msgArgs == null) {
      result = bundle.getString(key);
    } else {
      result = bundle.getString(key, msgArgs);
    }
    // With no text found, the result is the key itself, because getMessage() returns the key.
    if (result == null) {
      result = getMessage();
    }
    return result;
  } // getLocalizedMessage()


  /**
   * Returns the message key.
   *
   * @see Throwable#getMessage()
   * @see I18nThrowable#getLocalizedMessage()
   */
  public String getMessage() {
    // Returns the key after defaulting, so an exception created without a key reports its simple
    // class name even though Throwable was given null.
    return key;
  } // getMessage()


  /**
   * Getter method for the bundle class loader.
   *
   * @return ClassLoader
   * @see I18nThrowable#setBdlLoader(ClassLoader)
   */
  public ClassLoader getBdlLoader() {
    return bdlLoader;
  } // getBdlLoader()

  /**
   * Setter method for the bundle class loader.
   * <pre>
   * The constructors set the bundle class loader to the class loader of the
   * concrete exception class. A null loader is ignored.
   * </pre>
   *
   * @see I18nThrowable#getBdlLoader()
   */
  public void setBdlLoader(ClassLoader new_bdlLoader) {
    if (new_bdlLoader != null) {
      this.bdlLoader = new_bdlLoader;
    }
  } // setBdlLoader()

  /**
   * Cached class reference of I18nThrowable, resolved on first construction.
   *
   * @see I18nThrowable#I18nThrowable(java.lang.String,java.lang.Object[],java.util.Locale,
   * java.lang.Throwable)
   */
  static Class cachedClass;


} // I18nThrowable
