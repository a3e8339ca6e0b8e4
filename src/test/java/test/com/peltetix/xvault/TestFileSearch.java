/*
 * Checks XVaultSession.getSearchQuery against expected SQL LIKE clauses for the same ten inputs,
 * first with the leading-wildcard flag false and then true. Keywords and expected queries are
 * paired by index in two parallel Vectors, so both lists must stay in the same order. Each pair is
 * compared after trim and lowercase.
 */
package test.com.peltetix.xvault;

import com.reusable.logging.Logger;
import com.peltetix.xvault.XVaultSession;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import test.com.peltetix.BaseTest;

public class TestFileSearch extends BaseTest
{
	private static final Logger logger =
		Logger.getLogger( TestFileSearch.class.getName() );

	public TestFileSearch (String inName)
	{	super( inName );	}

	//
	//  Main method - Runs the tests
	//
	public static void main (String[] args)
	{	TestRunner.run (TestFileSearch.suite ());  }


	//
	//  Method to run JUnit tests
	//
	public static Test suite ()
	{
		TestSuite suite
			= new TestSuite ( TestFileSearch.class );
		return suite;
	}


	public void testFileSearchQueryGenerationWithoutLeadingWildcard()
		throws Exception
	{
		Vector keywords = new Vector();
		Vector queryResults = new Vector();
		String dbFieldName = "xc_file.display_name";


		keywords.add( "blah" );
		// With the flag false, a lone term gets only a trailing %.
		queryResults.add(
			dbFieldName + " like 'blah%'"
		);

		// With several terms, each term is wrapped in % on both sides and the terms are joined
		// with "and". A quoted phrase stays one term.
		keywords.add( "test blah \"whee blah\"" );
		queryResults.add(
			dbFieldName + " like '%test%' and "
			+ dbFieldName + " like '%blah%' and "
			+ dbFieldName + " like '%whee blah%'"
		);

		keywords.add( "and and and" );
		// Input made only of connectives yields an empty query.
		queryResults.add( "" );

		keywords.add( "and test blah or or" );
		// Leading and trailing connectives are dropped.
		queryResults.add(
			dbFieldName + " like '%test%' and "
			+ dbFieldName + " like '%blah%'"
		);

		keywords.add( "test's vault" );
		// The apostrophe is doubled, as SQL string literals require.
		queryResults.add(
			dbFieldName + " like '%test''s%' and " + dbFieldName + " like '%vault%'"
		);

		keywords.add( "blah and test or set" );
		// An "or" between terms becomes an SQL or, and the expected text has no parentheses.
		queryResults.add(
			dbFieldName + " like '%blah%' and " + dbFieldName + " like '%test%'"
			+ " or " + dbFieldName + " like '%set%'"
		);

		keywords.add( "or and or blah" );
		// Once the leading connectives are dropped, one term remains, so the single-term rule
		// applies.
		queryResults.add(
			dbFieldName + " like 'blah%'"
		);

		keywords.add( "*test*.txt" );
		// A * maps to %, and no other wildcards are added.
		queryResults.add(
			dbFieldName + " like '%test%.txt'"
		);

		keywords.add( "teb*" );
		queryResults.add(
			dbFieldName + " like 'teb%'"
		);

		keywords.add( "ts" );
		// A short term follows the same single-term rule, giving 'ts%'.
		queryResults.add(
			dbFieldName + " like 'ts%'"
		);


		for ( int x = 0; x < keywords.size(); x++ )
		{
			String currKeyword =
				(String)keywords.elementAt( x );
			String currQuery =
				(String)queryResults.elementAt( x );
			String queryResult = XVaultSession.getSearchQuery( currKeyword, dbFieldName , false);
			// Case and surrounding whitespace differences do not fail a pair.
			assertEquals( currQuery.trim().toLowerCase(),
						  queryResult.trim().toLowerCase() );
		}
	}

	public void testFileSearchQueryGenerationWithLeadingWildcard()
		throws Exception
	{
		Vector keywords = new Vector();
		Vector queryResults = new Vector();
		String dbFieldName = "xc_file.display_name";


		keywords.add( "blah" );
		// With the flag true, a lone term gets % on both sides.
		queryResults.add(
			dbFieldName + " like '%blah%'"
		);

		keywords.add( "test blah \"whee blah\"" );
		queryResults.add(
			dbFieldName + " like '%test%' and "
			+ dbFieldName + " like '%blah%' and "
			+ dbFieldName + " like '%whee blah%'"
		);

		keywords.add( "and and and" );
		queryResults.add( "" );

		keywords.add( "and test blah or or" );
		queryResults.add(
			dbFieldName + " like '%test%' and "
			+ dbFieldName + " like '%blah%'"
		);

		keywords.add( "test's vault" );
		queryResults.add(
			dbFieldName + " like '%test''s%' and " + dbFieldName + " like '%vault%'"
		);

		keywords.add( "blah and test or set" );
		queryResults.add(
			dbFieldName + " like '%blah%' and " + dbFieldName + " like '%test%'"
			+ " or " + dbFieldName + " like '%set%'"
		);

		keywords.add( "or and or blah" );
		queryResults.add(
			dbFieldName + " like '%blah%'"
		);

		keywords.add( "*test*.txt" );
		queryResults.add(
			dbFieldName + " like '%test%.txt'"
		);

		keywords.add( "teb*" );
		// A term with its own * is left as given, even with the flag true.
		queryResults.add(
			dbFieldName + " like 'teb%'"
		);

		keywords.add( "ts" );
		queryResults.add(
			dbFieldName + " like '%ts%'"
		);


		for ( int x = 0; x < keywords.size(); x++ )
		{
			String currKeyword =
				(String)keywords.elementAt( x );
			String currQuery =
				(String)queryResults.elementAt( x );
			String queryResult = XVaultSession.getSearchQuery( currKeyword, dbFieldName , true);
			assertEquals( currQuery.trim().toLowerCase(),
						  queryResult.trim().toLowerCase() );
		}
	}

	static Class class$(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
