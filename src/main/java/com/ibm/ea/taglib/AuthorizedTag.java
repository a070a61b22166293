package com.ibm.ea.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag handler that checks that authenticated user is a member of a specified role.
 * 
 */

public class AuthorizedTag extends TagSupport {

    private String role;

    private int evalRole() throws JspException {

        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
    	
        // The servlet container returns false for requests with no authenticated user, so
        // anonymous visitors never see the body.
        if (request.isUserInRole(role)) {
            return EVAL_BODY_INCLUDE;
        } else {
        	return SKIP_BODY;
        }
    }

    /**
     * Processes the start tag.
     *
     * @return   EVAL_BODY_INCLUDE if the user is in the role, otherwise SKIP_BODY
     * @exception  JspTagException
     */
    public int doStartTag() throws JspException {
        try {
        	
			// Without a role attribute the body is never shown, so the tag hides content rather
			// than exposing it by default.
			if ((role != null) && (role != "")) {
	            return evalRole();
	        } else {
	        	return SKIP_BODY;
	        }
			
	    } catch (Exception ex) {
            // Any failure during the role check surfaces as a JspTagException carrying only the
            // original message; the cause and its stack trace are not kept.
            throw new JspTagException("AuthorizatedTag: " +
                    ex.getMessage());
        }

    }

    /**
     * Processes the end tag.
     *
     * @return  EVAL_PAGE
     * @exception  JspTagException
     */
    public int doEndTag() throws JspException {
        // Only the body depends on the role; the rest of the page is always rendered.
        return EVAL_PAGE;
    }

    public void release() {
    }	
    
    public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}


}
