/*
 * Builds the ordered list of bundle-name suffixes to try for a locale and caches it. The list runs
 * from the most specific suffix down to the language, then the empty base suffix, then the default
 * locale's suffixes. The single static method is synchronized, so the cache lookup and the
 * insertion happen as one step. Callers get an enumeration over the cached vector itself.
 */
package com.daltevex.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class LocaleHelper {
    /**
     * Cache key pairing the requested locale with the default locale at call time, so a changed
     * default produces a new entry. Both fields must be non-null for hashCode and equals to work.
     */
    private static class LocalePair {
        Locale locale;
        Locale fallbackLocale;
        public int hashCode() { return locale.hashCode() + fallbackLocale.hashCode(); }
        public boolean equals(Object o) {
            if (o ==null || !(o instanceof LocalePair)) return false;
            LocalePair other = (LocalePair) o;
            return locale.equals(other.locale) && fallbackLocale.equals(other.fallbackLocale);
        }
        LocalePair(Locale l, Locale f) {
            locale = l;
            fallbackLocale = f;
        }
    }

    // key: LocalePair, value: Vector of String
    private static Hashtable candidateCache = new Hashtable();


    public synchronized static Enumeration getCandidateSuffixes(Locale locale) {
        LocalePair key = new LocalePair(locale, Locale.getDefault());
        Vector candidates = (Vector) candidateCache.get(key);
        if (candidates != null) {
            return candidates.elements();
        }
        // With locale de_CH and default en_US, the list becomes _de_CH, _de, the empty string,
        // _en_US, _en. An empty locale string contributes only the empty suffix.
        String localeString = locale.toString();
        StringBuffer result = new StringBuffer();
        result.append('_').append(localeString);
        if (localeString.length() == 0) result.setLength(0);
        candidates = new Vector();
        // Strip one "_" segment at a time, from the full suffix down to the language
        while (result.length() != 0) {
            String bundle_name = result.toString();
            candidates.addElement(bundle_name);
            // The buffer always starts with '_', so each pass cuts off one segment and the loop
            // ends once the cut lands on index 0.
            int l = bundle_name.lastIndexOf('_');
            if (l != -1) result.setLength(l);
        }
        // Add the default bundle
        candidates.addElement("");
        // If this locale is not the default locale instance, add the default locale to the list.
        if (locale != Locale.getDefault()) {
            // The check above compares instances, so an equal but distinct Locale still gets the
            // default's suffixes appended.
            String default_localeString = Locale.getDefault().toString();
            result = new StringBuffer();
            result.append('_').append(default_localeString);
            if (default_localeString.length() == 0) result.setLength(0);
            while (result.length() != 0) {
                String bundle_name = result.toString();
                candidates.addElement(bundle_name);
                int l = bundle_name.lastIndexOf('_');
                if (l != -1) result.setLength(l);
            }
        }
        candidateCache.put(key, candidates);
        return candidates.elements();
    }

}
