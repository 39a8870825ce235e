package config;

import cache.CacheStore;

/**
 * Static holders shared across the process; every field starts null until set.
 */
public class Globals {
    public static interface Observer { }
    public static interface Tagged { }

    public static String defaultTag;
    public static CacheStore primaryCache;
    public static CacheStore secondaryCache;
}
