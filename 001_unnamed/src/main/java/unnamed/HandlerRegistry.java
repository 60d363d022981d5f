package unnamed;

public abstract class HandlerRegistry
{

	public static Class firstSectionClass;
	public static Class firstHandlerClass;
	public static Class secondSectionClass;
	public static Class secondHandlerClass;
	public static Class thirdSectionClass;
	public static Class thirdHandlerClass;
	public static Class fourthSectionClass;
	public static Class fourthHandlerClass;
	public static Class fifthSectionClass;
	public static Class fifthHandlerClass;
	public static Class sixthSectionClass;
	public static Class sixthHandlerClass;
	public static Class seventhSectionClass;
	public static Class seventhHandlerClass;
	public static Class eighthSectionClass;
	public static Class eighthHandlerClass;
	public static Class ninthSectionClass;
	public static Class ninthHandlerClass;
	public static Class tenthSectionClass;
	public static Class tenthHandlerClass;
	public static Class eleventhSectionClass;
	public static Class eleventhHandlerClass;

	static
	{
		try
		{
			firstSectionClass = Class.forName("fi");
		}
		catch (Exception e)
		{
		}
		try
		{
			firstHandlerClass = Class.forName("i6");
		}
		catch (Exception e)
		{
		}

		try
		{
			secondSectionClass = Class.forName("ff");
		}
		catch (Exception e)
		{
		}
		try
		{
			secondHandlerClass = Class.forName("i7");
		}
		catch (Exception e)
		{
		}

		try
		{
			thirdSectionClass = Class.forName("fm");
		}
		catch (Exception e)
		{
		}
		try
		{
			thirdHandlerClass = Class.forName("i8");
		}
		catch (Exception e)
		{
		}

		try
		{
			fourthSectionClass = Class.forName("fh");
		}
		catch (Exception e)
		{
		}
		try
		{
			fourthHandlerClass = Class.forName("i9");
		}
		catch (Exception e)
		{
		}

		try
		{
			fifthSectionClass = Class.forName("b5");
		}
		catch (Exception e)
		{
		}
		try
		{
			fifthHandlerClass = Class.forName("ja");
		}
		catch (Exception e)
		{
		}

		try
		{
			sixthSectionClass = Class.forName("fk");
		}
		catch (Exception e)
		{
		}
		try
		{
			sixthHandlerClass = Class.forName("jb");
		}
		catch (Exception e)
		{
		}

		try
		{
			tenthSectionClass = Class.forName("fl");
		}
		catch (Exception e)
		{
		}
		try
		{
			tenthHandlerClass = Class.forName("jc");
		}
		catch (Exception e)
		{
		}

		try
		{
			eighthSectionClass = Class.forName("fg");
		}
		catch (Exception e)
		{
		}
		try
		{
			seventhHandlerClass = Class.forName("jd");
		}
		catch (Exception e)
		{
		}

		try
		{
			ninthSectionClass = Class.forName("fn");
		}
		catch (Exception e)
		{
		}
		try
		{
			eighthHandlerClass = Class.forName("je");
		}
		catch (Exception e)
		{
		}

		try
		{
			seventhSectionClass = Class.forName("fj");
		}
		catch (Exception e)
		{
		}
		try
		{
			ninthHandlerClass = Class.forName("jf");
		}
		catch (Exception e)
		{
		}

		try
		{
			eleventhSectionClass = Class.forName("bs");
		}
		catch (Exception e)
		{
		}
		try
		{
			eleventhHandlerClass = Class.forName("jg");
		}
		catch (Exception e)
		{
		}
	}

	public long timestamp;

	public abstract void handle(StreamControl ads);

	public void init(Section section, long timestamp)
	{
		this.timestamp = timestamp;
	}

	public static HandlerRegistry createFor(Section section, long timestamp)
	{
		Class handlerClass = null;
		if (fifthSectionClass != null && fifthSectionClass.isInstance(section))
		{
			handlerClass = fifthHandlerClass;
		}
		else if (fourthSectionClass != null && fourthSectionClass.isInstance(section))
		{
			handlerClass = fourthHandlerClass;
		}
		else if (tenthSectionClass != null && tenthSectionClass.isInstance(section))
		{
			handlerClass = tenthHandlerClass;
		}
		else if (eighthSectionClass != null && eighthSectionClass.isInstance(section))
		{
			handlerClass = eighthHandlerClass;
		}
		else if (secondSectionClass != null && secondSectionClass.isInstance(section))
		{
			handlerClass = secondHandlerClass;
		}
		else if (firstSectionClass != null && firstSectionClass.isInstance(section))
		{
			handlerClass = firstHandlerClass;
		}
		else if (sixthSectionClass != null && sixthSectionClass.isInstance(section))
		{
			handlerClass = sixthHandlerClass;
		}
		else if (thirdSectionClass != null && thirdSectionClass.isInstance(section))
		{
			handlerClass = thirdHandlerClass;
		}
		else if (seventhSectionClass != null && seventhSectionClass.isInstance(section))
		{
			handlerClass = seventhHandlerClass;
		}
		else if (ninthSectionClass != null && ninthSectionClass.isInstance(section))
		{
			handlerClass = ninthHandlerClass;
		}
		else if (eleventhSectionClass != null && eleventhSectionClass.isInstance(section))
		{
			handlerClass = eleventhHandlerClass;
		}

		HandlerRegistry handler = null;

		if (handlerClass != null)
		{
			try
			{
				handler = (HandlerRegistry) handlerClass.newInstance();
				handler.init(section, timestamp);

			}
			catch (Exception e)
			{
			}
		}

		return handler;
	}
}
