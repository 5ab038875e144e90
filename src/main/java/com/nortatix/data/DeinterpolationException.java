package com.nortatix.data;

/** DeinterpolationException
@see com.nortatix.data.DataValue#deinterpolate
*/

public class DeinterpolationException
	extends InvalidDataException
	{
	/** Default constructor.
	*/

	public DeinterpolationException ()
		{
		super ();
		}

	/** String value constructor.
	*/

	public DeinterpolationException (String message)
		{
		super (message);
		}
	}
