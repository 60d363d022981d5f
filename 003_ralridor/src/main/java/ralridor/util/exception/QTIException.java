/*
 * Exception carrying an error code that getMessage resolves against the RalriDor_errors resource
 * bundle, so callers see the bundle's text for that code when it has one. The constructors forward
 * unchanged to XMLException, whose code and message fields getMessage reads.
 */
package ralridor.util.exception;

import com.zallador.commons.xml.XMLException;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class QTIException extends XMLException 
{

	public QTIException(String code)
	{
		super(code);
	}

	public QTIException(String code, Object[] parameters)
	{
		super(code, parameters);
	}

	public QTIException(String code, String message)
	{
		super(code, message);
	}

	public QTIException(String code, String message, Object[] parameters)
	{
		super(code, message, parameters);
	}

	public QTIException(String code, Exception exception)
	{
		super(code, exception);
	}

	public QTIException(String code, Exception exception, Object[] parameters)
	{
		super(code, exception, parameters);
	}

	public QTIException(String code, String message, Exception exception)
	{
		super(code, message, exception);
	}

	public QTIException(String code, String message, Exception exception, Object[] parameters)
	{
		super(code, message, exception, parameters);
	}
	
	/**
	 * Get the internationalized message, falling back to the plain message.
	 * 
	 * @return String
	 */
	public String getMessage()
	{
		String msg = message;

		try
		{
			// A missing bundle or a code absent from it throws here, skipping straight to the
			// catch.
			String aux = ResourceBundle.getBundle("RalriDor_errors").getString(code);
			if (aux != null)
			{
				msg = aux;
			}

			msg = formatMessage(msg);
		}
		catch (Exception e)
		{
			// On failure the unformatted plain message is returned and only a warning is logged.
			Logger.getLogger(this.getClass()).warn("Error getting the message '" + message + "'." + e.getMessage());
			msg = message;
		}

		return msg;
	}
}
