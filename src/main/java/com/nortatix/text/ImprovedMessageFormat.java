package com.nortatix.text;

import com.nortatix.core.InvalidParameterException;

import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;

/**
 * ImprovedMessageFormat augments and improves MessageFormat.
 *
 * <P>This class is Serializable following the Serialization semantics
 * of its superclass.
 *
 * @see         java.text.MessageFormat
 * @see         Format
 * @see         NumberFormat
 * @see         DecimalFormat
 * @see         ChoiceFormat
 * @see         DateFormat
 * @see         SimpleDateFormat
 * @see         Locale
 */
public 
class ImprovedMessageFormat extends MessageFormat
{

     /**
     * Constant:  Static tokenizer, duplicated for each count.
     */
    private final static
    Tokenizer S_tokenizer = new Tokenizer().collapseWhite(true).
                                            ordinaryChar('"');

    /**
     * Variable:  Format count.
     */
    private    int M_countFormat;


    /**
     * Variable:  MessageFormat specifier.
     */
    private  String M_specs;


    /**
     * Improved MessageFormat.
     */
    public
    ImprovedMessageFormat(String formatSpecifier)
    {
        super(formatSpecifier);
    }

    /**
     * Set format pattern.
     */
    public
    void applyPattern(String formatSpecifier)
    {
        super.applyPattern(formatSpecifier);

        //  Save format specifier.
        M_specs = formatSpecifier;

        //  Count formats in the specifier.
        try {countFormats();} catch(InvalidParameterException expt)
        {
            M_countFormat = -1; 
            expt.printStackTrace();
        }
    }


    /**
     * Count format arguments in the formar specifier.
     */
    private final
    void countFormats() throws InvalidParameterException
    {
        //  Initialize local variables.
        int  countFormat   = 0;
        int  isQuoted      = 0;
        int  isArgumentNum = 0;
        int  isBrace       = 0;
        int  token;

        //  Parse format specifier and count formats.
        try
        {
            //  Initialize tokenizer.
            Tokenizer tokenizer = ((Tokenizer) S_tokenizer.dup()).setInput(new StringReader(M_specs));

            //  Loop.
            while(true)
            {
                //  Get the next token.
                token = tokenizer.nextToken();


                //  Process the token.
                switch(token)
                {
                //  Process quote token.
                case Tokenizer.QUO:
                    //  Reject the quote if expecting argument number.
                    if(isArgumentNum != 0)
                    {
                        throw new
                        InvalidParameterException
                                ("CountedMessageFormat:countFormats:"+
                                 "'"+M_specs+"' has a quote character (') "+
                                 "instead of a number after {"+
                                 " character");
                    }

                    //  Process quote state.
                    isQuoted = (isQuoted != 0 ? 0 : 1);
                    break;


                //  Process word token.
                case Tokenizer.TEX:


                    //  Reject the word if expecting argument number.
                    if(isArgumentNum != 0)
                    {
                        throw new
                        InvalidParameterException
                                ("CountedMessageFormat:countFormats:"+
                                 "'"+M_specs+"' has text characters "+
                                 "instead of a number after {"+
                                 " character");
                    }
                    break;


                //  Process number token.
                case Tokenizer.NUM:
                    //  Continue if quoted.
                    if(isQuoted != 0) break;

                    //  Continue if not expecting argument number.
                    if(isArgumentNum == 0) break;

                    //  Get the numeric value of the token.
                    double argValue = tokenizer.numericValue();

                    //  Ensure argument number is an integer.
                    if(argValue != (int)argValue)
                    {
                        throw new 
                        InvalidParameterException
                                ("CountedMessageFormat:countFormats:"+
                                 "'"+M_specs+"' "+
                                 "has a decimal number '"+argValue+"'"+
                                 " instead of an integer after {"+
                                 " character");
                    }

                    //  Ensure argument number is in range.
                    if(argValue < 0 || argValue > 9)
                    {
                        throw new
                        InvalidParameterException
                                ("CountedMessageFormat:countFormats:"+
                                 "'"+M_specs+"' "+
                                 "has a number '"+argValue+"'"+
                                 " that is not in the range"+
                                 " of 0-9 after { character"); 
                    }

                    //  Process argument number.
                    countFormat++; isArgumentNum = 0;
                    break;


                //  Process "{" character.
                case '{': 
                    if(isQuoted == 0)
                    {
                        //  Ensure not nested within another {} block.
                        if(isBrace != 0)
                        {
                            throw new
                            InvalidParameterException
                                    ("CountedMessageFormat:countFormats:"+
                                     "'"+M_specs+"' "+
                                     "has an unquoted { character "+
                                     "before the previous { "+
                                     "character has had a "+
                                     "matching } character");
                        }
    
                        //  Process { character.
                        isArgumentNum = 1; isBrace = 1;
                    }
                    break;


                //  Process "}" character.
                case '}': 
                    if(isQuoted == 0)
                    {
                        //  Ensure a preceding { character.
                        if(isBrace == 0)
                        {
                            throw new
                            InvalidParameterException
                                    ("CountedMessageFormat:countFormats:"+
                                     "'"+M_specs+"' "+
                                     "has an unquoted } character "+
                                     "without a preceding { "+
                                     "character");
                        }

                        //  Ensure argument number present in braces.
                        if(isArgumentNum != 0)
                        {
                            throw new
                            InvalidParameterException
                                    ("CountedMessageFormat:countFormats:"+
                                     "'"+M_specs+"' "+
                                     "has an unquoted {} pair "+
                                     "without an argument number "+
                                     "between the characters");
                        }

                        //  Process } character.
                        isBrace = 0;
                    }
                    break;


                //  Process EOF condition.
                case Tokenizer.EOF:
                    //  Ensure balanced braces.
                    if(isBrace != 0)
                    {
                        throw new
                        InvalidParameterException
                                ("CountedMessageFormat:countFormats:"+
                                 "'"+M_specs+"' "+
                                 "has an uneven number of "+
                                 "unquoted { and } characters");
                    }
                    break;


                //  Continue.
                default: break;
                }


                //  Return count on EOF condition.
                if(token == Tokenizer.EOF)
                {
                    //  Save the format arguments count.
                    M_countFormat = countFormat;
                    return;
                }
            }
        }
        catch(IOException expt) {throw new Error(expt.getMessage());}
    }

    /**
     * Get the number of format arguments in the format specifier.
     * 
     * @param       None.
     *
     * @return      The format count (or -1 on non-recoverable format error).
     *
     * @exception   None.
     */
    public
    int getFormatCount()
    {
        return(M_countFormat);
    }
};
