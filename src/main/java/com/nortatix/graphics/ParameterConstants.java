package com.nortatix.graphics;

/**
 This interface defines parameter constants.
*/
public interface ParameterConstants
{
   /// field separator character.
   String FIELDSEPARATOR = "-";
   /// value separator character.
   String VALUESEPARATOR = ":";
   /// tail separator character.
   String TAILSEPARATOR = ",";
   /// parameter list must always be end with this character
   char   TERMINAL      = ' ';
   /// parameter value has not been set.
   int    UNSET         = -1;
   /// left parameter value.
   int    LEFT          = 0;
   /// right parameter value.
   int    RIGHT         = 1;
   /// center parameter value.
   int    CENTER        = 2;
   /// up parameter value.
   int    UP            = 3;
   /// down parameter value.
   int    DOWN          = 4;
}
