package com.peltetix.common;

import com.reusable.logging.Logger;
import com.peltetix.GeneralProperties;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

/**
 * This class is used to process templates and replace the variables therein.
 * 
 */
public class TemplateProcessor {
	/**
	 * This is the maximum length of any variable that can be entered on a
	 * template.
	 */
	public static final int MAX_VARIABLE_LENGTH = 32;
	private static final Logger logger = Logger
			.getLogger(TemplateProcessor.class.getName());

	/**
	 * This method will process a template, replacing any variables that it can.
	 * 
	 * @param templateString
	 *            - The template we are processing.
	 * @param templateValues
	 *            - This is the list of variables and values that we are
	 *            processing. The key of the HashMap would contain the variable
	 *            name and the value of the hashmap would contain the value that
	 *            needs to replace the variable in the template.
	 * @return The template string with any variables in the template that we
	 *         could replace replaced.
	 */
	public static String process(String templateString,
			Map templateValues) {
		StringBuffer templateBuffer = new StringBuffer(templateString);

		int index = 0;
		// This caps loop passes, one per '@' found, not replacements, so at most 10 '@' are
		// examined per call.
		int maxVariables = 10;
		int count = 0;

		while (true) {
			if (count >= maxVariables) {
				break;
			}

			if ((index = templateBuffer.toString().indexOf("@", index)) <= -1) {
				break;
			}

			int endIndex = templateBuffer.toString().indexOf("@", index + 1);

			// Moving past this '@' means that, when the name is rejected, the closing '@' can open
			// the next candidate. In "a@b c@x@", the space rejects "b c" and "@x@" is tried next.
			index++;
			if (endIndex > -1) {
				int lengthBefore = templateBuffer.length();
				// After a replacement the search resumes just after the inserted value, which is
				// never rescanned. For "@x@!" with x = "hello", index becomes 2 + 1 + 6 - 4 = 5,
				// the '!'.
				if (processVariable(templateBuffer, index - 1, endIndex,
						templateValues)) {
					// If we were able to process the variable, we skip to the
					// end of the variable and then continue processing.
					index = endIndex + 1 + templateBuffer.length()
							- lengthBefore;
				}
			}
			count++;
		}

		return templateBuffer.toString();
	}

	/**
	 * This method replaces the variable between the given indexes with its
	 * value, if one exists.
	 * 
	 * @param templateBuffer
	 * @param startIndex
	 * @param endIndex
	 * @param variableValues
	 * @return True if we were able to handle the variable, false if there was
	 *         an error.
	 */
	private static boolean processVariable(StringBuffer templateBuffer,
			int startIndex, int endIndex, Map variableValues) {
		// Returns false only for a name that is too long or has an invalid character. A valid name
		// with no value still returns true, so the search skips past its closing '@'.
		String variableName = templateBuffer.substring(startIndex + 1,
				endIndex);

		if (variableName.length() > MAX_VARIABLE_LENGTH) {
			return false;
		}

		for (int x = 0; x < variableName.length(); x++) {
			if (!validCharacter(variableName.charAt(x))) {
				return false;
			}
		}

		if (variableValues.containsKey(variableName)) {
			// The value is inserted through toString, replacing both '@' delimiters.
			templateBuffer.replace(startIndex, endIndex + 1, variableValues.get(
					variableName).toString());
		}
		return true;
	}

	/**
	 * This method will identify whether a character is a valid character to be
	 * used in a template variable.
	 * 
	 * @param inCharacter
	 *            - The character that we are checking.
	 * @return True if the character is valid, false otherwise.
	 */
	private static boolean validCharacter(char inCharacter) {
		// Letters are folded to lower case, so A-Z are accepted along with a-z, digits, '_', '-'
		// and '.'.
		inCharacter = Character.toLowerCase(inCharacter);
		if (((inCharacter >= 'a') && (inCharacter <= 'z'))
				|| ((inCharacter >= '0') && (inCharacter <= '9'))
				|| (inCharacter == '_') || (inCharacter == '-')
				|| (inCharacter == '.')) {
			return true;
		}

		return false;
	}

	/**
	 * This method will return a String containing the data of the template
	 * requested.
	 * 
	 * @param templateName
	 *            - The file name of the template that is being requested.
	 * @param generalProperties
	 *            - The property object containing the general properties being
	 *            used, this can be configured to allow for the templates to be
	 *            in various locations.
	 * @return A string containing the data of the template.
	 * @throws IOException
	 *             - Thrown if the template cannot be read.
	 */
	public static String getTemplateAsString(String templateName,
			GeneralProperties generalProperties) throws IOException {
		// A file in the "custom" subdirectory takes precedence over one of the same name in the
		// templates directory.
		File customTemplateDirectory = new File(generalProperties
				.getTemplatesDirectory(), "custom");
		File templateDirectory = new File(generalProperties
				.getTemplatesDirectory());

		File templateFile = new File(customTemplateDirectory, templateName);

		if (!templateFile.exists()) {
			templateFile = new File(templateDirectory, templateName);
		}

		// FileReader decodes with the platform default character set.
		FileReader fileReader = new FileReader(templateFile);

		char[] buffer = new char[1024];
		int bytesRead = 0;

		StringBuffer templateBuffer = new StringBuffer();

		while ((bytesRead = fileReader.read(buffer, 0, 1024)) > -1) {
			templateBuffer.append(buffer, 0, bytesRead);
		}
		fileReader.close();

		return templateBuffer.toString();

	}
}
