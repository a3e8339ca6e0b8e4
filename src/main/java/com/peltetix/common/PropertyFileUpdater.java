/*
 * Command-line tool that merges a source properties file into a target file and then rewrites the
 * target. A source key is copied when the target lacks it, or when the source value begins with
 * the target's current value; otherwise the target keeps its own value. Any failure after the
 * argument check is printed as a stack trace rather than thrown.
 */
package com.peltetix.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class is used to apply new settings from one Properties file to another.
 * 
 */

public class PropertyFileUpdater {
	public static void main(String[] args) {
		if (args.length < 2) {
			System.out
					.println("Usage: java PropertyFileUpdater [source properties file] [destination properties file]");
			return;
		}

		File sourceFile = new File(args[0]);
		File targetFile = new File(args[1]);

		try {
			if (!sourceFile.isFile()) {
				System.out.println("Did not find the source file: "
						+ sourceFile.getPath());
				return;
			}

			if (!targetFile.isFile()) {
				System.out.println("Did not find the target file: "
						+ targetFile.getPath() + ", creating it...");
				// The empty target file lets the load below succeed, so every source key is then
				// added.
				targetFile.createNewFile();
			}

			Properties sourceProperties = new Properties();
			Properties targetProperties = new Properties();

			sourceProperties.load(new FileInputStream(sourceFile));
			targetProperties.load(new FileInputStream(targetFile));

			Enumeration sourcePropertyList = sourceProperties.propertyNames();

			while (sourcePropertyList.hasMoreElements()) {
				String currentProperty = (String) sourcePropertyList
						.nextElement();
				String sourcePropertyValue = (String) sourceProperties
						.get(currentProperty);

				// For example, target "1.0" with source "1.0.5" is replaced, and target "2.0" with
				// source "1.0" is kept; an empty target value is always replaced, since every
				// string starts with "".
				if ((targetProperties.get(currentProperty) == null)
						|| (sourcePropertyValue
								.startsWith((String) targetProperties
										.get(currentProperty)))) {
					targetProperties.put(currentProperty, sourcePropertyValue);
				}
			}

			FileOutputStream outputStream = new FileOutputStream(targetFile);

			targetProperties.store(outputStream, "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
