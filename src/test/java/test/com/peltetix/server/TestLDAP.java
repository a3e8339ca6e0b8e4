/*
 * Opens a JNDI directory context against an LDAP server with a simple bind, using a fixed
 * principal and credential. Nothing is asserted: the test passes if the connection and bind
 * succeed, and fails with the exception thrown otherwise.
 */
package test.com.peltetix.server;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.InitialDirContext;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestLDAP extends AbstractServerTest
{
	public TestLDAP(String testName)
	{
		super(testName);
	}
				
	public static void main(String[] args)
	{
		junit.textui.TestRunner.run(TestLDAP.suite());
	}

	public static Test suite()
	{
		 TestSuite suite = new TestSuite(TestLDAP.class);
		 return suite;
	}
	
	public void test() throws Exception
	{
    // Set up the environment for creating the initial context
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, 
            "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, "ldap://192.168.1.100:389/");
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    env.put(Context.SECURITY_PRINCIPAL, "uid=test1,cn=users,dc=osxserver");
    env.put(Context.SECURITY_CREDENTIALS, "PASSWORD_PLACEHOLDER");
    // The context is discarded; building it is what opens the connection and performs the bind.
    new InitialDirContext(env);
	}
}
