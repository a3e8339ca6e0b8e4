package com.peltetix.common;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * This class provides the list of available Locales, ordered alphabetically by
 * their display name.
 * 
 */
public class XCLocale implements Comparator {
	/**
	 * Captured once when the class loads, so a later Locale.setDefault is not seen by isDefault.
	 */
	private static Locale defaultLocale = Locale.getDefault();
	private static Vector localeList = null;

	/**
	 * Built on the first call and reused afterwards.
	 */
	public static Vector getList() {
		if (localeList == null) {
			localeList = new Vector();

			Map listedNames = new HashMap();

			// Only locales that DateFormat supports are offered.
			Locale[] tempList = DateFormat.getAvailableLocales();

			for (int x = 0; x < tempList.length; x++) {
				Locale tempLocale = tempList[x];
				// Locales without names and/or countries, and duplicate
				// names, are skipped
				if ((tempLocale.getDisplayName(Locale.US) != null)
						&& (tempLocale.getDisplayName(Locale.US).length() > 0)
						&& (tempLocale.getCountry().length() > 0)
						&& (listedNames.get(tempLocale.getDisplayName(Locale.US)) == null)) {
					localeList.add(tempLocale);
					listedNames.put(tempLocale.getDisplayName(Locale.US),
							new Boolean(true));
				}
			}
			// Sorted by US English display name with case-sensitive String ordering, independent
			// of the default locale.
			Collections.sort(localeList, new XCLocale());
		}
		return localeList;
	}

	/**
	 * This method overrides the compare method to compare two Locales based on
	 * their names so that they can be sorted and returned based on name in a
	 * list.
	 */
	public int compare(Object o1, Object o2) {
		Locale locale1 = (Locale) o1;
		Locale locale2 = (Locale) o2;

		return locale1.getDisplayName(Locale.US).compareTo(
				locale2.getDisplayName(Locale.US));
	}

	/**
	 * This method checks to see if the Locale passed in has the same country
	 * and language as the default Locale.
	 */
	public static boolean isDefault(Locale inLocale) {
		// Only country and language are compared; the variant is ignored.
		if (inLocale.getCountry().equals(defaultLocale.getCountry())
				&& inLocale.getLanguage().equals(defaultLocale.getLanguage())) {
			return true;
		} else {
			return false;
		}
	}
}
