/*
 * Configuration-specific QTIException whose eight constructors pass every combination of code,
 * message, cause and parameters straight to the parent, adding no state or behaviour of its own.
 */
package ralridor.util.exception;

/**
 * Catching QTIException also catches this type, since it only narrows the category of the error.
 */
public class ConfigurationException extends QTIException
{
	public ConfigurationException(String code)
	{
		super(code);
	}

	public ConfigurationException(String code, Object[] parameters)
	{
		super(code, parameters);
	}

	public ConfigurationException(String code, String message)
	{
		super(code, message);
	}

	public ConfigurationException(String code, String message, Object[] parameters)
	{
		super(code, message, parameters);
	}

	public ConfigurationException(String code, Exception exception)
	{
		super(code, exception);
	}

	public ConfigurationException(String code, Exception exception, Object[] parameters)
	{
		super(code, exception, parameters);
	}

	public ConfigurationException(String code, String message, Exception exception)
	{
		super(code, message, exception);
	}

	public ConfigurationException(String code, String message, Exception exception, Object[] parameters)
	{
		super(code, message, exception, parameters);
	}
}
