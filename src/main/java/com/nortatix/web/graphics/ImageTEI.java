package com.nortatix.web.graphics;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
* Tag extra info for image tag
*/
public class ImageTEI extends TagExtraInfo {
	
public static final String GRAPHICS_VAR = "nortatix_graphics";
public static final String WIDTH_VAR = "nortatix_width";
public static final String HEIGHT_VAR = "nortatix_height";

/**
 * get information about  variables introduced into this scripting
 * environment by a particular tag instance given its tag data.
 */
public VariableInfo[] getVariableInfo( TagData data) {
	String id = data.getId();
	VariableInfo[] info;
	int i;
	if (id != null) {
		info = new VariableInfo[4];
		i = 3;
    		info[i--] = new VariableInfo(id, "java.util.List", true, VariableInfo.AT_END);
	} else {
		info = new VariableInfo[3];
		i = 2;
	}
   	info[i--] = new VariableInfo(GRAPHICS_VAR,"com.nortatix.graphics.AnnotatedGraphics2D",true,VariableInfo.AT_BEGIN);
   	info[i--] = new VariableInfo(WIDTH_VAR,"java.lang.Integer",true,VariableInfo.AT_BEGIN);
   	info[i--] = new VariableInfo(HEIGHT_VAR,"java.lang.Integer",true,VariableInfo.AT_BEGIN);
	return info;
}

/**
 * Is this tag valid given the particular TagData
 */
public boolean isValid(TagData data) {
  	return true;
}

}
