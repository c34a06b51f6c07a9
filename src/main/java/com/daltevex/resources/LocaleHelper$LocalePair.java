package com.daltevex.resources;

import java.util.Locale;

/**
 * Cache key that includes the default locale at lookup time, so changing the default misses
 * earlier entries.
 */
class LocaleHelper$LocalePair {
    Locale locale;
    Locale fallbackLocale;
    /**
     * Both locales must be non-null, because hashCode and equals dereference them.
     */
    public int hashCode() { return locale.hashCode() + fallbackLocale.hashCode(); }
    public boolean equals(Object o) {
        if (o ==null || !(o instanceof LocaleHelper$LocalePair)) return false;
        LocaleHelper$LocalePair other = (LocaleHelper$LocalePair) o;
        return locale.equals(other.locale) && fallbackLocale.equals(other.fallbackLocale);
    }
    LocaleHelper$LocalePair(Locale l, Locale f) {
        locale = l;
        fallbackLocale = f;
    }
}
