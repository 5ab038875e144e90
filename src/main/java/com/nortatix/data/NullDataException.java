package com.nortatix.data;

/**
  Exception indicating that a data operation could not be done, do to empty data.
  <p><em>Note that "null" is here used to mean empty in other senses than the Java null value:</em><ul>
      <li>A zero-length string</li>
      <li>A non-initialized DataValue</li>
  </ul>
**/

public
class NullDataException extends InvalidDataException {
    /**
        Null constructor
    **/
    public
    NullDataException() {
        super();
    }

    /**
        Specialized constructor
    **/

    public
    NullDataException(String msg) {
	super(msg);
    }

}
