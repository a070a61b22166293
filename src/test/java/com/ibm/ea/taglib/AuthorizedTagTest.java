/*
 * Tests that the tag includes its body only when the request reports the user in the set role,
 * skips it for null or empty roles without querying the request, and wraps role-check failures in
 * JspTagException.
 */
package com.ibm.ea.taglib;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import org.junit.Test;

public class AuthorizedTagTest {

    /**
     * JUnit 4 creates a new test instance per method, so stubs never leak between tests, while
     * both tags built within one test share this request.
     */
    private final HttpServletRequest request = mock(HttpServletRequest.class);

    private AuthorizedTag tag(String role) {
        PageContext pageContext = mock(PageContext.class);
        when(pageContext.getRequest()).thenReturn(request);
        AuthorizedTag tag = new AuthorizedTag();
        tag.setPageContext(pageContext);
        tag.setRole(role);
        return tag;
    }

    @Test
    public void showsBodyOnlyToUsersInRole() throws Exception {
        when(request.isUserInRole("manager")).thenReturn(true);
        AuthorizedTag tag = tag("manager");
        assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
        assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
        // "clerk" is unstubbed, so the mock answers false.
        assertEquals(Tag.SKIP_BODY, tag("clerk").doStartTag());
    }

    @Test
    public void hidesBodyWithoutRole() throws Exception {
        assertEquals(Tag.SKIP_BODY, tag(null).doStartTag());
        assertEquals(Tag.SKIP_BODY, tag("").doStartTag());
        // Covers both tags above: neither null nor "" reaches the role check.
        verify(request, never()).isUserInRole(any());
    }

    @Test
    public void failureBecomesJspTagException() {
        when(request.isUserInRole("manager")).thenThrow(new IllegalStateException("boom"));
        JspTagException ex = assertThrows(JspTagException.class, () -> tag("manager").doStartTag());
        // The exception message is a fixed prefix followed by the cause's message.
        assertEquals("AuthorizatedTag: boom", ex.getMessage());
    }
}
