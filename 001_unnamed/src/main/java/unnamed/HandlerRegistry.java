/*
 * A base class for section handlers, with a static table of eleven pairs that maps a section class
 * to a handler class. The static initializer loads each class by name and leaves the field null
 * when loading throws, which disables only that pair. createFor tests a section against the
 * section classes in a fixed order, creates the matching handler with its no-argument constructor,
 * calls init with the timestamp and returns it. It returns null when nothing matches or creation
 * fails. Subclasses implement handle and may override init.
 */
package unnamed;

public abstract class HandlerRegistry
{

	/**
	 * Each section field pairs with the handler field of the same ordinal; a field stays null when
	 * Class.forName fails.
	 */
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
		// Each load has its own try, so a ClassNotFoundException for one name leaves the other
		// fields loaded.
		try
		{
			firstSectionClass = Class.forName("unnamed.InterBlockCoderB");
		}
		catch (Exception e)
		{
		}
		try
		{
			firstHandlerClass = Class.forName("unnamed.RectState");
		}
		catch (Exception e)
		{
		}

		try
		{
			secondSectionClass = Class.forName("unnamed.InterBlockCoderA");
		}
		catch (Exception e)
		{
		}
		try
		{
			secondHandlerClass = Class.forName("unnamed.StyledRectState");
		}
		catch (Exception e)
		{
		}

		try
		{
			thirdSectionClass = Class.forName("unnamed.InterBlockCoderC");
		}
		catch (Exception e)
		{
		}
		try
		{
			thirdHandlerClass = Class.forName("unnamed.OutlinedRectState");
		}
		catch (Exception e)
		{
		}

		try
		{
			fourthSectionClass = Class.forName("unnamed.IntraCoderA");
		}
		catch (Exception e)
		{
		}
		try
		{
			fourthHandlerClass = Class.forName("unnamed.IndexState");
		}
		catch (Exception e)
		{
		}

		try
		{
			fifthSectionClass = Class.forName("unnamed.NodeReference");
		}
		catch (Exception e)
		{
		}
		try
		{
			fifthHandlerClass = Class.forName("unnamed.RangeBlock");
		}
		catch (Exception e)
		{
		}

		try
		{
			sixthSectionClass = Class.forName("unnamed.MacroCoderA");
		}
		catch (Exception e)
		{
		}
		try
		{
			sixthHandlerClass = Class.forName("unnamed.ItemBlock");
		}
		catch (Exception e)
		{
		}

		try
		{
			// The fields are filled out of numeric order here; createFor pairs them by field, not
			// by the order they are loaded.
			tenthSectionClass = Class.forName("unnamed.InterCoderC");
		}
		catch (Exception e)
		{
		}
		try
		{
			tenthHandlerClass = Class.forName("unnamed.PairBlock");
		}
		catch (Exception e)
		{
		}

		try
		{
			eighthSectionClass = Class.forName("unnamed.SplitBlockCoderA");
		}
		catch (Exception e)
		{
		}
		try
		{
			eighthHandlerClass = Class.forName("unnamed.SegmentBlock");
		}
		catch (Exception e)
		{
		}

		try
		{
			ninthSectionClass = Class.forName("unnamed.SplitBlockCoderB");
		}
		catch (Exception e)
		{
		}
		try
		{
			ninthHandlerClass = Class.forName("unnamed.IndexedSegmentBlock");
		}
		catch (Exception e)
		{
		}

		try
		{
			seventhSectionClass = Class.forName("unnamed.IntraCoderB");
		}
		catch (Exception e)
		{
		}
		try
		{
			seventhHandlerClass = Class.forName("unnamed.SingleBlock");
		}
		catch (Exception e)
		{
		}

		try
		{
			eleventhSectionClass = Class.forName("unnamed.bs");
		}
		catch (Exception e)
		{
		}
		try
		{
			eleventhHandlerClass = Class.forName("unnamed.SegmentListBlock");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Set by init from the timestamp passed to createFor.
	 */
	public long timestamp;

	public abstract void handle(StreamControl ads);

	/**
	 * The default init stores only the timestamp and does not use the section.
	 */
	public void init(Section section, long timestamp)
	{
		this.timestamp = timestamp;
	}

	public static HandlerRegistry createFor(Section section, long timestamp)
	{
		// The tests run fifth, fourth, tenth, eighth, second, first, sixth, third, seventh, ninth,
		// eleventh, and the first match wins, so a section that is an instance of several section
		// classes gets the earliest pair's handler. Each test checks that the class loaded, so a
		// missing class is skipped instead of throwing.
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
				// A handler class needs an accessible no-argument constructor; if newInstance
				// throws, the handler stays null.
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
